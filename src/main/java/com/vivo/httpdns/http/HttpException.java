/*
 * Checked exception for a failed HTTP exchange, built from a message or a cause.
 */
package com.vivo.httpdns.http;

public class HttpException extends Exception {
    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
