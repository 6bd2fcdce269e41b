/*
 * Holds the outcome of one HTTP exchange (status code, body, message and any exception) with
 * checks on the status range.
 */
package com.vivo.httpdns.http;

public class HttpResponse {
    public int code;
    public String body;
    public String message;
    public HttpException exception;

    public boolean hasException() {
        return exception != null;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public boolean isAuthError() {
        return code == 401 || code == 403;
    }
}
