package com.vivo.mobilead.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdModel;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.ic.webview.CommonWebView;

import org.json.JSONObject;

// An ad page's links: web pages open in the view; a link to an app (another scheme) opens that app when the
// ad's web config allows it ("deepLink") or the view always does, and never loads in the view
public class AdWebViewClient extends WebViewClient {
    private final Context context;
    private final JSONObject webConfig;
    private final boolean openApps;

    public AdWebViewClient(Context context, CommonWebView webView, View host, JSONObject webConfig, boolean openApps,
                           AdModel adModel) {
        this.context = context;
        this.webConfig = webConfig;
        this.openApps = openApps;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        if (openApps || JsonParserUtil.getBoolean("deepLink", webConfig)) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception e) {
                // no app takes the link
            }
        }
        return true;
    }
}
