/*
 * Broadcast receiver that acts on the first broadcast arriving while the network type is anything
 * other than none. It then reloads the PlaceholderReplacer and runs its replacement once; later
 * broadcasts are only logged.
 */
package com.vivo.mobilead.receiver;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.mobilead.manager.PlaceholderReplacer;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.util.ConnectionUtils;
import com.vivo.mobilead.util.Logger;

public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * Per-instance flag, so a newly registered receiver starts unhandled again.
     */
    private boolean handled = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.i(StringDecryptor.decrypt(new byte[]{}, 220), StringDecoder.decode(new byte[]{}, 173));
        if (handled) {
            Logger.w(StringDecryptor.decrypt(new byte[]{}, 107), StringDecryptor.decrypt(new byte[]{}, 46));
            return;
        }
        // The network type is read from the SDK's context, not the broadcast's context argument;
        // when it is none, handled stays false and the next broadcast retries.
        int networkType = ConnectionUtils.getNetworkType(SdkManager.getInstance().getContext());
        if (networkType != ConnectionUtils.NETWORK_NONE) {
            Logger.i(StringDecoder.decode(new byte[]{}, 52), StringDecryptor.decrypt(new byte[]{}, 202));
            handled = true;
            PlaceholderReplacer.getInstance().reload();
            PlaceholderReplacer.getInstance().replace();
        }
    }
}
