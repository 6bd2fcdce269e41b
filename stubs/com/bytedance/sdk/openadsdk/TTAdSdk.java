package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad SDK, which this app does not carry: its manager has no version.
 */
public class TTAdSdk {

    public static TTAdManager getAdManager() {
        return new TTAdManager() {
            @Override
            public String getSDKVersion() {
                return null;
            }
        };
    }
}
