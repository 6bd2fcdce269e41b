/*
 * Reports a preload's success, or its failure as an AdError.
 */
package com.vivo.mobilead.request;

import com.vivo.ad.model.AdError;

public interface PreloadCallback {
    void onSuccess();

    void onError(AdError error);
}
