/*
 * Base of one step in a call's chain: intercept() either returns a result itself or gets one
 * through chain.proceed(). The name is only stored and returned.
 */
package com.vivo.httpdns.handler;

import com.vivo.httpdns.call.Call2;

import java.io.IOException;

public abstract class BaseInterceptor<T> {
    private final String name;

    public BaseInterceptor(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract T intercept(Call2.InterceptorChain<T> chain) throws IOException;
}
