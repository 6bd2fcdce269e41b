/*
 * Sends a request with no parameters to the given address. It then stores the response body in the
 * resource cache, keyed by that same address. The Boolean result tells whether the save succeeded.
 */
package com.vivo.mobilead.request;

import com.vivo.mobilead.cache2.ResourceCache;

import java.util.Map;

// Fetches a text resource (an animation file) into the resource cache
public class ResourceDownloadTask extends ApiRequest<Boolean> {
    private final String url;

    public ResourceDownloadTask(String url, RequestConfig listener) {
        super(1, url, listener);
        this.url = url;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public Boolean parseResponse(EncryptedPayload data) {
        // False for a missing payload or body, without touching the cache; otherwise the result of
        // the cache's saveText.
        return data != null && data.content != null && ResourceCache.getInstance().saveText(url, data.content);
    }
}
