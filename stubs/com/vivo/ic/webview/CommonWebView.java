// Stand-in for the vendor's web view library (com.vivo.ic.webview): a WebView with scripts on, and
// inline video when asked for.
package com.vivo.ic.webview;

import android.content.Context;
import android.webkit.WebView;

public class CommonWebView extends WebView {

    public CommonWebView(Context context, boolean enableVideo) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setMediaPlaybackRequiresUserGesture(!enableVideo);
    }
}
