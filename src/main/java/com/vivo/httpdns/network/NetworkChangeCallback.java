/*
 * Callback invoked with no arguments when the device's network changes.
 */
package com.vivo.httpdns.network;

public interface NetworkChangeCallback {
    void onNetworkChanged();
}
