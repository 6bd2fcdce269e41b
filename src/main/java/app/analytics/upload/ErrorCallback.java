/*
 * Callback with a single method that receives an event's name on error.
 */
package app.analytics.upload;

public interface ErrorCallback {
    void onError(String eventName);
}
