/*
 * Loads a class whose name is decoded at run time, creates it with its no-argument constructor,
 * and calls a method taking a Context, casting the result to String. Any failure returns an empty
 * string, such as a missing class or method, a failed invocation or a non-String result.
 */
package com.vivo.mobilead.antifraud.device2;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;

import java.lang.reflect.Method;

public final class ReflectIdProvider extends IdProvider {
    private Context context;

    public ReflectIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getId() {
        String id = "";
        try {
            Class<?> clazz = Class.forName(StringDecryptor.decrypt2(new byte[] {}, 187));
            Object dhid = clazz.newInstance();
            Method method = clazz.getMethod(StringDecoder.decode(new byte[] {}, 163), Context.class);
            id = (String) method.invoke(dhid, context);
        } catch (Exception e) {
            // ignore
        }
        return id;
    }

}
