/*
 * Shows a survey page in a WebView, taking its address from an intent extra, and reports whether
 * the survey was submitted through ResponseNotifier. onCreate binds the view, reads the address
 * and calls configureWebView, which sets up the page and loads it. Without an address,
 * configureWebView shows a toast chosen by locale and finishes the activity. The page reports its
 * result by calling JsBridge, which sets submitted. onPause sends a negative result when no
 * positive one has been recorded.
 */
package com.talrora.webview;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.core.Logger;
import app.core.ResponseNotifier;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.xd.hdrqjh.xxx.vivo.R;

public class SurveyActivity extends AppCompatActivity {

    public WebView webView;

    public String url;

    /**
     * Log tag used by JsBridge.showDescription.
     */
    public String tag = StringDecoder.decode(new byte[]{}, 142);

    public boolean submitted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);

        // Must run before configureWebView, which reads webView.
        bindViews();

        // Read before configureWebView, which decides from it whether to load or finish.
        // shouldOverrideUrlLoading also compares hosts against it later.
        url = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, 89));

        configureWebView();

        submitted = false;

    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void configureWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDisplayZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // Registered before loadUrl, so script on the loaded page can call JsBridge under this
        // name.
        webView.addJavascriptInterface(new JsBridge(), StringDecoder.decode(new byte[]{}, 253));
        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocus();
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(true);
        }

        // When url is null, finish() does not return from this method, so the WebViewClient below
        // is still installed.
        if (null != url) {
            webView.loadUrl(url);
        } else {
            if (getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecryptor.decrypt(new byte[]{}, 5))) {
                Toast.makeText(this, StringDecryptor.decrypt(new byte[]{}, 163), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, StringDecoder.decode(new byte[]{}, 53), Toast.LENGTH_SHORT).show();
            }
            finish();
        }

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // After each page finishes, loads one more fixed string into the same view before
                // the base handler runs.
                view.loadUrl(StringDecryptor.decrypt(new byte[]{}, 60));
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link is followed only if its host equals the host of the starting url. For
                // example, with a start on host h, a link on h loads in this view and a link on
                // any other host is dropped. Returning true in both cases keeps WebView from
                // handling the navigation itself.
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(SurveyActivity.this.url).getHost())) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
    }

    public final void bindViews() {
        webView = (WebView) findViewById(R.id.hep);
    }

    /**
     * Methods here are invoked by page script through the name given to addJavascriptInterface.
     */
    public final class JsBridge {
        @JavascriptInterface
        public void showDescription(String str) {
            Logger.log(tag, StringDecoder.decode(new byte[]{}, 67) + url + StringDecryptor.decrypt(new byte[]{}, 40) + str);
            // Any value other than the expected marker counts as not submitted. Each call
            // dispatches exactly one result.
            if (str.equals(StringDecoder.decode(new byte[]{}, 162))) {
                submitted = true;
                ResponseNotifier.getInstance().dispatchResponse(true);
            } else {
                submitted = false;
                ResponseNotifier.getInstance().dispatchResponse(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each pause before a positive result sends false again, so listeners may receive it more
        // than once.
        if (!submitted) {
            ResponseNotifier.getInstance().dispatchResponse(false);
        }
    }
}
