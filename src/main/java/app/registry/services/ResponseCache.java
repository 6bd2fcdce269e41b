/*
 * Its one method registers a ResultCallback, which later receives a token string.
 */
package app.registry.services;

import app.sdk.callback.status.ResultCallback;

public interface ResponseCache {

    void register(ResultCallback callback);
}
