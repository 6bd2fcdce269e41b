/*
 * Callback that receives a success flag, a button id and an error message.
 */
package com.vivo.unionsdk.open;

public interface VivoCommunityCallback {
    void onCommunityResult(boolean result, String buttonId, String errorMsg);
}
