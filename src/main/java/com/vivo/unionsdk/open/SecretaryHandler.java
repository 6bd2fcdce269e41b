/*
 * Handler for a changed message count and for an enable flag paired with an int state.
 */
package com.vivo.unionsdk.open;

public interface SecretaryHandler {
    void onMessageCountChanged(int count);

    void onSecretaryEnable(boolean enable, int state);
}
