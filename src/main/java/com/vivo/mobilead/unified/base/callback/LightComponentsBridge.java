package com.vivo.mobilead.unified.base.callback;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.vivo.ic.webview.CommonWebView;

// The script bridge of an ad's page: the page's click and close reach the listener on the main thread
public class LightComponentsBridge {
    private final CommonWebView webView;
    private final LightComponentsListener listener;

    public LightComponentsBridge(Context context, CommonWebView webView, LightComponentsListener listener) {
        this.webView = webView;
        this.listener = listener;
    }

    @JavascriptInterface
    public void click() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                listener.onClick();
            }
        });
    }

    @JavascriptInterface
    public void close() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                listener.onClose();
            }
        });
    }
}
