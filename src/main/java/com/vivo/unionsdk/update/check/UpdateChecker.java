/*
 * Runs an update check from request to install. checkUpdate asks ConfigRequester for a filtered
 * update response. When one arrives and the device is on Wi-Fi, the response is wrapped in an
 * UpdateTask and handed to ApkInstaller to download and install.
 */
package com.vivo.unionsdk.update.check;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;

import com.vivo.unionsdk.install.ApkInstaller;
import com.vivo.unionsdk.install.ConfigRequester;
import com.vivo.unionsdk.module.update.check.response.UpdateResponse;
import com.vivo.unionsdk.plugin.upgrade.remote.task.UpdateTask;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

public class UpdateChecker {

    /**
     * Starts the install from a response the caller already has, without the Wi-Fi check that
     * checkUpdate applies.
     */
    public static void handleUpdate(Context context, UpdateResponse response){
        doUpdate(context, response);
    }

    private static void doUpdate(final Context context, final UpdateResponse response){
        ApkInstaller.downloadAndInstall(context, new UpdateTask(response));
    }

    public static void checkUpdate(final Context context) {
        ConfigRequester.requestConfig(context, new ConfigRequester.Callback2() {
            @Override
            public void onConfigLoaded(UpdateResponse response) {
                // A null response is logged and dropped before its url is read below.
                if(response == null){
                    LOG.d(StringDecryptor.decrypt2(new byte[]{},112
                    ), StringDecoder.decode(new byte[]{}
                            ,203
                    ));
                    return;
                }
                LOG.d(StringDecoder.decode(new byte[]{}
                                ,245
                        ),
                        StringDecoder.decode(new byte[]{}
                                ,185
                        )+response.url);//$NON-NLS-$
                // The update is only started on a Wi-Fi connection
                if(NetworkUnit.isWifiConnected(context)){
                    LOG.d(StringDecryptor.decrypt2(new byte[]{}
                            ,244
                    ),
                            StringDecryptor.decrypt2(new byte[]{}
                                    ,173
                            )
                    );
                    // Off Wi-Fi the response is dropped, and nothing here keeps it, so a later
                    // checkUpdate has to fetch it again.
                    handleUpdate(context, response);
                }
            }
        });
    }



}
