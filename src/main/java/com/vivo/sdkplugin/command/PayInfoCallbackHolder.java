/*
 * Single-method callback type that hands a VivoPayInfo to its implementer.
 */
package com.vivo.sdkplugin.command;

import com.vivo.unionsdk.open.VivoPayInfo;

public interface PayInfoCallbackHolder {
    void onPayInfo(VivoPayInfo payInfo);
}
