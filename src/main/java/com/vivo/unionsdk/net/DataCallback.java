/*
 * Callback pair: one method receives the loaded stream, the other a LoadError on failure.
 */
package com.vivo.unionsdk.net;

import com.vivo.unionsdk.request.LoadError;

import java.io.InputStream;

public interface DataCallback {

    void onDataLoaded(InputStream inputStream);

    void onDataLoadFailed(LoadError error);
}
