/*
 * Abstract base for an HTTP request that carries a type code, a URL and an optional result
 * listener, plus two volatile encryption flags readable across threads. Subclasses supply the
 * parameters and turn an EncryptedPayload into the typed result, which deliver() hands to the
 * listener.
 */
package com.vivo.mobilead.request;

import O0oO.O0oO.O0oO.Oo0o0o.Oo0o0o.O0oO_2;

import java.util.Map;

public abstract class ApiRequest<T> extends BaseHttp {

    /**
     * Both flags start false and are volatile, so a value set on one thread is seen by another
     * that reads it later.
     */
    private volatile boolean encryptEnabled = false;
    private volatile boolean encryptionOk = false;
    private final int type;
    private final String url;
    public RequestConfig listener;

    public ApiRequest(int type, String url, RequestConfig resultListener) {
        this.type = type;
        this.url = url;
        this.listener = resultListener;
    }

    /**
     * Does nothing when no listener was given, so a null result listener is allowed.
     */
    public void deliver(T response) {
        if (listener != null) {
            listener.onResult(response);
        }
    }

    public void setEncryptEnabled(boolean encryptEnabled) {
        this.encryptEnabled = encryptEnabled;
    }

    public String getUrl() {
        return url;
    }

    public boolean isEncryptionOk() {
        return encryptionOk;
    }

    public boolean isEncryptEnabled() {
        return encryptEnabled;
    }

    public int getType() {
        return type;
    }

    public void setEncryptionOk(boolean encryptionOk) {
        this.encryptionOk = encryptionOk;
    }

    public abstract Map<String, String> getParams();

    public String getCharset() {
        return O0oO_2.Oo0o0o(new byte[]{}, 152);
    }

    public abstract T parseResponse(EncryptedPayload data) throws RequestException;
}
