/*
 * Asks a remote endpoint whether a newer plugin package is offered for this device, and passes the
 * answer on only when it is worth acting on. requestConfig gathers device, network and version
 * values into a parameter map and gives it to ReportClient together with a parser and a listener.
 * The parser turns the JSON reply into an UpdateResponse, and the listener filters that response.
 * The callback fires only when the offered version is newer than the stored UpdateInfo, its URL is
 * not ignored by PluginManager, and the reply marks it available; all other outcomes are only
 * logged.
 */
package com.vivo.unionsdk.install;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.os.Build;

import com.vivo.unionsdk.update2.PluginManager;
import com.vivo.unionsdk.update2.UpdateInfo;
import com.vivo.unionsdk.module.update.check.response.UpdateResponse;
import com.vivo.unionsdk.report.UnionReporter;
import com.vivo.unionsdk.request.LoadError;
import com.vivo.unionsdk.request.ReportClient;
import com.vivo.unionsdk.request.ResponseData;
import com.vivo.unionsdk.request.ResponseListener;
import com.vivo.unionsdk.request.ResponseParser;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import org.json.JSONObject;

public class ConfigRequester {

    /**
     * Receives a response that has already passed every filter in the listener; it is not called
     * on failure or when the update is skipped.
     */
    public interface Callback2 {
        void onConfigLoaded(UpdateResponse response);
    }

    public static void requestConfig(final Context context, final Callback2 callback){
        //-----------------1. 请求参数构建-------------------//
        HashMap<String,String> params = new HashMap<>();
        // The reporter's uuid identifies this device in the request.
        final String aid = UnionReporter.getInstance(context).getUuid();
        params.put(StringDecryptor.decrypt2(new byte[]{},143
        ),aid);

        // Device model, OS release, API level and connection type describe the client to the
        // server.
        String model = Device.getProductName();
        params.put(StringDecryptor.decrypt2(new byte[]{},55
        ), model);//$NON-NLS-$
        params.put(StringDecryptor.decrypt2(new byte[]{},220
        ), StringDecoder.decode(new byte[]{}
                ,227
        ));//$NON-NLS-$
        String sysVersion = Build.VERSION.RELEASE;
        params.put(StringDecoder.decode(new byte[]{}
                ,39
        ), sysVersion);//$NON-NLS-$
        String sdkInt = String.valueOf(Build.VERSION.SDK_INT);
        params.put(StringDecoder.decode(new byte[]{}
                ,119
        ), sdkInt);//$NON-NLS-$
        String networkType = NetworkUnit.getConnectionType(context);
        params.put(StringDecoder.decode(new byte[]{}
                ,130
        ), networkType);

        // Fixed number sent as the SDK version, separate from the installed plugin version added
        // below.
        String sdkVersion = String.valueOf(4771);
        params.put(StringDecryptor.decrypt2(new byte[]{},249
        ), sdkVersion);//$NON-NLS-$

        //读取本地版本信息
        UpdateInfo localUpdateInfo = PluginManager.getInstance(context).getUpdateInfo();
        // With no stored UpdateInfo this sends "0", so any offered version counts as newer; the 0L
        // literal makes the whole expression a long, and a versionCode of 12 still prints as "12".
        String version = String.valueOf(localUpdateInfo !=null? localUpdateInfo.versionCode:0L);
        params.put(StringDecryptor.decrypt2(new byte[]{},149
        ), version);//$NON-NLS-$

        // Final alias captured by the listener so the local info can be compared when the reply
        // arrives.
        final UpdateInfo cachedUpdate = localUpdateInfo;

        ResponseListener listener = new ResponseListener() {
            @Override
            public void onDataLoadSucceeded(ResponseData response) {
                // The cast relies on ReportClient handing over what mParser built, and that parser
                // returns an UpdateResponse in both of its branches.
                UpdateResponse data = (UpdateResponse) response;
                // Skip when the local version is already at least the offered one
                if(cachedUpdate != null && cachedUpdate.versionCode >= data.versionCode){
                    LOG.d(StringDecryptor.decrypt2(new byte[]{},47
                    ),
                            StringDecoder.decode(new byte[]{}
                                    ,229
                            ));
                    return;
                }
                // Reached only when the offer is newer; for example, local 5 against offered 6
                // goes on, while 5 against 5 stopped above. A URL that PluginManager reports as
                // ignored is then dropped even though it is newer.
                if(PluginManager.getInstance(context).isIgnored(data.url)){
                    LOG.d(StringDecryptor.decrypt2(new byte[]{},105
                    ),
                            StringDecoder.decode(new byte[]{}
                                    ,16
                            )+data.url);
                    return;
                }
                // A newer, non-ignored offer is still dropped when available is false, which the
                // parser also sets for a null JSON body.
                if (data.available) {
                    callback.onConfigLoaded(data);
                } else {
                    LOG.d(StringDecryptor.decrypt2(new byte[]{}
                                    ,210
                            ),StringDecoder.decode(new byte[]{}
                                    ,93
                            ));//$NON-NLS-$
                }
            }
            @Override
            public void onDataLoadFailed(LoadError error) {
                // Failures are only logged, so the caller's callback is never invoked and callers
                // see no result rather than an error.
                LOG.e(StringDecoder.decode(new byte[]{}
                        ,173
                ),StringDecryptor.decrypt2(new byte[]{},9));//$NON-NLS-$
            }
        };
        ResponseParser mParser = new ResponseParser() {
                    @Override
                    public ResponseData parseData(JSONObject jsonObject) {
                        // A fresh response is built for each reply; the listener's filters read
                        // available, url and versionCode from it.
                        UpdateResponse response = new UpdateResponse();
                        if (jsonObject != null) {
                            response.available = JsonParser.getBoolean(jsonObject, StringDecoder.decode(new byte[]{},238
                            ));//$NON-NLS-$
                            response.url = JsonParser.getString(jsonObject, StringDecoder.decode(new byte[]{}
                                    ,15
                            ));//$NON-NLS-$
                            response.versionCode = JsonParser.getInt(jsonObject, StringDecryptor.decrypt2(new byte[]{}
                                    ,233
                            ));//$NON-NLS-$
                            response.hash = JsonParser.getString(jsonObject,StringDecoder.decode(new byte[]{}
                                    ,145
                            ));//$NON-NLS-$

                            JsonParser.getLong(jsonObject, StringDecoder.decode(new byte[]{}
                                    ,231
                            ));//$NON-NLS-$
                            response.fileName = JsonParser.getString(jsonObject, StringDecryptor.decrypt2(new byte[]{},64
                            ));//$NON-NLS-$
                        } else {
                            // A null body yields an unavailable response, which the listener only
                            // logs.
                            response.available = false;
                        }
                        return response;
                    }
                };
        // requestConfig itself returns nothing; whatever reaches the caller goes through the
        // listener above.
        ReportClient.request(StringDecoder.decode(new byte[]{}
                ,149
        ),params,listener,mParser);//$NON-NLS-$
    }
}
