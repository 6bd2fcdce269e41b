/*
 * Receives the typed result of an enqueued call, or a failure code and message.
 */
package com.vivo.httpdns.callback;

public interface Callback2<T> {
    void succeed(T result);

    void failed(int code, String msg);
}
