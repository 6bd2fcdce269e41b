package com.vivo.unionsdk.request;

/**
 * Callback pair for an HTTP task: one parsed result or one load error.
 */
public interface ResponseListener {

    void onDataLoadSucceeded(ResponseData data);

    void onDataLoadFailed(LoadError error);
}
