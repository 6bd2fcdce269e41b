/*
 * A response listener that can also receive the raw response stream.
 */
package com.vivo.unionsdk.request;

import java.io.InputStream;

public interface StreamResponseListener extends ResponseListener {
    void onStreamReceived(InputStream inputStream);
}
