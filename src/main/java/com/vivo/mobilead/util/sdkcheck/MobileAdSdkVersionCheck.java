/*
 * True only when SdkVersionInfo's version equals the decrypted constant; calling equals on the
 * constant makes null false.
 */
package com.vivo.mobilead.util.sdkcheck;

import app.cipher.StringDecryptor;
import app.sdk.ads.core.config.version.SdkVersionInfo;

public class MobileAdSdkVersionCheck {
    public static boolean check() {
        String sdkVersion = SdkVersionInfo.getVersion();
        return StringDecryptor.decrypt2(new byte[]{}, 36)
                .equals(sdkVersion);
    }
}
