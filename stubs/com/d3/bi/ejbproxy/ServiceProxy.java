/*
 * Stand-in for the product's EJB service proxy, whose EJB server can't be had here. It answers in
 * the same process instead of remotely, from the business data given to setServices.
 */
package com.d3.bi.ejbproxy;

import com.d3.bi.basecommon.vo.EventResponse;

import java.util.Map;

public class ServiceProxy {

    /** serviceId -> (methodName -> business data) */
    private Map services;

    public void setServices(Map services) {
        this.services = services;
    }

    /**
     * Returns the business data held for serviceId and methodName. For one that is not held, the
     * response carries a d3biException naming both and no business data.
     */
    public EventResponse doService(Object request, String serviceId, String methodName) {
        EventResponse response = new EventResponse();
        Map methods = (Map) services.get(serviceId);
        if (methods == null || !methods.containsKey(methodName)) {
            response.setD3biException(new Exception("no service " + serviceId + "." + methodName));
        } else {
            response.setBusinessData(methods.get(methodName));
        }
        return response;
    }
}
