/*
 * A callback with one method that hands back a single token string.
 */
package app.sdk.callback.status;

public interface ResultCallback {
    void onResult(String token);
}
