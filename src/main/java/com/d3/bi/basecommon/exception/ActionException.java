package com.d3.bi.basecommon.exception;

/**
 * Unchecked exception thrown by the web business layer when a service call fails.
 */
public class ActionException extends RuntimeException {

    public ActionException(String message) {
        super(message);
    }
}
