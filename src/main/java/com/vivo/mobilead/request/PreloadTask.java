/*
 * Makes sure the resource at a URL is present in the local image cache. A null URL fails at once,
 * and a cached entry succeeds without any network access. Otherwise the task issues a POST
 * download with retries. Each outcome goes to the optional callback and is mirrored in the return
 * value: 0 for success and 1 for failure.
 */
package com.vivo.mobilead.request;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.util.Logger;

import java.util.concurrent.Callable;

public class PreloadTask implements Callable<Integer> {
    private String url;
    private PreloadCallback listener;

    public PreloadTask(String tag, String url, PreloadCallback listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public Integer call() throws Exception {
        if (url == null) {
            if (listener != null) {
                listener.onError(new AdError(402122, StringDecryptor.decode(new byte[]{}, 234), null, null));
            }
            return 1;
        }
        // Checking the cache first skips the download entirely for resources already stored.
        boolean exist = ResourceCache.getInstance().hasImageEntry(url);
        Logger.info(StringDecoder.decode(new byte[]{}, 46), StringDecryptor.decode(new byte[]{}, 33) + exist);
        if (exist) {
            if (listener != null) {
                listener.onSuccess();
            }
            return 0;
        }

        PostRequest downloadRequest = new PostRequest(url, null);
        HttpRequestTask downloadTask = new HttpRequestTask(downloadRequest);
        try {
            // The retry count is handled inside HttpRequestTask. Only a failure that remains after
            // its retries reaches the catch below.
            downloadTask.executeWithRetry(3);
        } catch (RequestException e) {
            if (listener != null) {
                // The request's code and message are copied into an AdError, so listeners see one
                // error type for both the null-URL case and the network case.
                listener.onError(new AdError(e.getErrorCode(), e.getErrorMessage(), null, null));
            }
            return 1;
        }
        // Success here means only that the download call returned without throwing.
        if (listener != null) {
            listener.onSuccess();
        }
        return 0;
    }
}
