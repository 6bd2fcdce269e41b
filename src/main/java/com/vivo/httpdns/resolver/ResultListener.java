/*
 * Generic callback that receives one result of type T.
 */
package com.vivo.httpdns.resolver;

public interface ResultListener<T> {
    void onResult(T result);
}
