/*
 * Reports whether a call name has already been seen in this process: the first intercept of a name
 * returns false, and any repeat returns true.
 */
package com.vivo.unionsdk.utils;

import java.util.HashSet;
import java.util.Set;

public class DoubleCallInterceptor {

    private static final Set<String> CALLED = new HashSet<>();

    public static synchronized boolean intercept(String call) {
        return !CALLED.add(call);
    }
}
