/*
 * True only when KsAdSDK reports a version equal to the decoded constant; null gives false.
 */
package com.vivo.mobilead.util.sdkcheck;

import app.cipher.StringDecoder;

import com.kwad.sdk.api.KsAdSDK;

public class KsSdkVersionCheck {
    public static boolean check() {
        String sdkVersion = KsAdSDK.getSDKVersion();
        return StringDecoder.decode(new byte[]{}, 113).equals(sdkVersion);
    }
}
