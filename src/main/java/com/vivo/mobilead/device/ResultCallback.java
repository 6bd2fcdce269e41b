/*
 * Receives an id on success, or the exception on failure.
 */
package com.vivo.mobilead.device;

public interface ResultCallback {
    void onSuccess(String id);

    void onFailure(Exception e);
}
