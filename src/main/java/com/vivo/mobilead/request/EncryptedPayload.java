/*
 * A response body stream and its headers, both in public mutable fields; ResourceDownloadTask
 * reads the stream to save it.
 */
package com.vivo.mobilead.request;

import java.io.InputStream;
import java.util.Map;

public class EncryptedPayload {
    public InputStream content;
    public Map<String, String> headers;

    public EncryptedPayload(InputStream content, Map<String, String> headers) {
        this.content = content;
        this.headers = headers;
    }
}
