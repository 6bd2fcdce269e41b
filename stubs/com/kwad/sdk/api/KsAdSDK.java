package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK, which this app does not carry: it has no version.
 */
public class KsAdSDK {

    public static String getSDKVersion() {
        return null;
    }
}
