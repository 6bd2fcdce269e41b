package com.vivo.mobilead.request;

import O0oO.O0oO.O0oO.Oo0o0o.Oo0o0o.O0oO_2;

import java.util.Map;

public abstract class ApiRequest<T> extends BaseHttp {

    private volatile boolean cancelled = false;
    private volatile boolean finished = false;
    private final int type;
    private final String tag;
    public RequestConfig listener;

    public ApiRequest(int type, String tag, RequestConfig resultListener) {
        this.type = type;
        this.tag = tag;
        this.listener = resultListener;
    }

    public void deliver(T response) {
        if (listener != null) {
            listener.onResult(response);
        }
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public String getTag() {
        return tag;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public int getType() {
        return type;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public abstract Map<String, String> getHeaders();

    public String getEndpoint() {
        return O0oO_2.Oo0o0o(new byte[]{}, 152);
    }

    public abstract T parseResponse(EncryptedPayload data) throws RequestException;
}
