package com.vivo.mobilead.util;

// The result of an ad load: success, or a code and message; and the source it came from
public class ErrorInfo {
    private String message = "";
    private int code;
    private boolean success;
    private int source;

    public ErrorInfo setMessage(String message) {
        this.message = message;
        return this;
    }

    public ErrorInfo setCode(int code) {
        this.code = code;
        return this;
    }

    public ErrorInfo setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public ErrorInfo setSource(int source) {
        this.source = source;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }
}
