/*
 * Typed form of Callback whose String-array success does nothing by default.
 */
package com.vivo.httpdns;

public interface DnsCallback<T> extends Callback {
    void succeed(T result);

    @Override
    default void succeed(String[] ips) {
    }
}
