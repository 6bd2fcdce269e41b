/*
 * True only when the TTAdSdk ad manager reports a version equal to the decoded constant; null
 * gives false.
 */
package com.vivo.mobilead.util.sdkcheck;

import app.cipher.StringDecoder;

import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TtSdkVersionCheck {
    public static boolean check() {
        String sdkVersion =
                TTAdSdk.getAdManager().getSDKVersion();
        return StringDecoder.decode(new byte[]{}, 211).equals(sdkVersion);
    }
}
