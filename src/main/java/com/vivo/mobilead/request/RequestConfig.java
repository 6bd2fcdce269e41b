/*
 * A single callback taking an untyped result; ResourceDownloadTask takes one as its listener.
 */
package com.vivo.mobilead.request;

public interface RequestConfig {
    void onResult(Object result);
}
