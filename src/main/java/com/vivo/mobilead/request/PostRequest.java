/*
 * Turns a POST response into a ContentLength byte count and hands the response stream to
 * ResourceCache under the request URL. The count comes first from the stream's available() and,
 * only when that gives zero, from a response header. The whole parse runs under one static lock,
 * so concurrent parses from any PostRequest instances run one after another.
 */
package com.vivo.mobilead.request;

import app.cipher.StringDecoder;

import com.vivo.mobilead.cache2.ResourceCache;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Map;

public class PostRequest extends ApiRequest<PostRequest.ContentLength> {
    private String url;
    /**
     * Static, so every instance shares one monitor and parseResponse calls are serialized
     * process-wide.
     */
    private static byte[] lock = new byte[]{};

    public PostRequest(String url, RequestConfig config) {
        super(1, url, config);
        this.url = url;
    }

    @Override
    public ContentLength parseResponse(EncryptedPayload response) {
        synchronized (lock) {
            ContentLength cl = new ContentLength();
            if (response != null && response.content != null) {
                try {
                    // available() only estimates the bytes readable without blocking, so it can be
                    // below the full body size; an IOException leaves length at 0, which sends
                    // control to the header fallback.
                    cl.length = response.content.available();
                } catch (IOException e) {
                }
            }
            try {
                // Falls back to the response headers when the stream reports no bytes
                if (cl.length == 0 && response != null && (response.headers != null)
                        && (response.headers
                        .containsKey(StringDecoder.decode(new byte[] {
                                }

                                , 137)))) {
                    String contentLength = response.headers.get(StringDecoder
                            .decode(new byte[] {
                            }

                                    , 86));
                    if (!TextUtils.isEmpty(contentLength)) {
                        // A non-numeric header value throws NumberFormatException, which the catch
                        // below swallows, leaving length at 0.
                        cl.length = Long.parseLong(contentLength);
                    }
                }
            } catch (Exception e) {

            }
            if ((response != null && response.content != null)) {
                // Only available() has touched the stream so far, so saveFile gets it with no
                // bytes consumed.
                ResourceCache.getInstance().saveFile(url, response.content);
            }
            return cl;
        }
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    public static class ContentLength {
        public long length;
    }
}
