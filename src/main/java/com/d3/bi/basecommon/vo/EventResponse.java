package com.d3.bi.basecommon.vo;

/**
 * The result of a service call: its business data, or the exception that the service raised.
 */
public class EventResponse {

    private Object businessData;

    /** Null when the call succeeded. */
    private Exception d3biException;

    public Object getBusinessData() {
        return businessData;
    }
    public void setBusinessData(Object businessData) {
        this.businessData = businessData;
    }
    public Exception getD3biException() {
        return d3biException;
    }
    public void setD3biException(Exception d3biException) {
        this.d3biException = d3biException;
    }
}
