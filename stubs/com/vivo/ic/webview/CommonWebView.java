// Stand-in for the vendor's web view library (com.vivo.ic.webview): a WebView with scripts on, and
// inline video when asked for; it takes cookies when allowed to.
package com.vivo.ic.webview;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebView;

public class CommonWebView extends WebView {
    public boolean isCookieAccess;

    public CommonWebView(Context context, boolean enableVideo) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setMediaPlaybackRequiresUserGesture(!enableVideo);
    }

    @Override
    public void loadUrl(String url) {
        CookieManager.getInstance().setAcceptCookie(isCookieAccess);
        super.loadUrl(url);
    }
}
