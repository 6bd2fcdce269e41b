/*
 * Single-method listener that is handed an int payment state.
 */
package com.vivo.unionsdk.account.state;

public interface PayStatusListener {
    void onStateChanged(int state);
}
