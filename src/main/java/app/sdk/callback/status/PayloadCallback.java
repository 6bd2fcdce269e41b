/*
 * Callback for three outcomes: a payload of open id, nickname and token, a cancel, or a progress
 * status.
 */
package app.sdk.callback.status;

public interface PayloadCallback {
    void onPayload(String openId, String nickname, String token);

    void onCancel();

    void onProgress(int status);
}
