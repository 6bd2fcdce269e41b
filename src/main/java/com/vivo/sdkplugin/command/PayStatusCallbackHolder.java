/*
 * Single-method callback type that hands an int payment status to its implementer.
 */
package com.vivo.sdkplugin.command;

public interface PayStatusCallbackHolder {
    void onPayStatus(int status);
}
