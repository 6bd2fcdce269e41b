package com.vivo.unionsdk.request;

/**
 * Mutable pair of a parsed payload and an integer status code, filled by parsers and read by
 * listeners.
 */
public class ResponseData {

    private Object data;
    private int statusCode;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
