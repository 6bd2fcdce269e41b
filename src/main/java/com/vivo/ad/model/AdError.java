/*
 * An ad error that carries only a code and message into VivoAdError.
 */
package com.vivo.ad.model;

import com.vivo.mobilead.model.VivoAdError;

public class AdError extends VivoAdError {

    public AdError(int errorCode, String errorMsg, String requestId, String token) {
        super(errorCode, errorMsg);
    }
}
