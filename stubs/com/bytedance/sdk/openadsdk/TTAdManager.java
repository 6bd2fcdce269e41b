package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad SDK's manager interface.
 */
public interface TTAdManager {
    String getSDKVersion();
}
