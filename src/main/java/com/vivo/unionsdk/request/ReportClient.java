/*
 * Static entry points that queue HTTP work on the worker pool. Request, post, send and sendRequest
 * all end in the same task with method code 1. Download lets the caller pick the method code and
 * bridges the stream result to a DataCallback.
 */
package com.vivo.unionsdk.request;

import com.vivo.unionsdk.net.DataCallback;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ReportClient {

    public static void request(String url, HashMap<String, String> params, ResponseListener listener, ResponseParser parser) {
        ThreadUtils.runOnWorkerThread(new HttpDataTask(params, 1, url, listener, parser));
    }

    public static void post(String url, Map<String, String> params, ResponseListener listener, ResponseParser parser) {
        // Copies the map into a HashMap, so any Map works and the queued task never holds the
        // caller's own instance.
        request(url, new HashMap<>(params), listener, parser);
    }

    public static void send(String url, HashMap<String, String> params, ResponseListener listener, ResponseParser parser) {
        request(url, params, listener, parser);
    }

    public static void sendRequest(String url, HashMap<String, String> params, ResponseListener listener, ResponseParser parser) {
        request(url, params, listener, parser);
    }

    public static void download(String url, int method, HashMap<String, String> params, final DataCallback callback, ResponseParser parser) {
        ThreadUtils.runOnWorkerThread(new HttpDataTask(params, method, url, new StreamResponseListener() {
            @Override
            public void onStreamReceived(InputStream inputStream) {
                callback.onDataLoaded(inputStream);
            }

            // Parsed results are dropped here, so a download reports only the raw stream or the
            // failure.
            @Override
            public void onDataLoadSucceeded(ResponseData data) {
            }

            @Override
            public void onDataLoadFailed(LoadError error) {
                callback.onDataLoadFailed(error);
            }
        }, parser));
    }
}
