/*
 * Shows a web page full-screen inside the host activity and gives pages on accepted hosts a
 * JavaScript bridge for reporting login, logout, payment and history events to the account and pay
 * managers. onCreate builds the layout, sets up the WebView and its callbacks, reads the account
 * type and start URL from the params map, and loads that URL. loadUrl attaches the bridge only
 * when isTrustedUrl accepts the URL, and each bridge action checks currentUrl again before it
 * runs; navigation keeps currentUrl up to date. When the page is destroyed, notifyAccountStatus
 * reads loggedIn and accountType to report an unfinished login or close a payment that is still
 * running.
 */
package com.vivo.unionsdk.url;

import static android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.vivo.sdkplugin.AntiAddictionManager;
import com.vivo.sdkplugin.core.CallParams;
import com.vivo.sdkplugin.core.PluginManager;
import com.vivo.unionsdk.account.AccountCookieManager;
import com.vivo.unionsdk.account.LoginManager;
import com.vivo.unionsdk.account.UnionManager;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.utils.DensityUtil;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

public class WebPage extends BasePage {

    /**
     * -1 means no type was given or the value could not be parsed; notifyAccountStatus acts only
     * on 0 (login) and 1 (payment).
     */
    private int accountType = -1;
    /**
     * Set by the bridge's login callback and read in onDestroy, so a successful web login is not
     * reported as unfinished.
     */
    private boolean loggedIn;
    /**
     * Start URL with the extra query parameter added by loadUrl; the logout callback reports it
     * again.
     */
    private String url;
    private volatile String currentUrl;
    /**
     * Set by clearHistory with a non-zero mode and cleared again in doUpdateVisitedHistory after
     * the history is wiped.
     */
    private boolean historyClearPending;
    private WebView webView;
    private TextView messageView;
    private ProgressBar progressBar;
    /**
     * Read in onBackPressed, so leaving the page with no WebView history ends the whole process.
     */
    private boolean killProcessOnExit = false;

    /**
     * loadUrl registers an instance of this class with the WebView, and page JavaScript calls its
     * annotated public methods. Every method catches Throwable and reports it, so a failure never
     * goes back up into the WebView's JavaScript thread.
     */
    public class JsBridge {

        @JavascriptInterface
        public void close() {
            WebPage.this.close();
        }

        @JavascriptInterface
        public void clearHistory(int mode) {
            try {
                if (!WebPage.this.isTrustedUrl(WebPage.this.currentUrl)) {
                    return;
                }
                // Mode 0 clears at once, posted to the WebView because its methods must run on the
                // UI thread. Any other mode waits until the next visited-history update, so the
                // clear runs after the coming navigation has been recorded.
                if (mode == 0) {
                    if (WebPage.this.webView != null) {
                        WebPage.this.webView.post(new Runnable() {
                            @Override
                            public void run() {
                                WebPage.this.webView.clearHistory();
                            }
                        });
                    }
                } else {
                    // History is cleared on the next visited-history update
                    WebPage.this.historyClearPending = true;
                }
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }

        }

        @JavascriptInterface
        public void onVivoAccountLogin(String loginInfo) {
            try {
                if (!WebPage.this.isTrustedUrl(WebPage.this.currentUrl)) {
                    return;
                }
                // Set before the UI task closes the page, so notifyAccountStatus in onDestroy sees
                // the login as done.
                WebPage.this.loggedIn = true;
                String cookieStr = WebCookieHelper.getCookie2(loginInfo);
                final CallParams callParams = WebCookieHelper.parseCookieDetail(loginInfo);
                LoginManager.getInstance().setUserInfo(callParams);
                PluginManager.getInstance().register(WebPage.this.appId, callParams, null);
                // The UI task reports result code 0 with the parsed user info, stores the session
                // and closes the page. The worker task stores the cookie separately, so the page
                // may close before the cookie is saved.
                ThreadUtils.runOnUiThread(new SafetyTask() {
                    @Override
                    public void doTask() {
                        LoginManager.getInstance().onLoginResult(0, callParams, -1);
                        PayManager.getInstance().setSessionInfo(loginInfo);
                        WebPage.this.close();
                    }
                });
                ThreadUtils.runOnWorkerThread(new SafetyTask() {
                    @Override
                    public void doTask() {
                        AccountCookieManager.getInstance(WebPage.this.activity).encryptCookie(callParams, cookieStr);
                    }
                });
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void onVivoAccountLogout(int type) {
            try {
                if (!WebPage.this.isTrustedUrl(WebPage.this.currentUrl)) {
                    return;
                }
                // Only type 1 does anything: it clears cookies and reports the start URL again.
                // The nested clearAllCookie call checks the URL once more.
                if (type == 1) {
                    clearAllCookie();
                    if (WebPage.this.webView != null) {
                        WebCookieHelper.reportWebInfo(WebPage.this.activity, WebPage.this.url);
                    }
                }
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public String getFingerCode() {
            try {
                return UnionManager.getInstance().getPackageNameOfUser();
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
                return "";
            }
        }

        @JavascriptInterface
        public void addAccountSecretParam(String cookie) {
            try {
                if (WebPage.this.isTrustedUrl(WebPage.this.currentUrl)) {
                    WebCookieHelper.syncCookies(WebPage.this.activity, cookie);
                }
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void doAntiAddiction(String fingerCode, boolean isLogin) {
            // The log call sits outside the try block, so it runs before the URL check.
            LOG.i(StringDecoder.decode(new byte[]{}, 119), StringDecoder.decode(new byte[]{}, 32));
            try {
                if (WebPage.this.isTrustedUrl(WebPage.this.currentUrl)) {
                    AntiAddictionManager.getInstance().handleAntiAddiction(WebPage.this.activity.getApplicationContext(), fingerCode, isLogin);
                }
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void onPayResult(int i, String str, String str2) {
            try {
                if (!WebPage.this.isTrustedUrl(WebPage.this.currentUrl)) {
                    return;
                }
                // Passes the page's three values through to PayManager unchanged.
                PayManager.getInstance().setPayResult(i, str, str2);
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void restartPay(String orderNumber, String params) {
            // This check has its own try block, so a failure returns before anything is logged or
            // the payment is finished.
            try {
                if (!WebPage.this.isTrustedUrl(WebPage.this.currentUrl)) {
                    return;
                }
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
                return;
            }
            String tag = StringDecryptor.decode(new byte[]{}, 45);
            try {
                LOG.d(tag, StringDecoder.decode(new byte[]{}, 230) + orderNumber
                        + StringDecoder.decode(new byte[]{}, 246) + params);
                // orderNumber and params are only written to the log; the call only finishes the
                // current payment.
                PayManager.getInstance().finishPay(WebPage.this.activity);
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void forceKillGame() {
            try {
                if (WebPage.this.isTrustedUrl(WebPage.this.currentUrl)) {
                    Helpers.killCurrentProcess();
                }
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void clearAllCookie() {
            try {
                // Logging runs before the trust check, so it also happens for calls that are then
                // rejected.
                LOG.e(StringDecoder.decode(new byte[]{}, 162), StringDecoder.decode(new byte[]{}, 240));
                if (!WebPage.this.isTrustedUrl(WebPage.this.currentUrl)) {
                    return;
                }
                WebCookieHelper.clearAllCookies();
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }

    }

    public WebPage(Activity activity, Map<String, String> params) {
        super(activity, params);
    }

    @Override
    public void onCreate() {
        // requestWindowFeature must run before setContentView, which createLayout calls, or
        // Android throws. configureWebView must follow createLayout because the WebView is created
        // there.
        super.onCreate();

        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        createLayout();
        configureWebView();

        setAccountType(params.get(StringDecryptor.decode(new byte[]{}, 78)));
        loadUrl(params.get(StringDecryptor.decode(new byte[]{}, 153)));
        // Boolean.parseBoolean returns true only for "true" in any letter case, so any other value
        // leaves the process alive on exit.
        if (!TextUtils.isEmpty(params.get(StringDecoder.decode(new byte[]{}, 161)))) {
            killProcessOnExit = Boolean.parseBoolean(params.get(StringDecryptor.decode(new byte[]{}, 35)));
        }

    }

    @Override
    public void lockPortrait() {
        try {
            // 1 is the value of ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; the orientation is set
            // only if it differs, to skip a needless request.
            if (activity.getRequestedOrientation() != 1) {
                activity.setRequestedOrientation(1);
            }
        } catch (Exception e) {
            LOG.e(StringDecryptor.decode(new byte[]{}, 25), StringDecoder.decode(new byte[]{}, 87) + e.getMessage());
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 9527 && grantResults.length > 0) {
            int result = grantResults[0];
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back first moves through the WebView history. Only when there is none left does the base
        // class handle it, and then the process may be ended first.
        if (webView == null || !webView.canGoBack()) {
            if (killProcessOnExit) {
                Helpers.killCurrentProcess();
            }
            return super.onBackPressed();
        }
        webView.goBack();
        return true;
    }

    @Override
    public void onDestroy() {
        // Runs before the WebView is torn down and while loggedIn and accountType still hold this
        // page's state.
        notifyAccountStatus();
        if (webView != null) {
            webView.clearHistory();
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    private void createLayout() {
        // With ADJUST_RESIZE the layout shrinks when the soft keyboard opens, so page inputs stay
        // visible.
        getWindow().setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE);
        RelativeLayout mainLayout = new RelativeLayout(activity);
        webView = new WebView(activity);
        // Children are stacked in the order added: the WebView at the bottom, the full-size
        // message view above it, and the progress bar on top.
        mainLayout.addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        messageView = new TextView(activity);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainLayout.addView(messageView, params);
        messageView.setText(StringDecoder.decode(new byte[]{}, 69));
        messageView.setBackgroundColor(Color.WHITE);
        messageView.setGravity(Gravity.CENTER);
        messageView.setVisibility(View.GONE);
        // Tapping the error message hides it and reloads the page
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the message is hidden, touches go to the WebView as usual. While it is
                // shown, every touch is consumed, and only ACTION_UP hides it and reloads.
                if (WebPage.this.messageView.getVisibility() != View.VISIBLE) {
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    WebPage.this.messageView.setVisibility(View.GONE);
                    if (WebPage.this.webView != null) {
                        WebPage.this.webView.reload();
                    }
                }
                return true;
            }
        });

        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        // The progress bar is 2dp tall, converted to pixels for the current screen density.
        mainLayout.addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(activity, 2.0f)));
        activity.setContentView(mainLayout);
    }

    private void configureWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName(StringDecryptor.decode(new byte[]{}, 8));
        settings.setAppCachePath(activity.getCacheDir().getAbsolutePath());
        settings.setDomStorageEnabled(true);
        settings.setSavePassword(false);
        settings.setAppCacheEnabled(true);
        // This later call replaces the earlier LOAD_DEFAULT, so pages load without the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // These names are removed before any interface is added, so only the bridge that loadUrl
        // registers can be reached from JavaScript.
        webView.removeJavascriptInterface(StringDecryptor.decode(new byte[]{}, 130));
        webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, 142));
        webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, 68));
        webView.setWebViewClient(new WebViewClient() {
            // Returning true tells the WebView this client handled the URL, so the WebView does
            // not load it by itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null URL returns false and lets the WebView continue with its default
                // handling.
                if (url == null) {
                    return false;
                }
                String tips = StringDecoder.decode(new byte[]{}, 185) + url;
                LOG.d(StringDecryptor.decode(new byte[]{}, 135), tips);

                if (URLUtil.isNetworkUrl(url)) {
                    // Web URLs rejected by UrlHostMatcher are dropped: returning true cancels the
                    // navigation without loading anything.
                    if (!UrlHostMatcher.isAllowedUrl(url)) {
                        LOG.e(StringDecoder.decode(new byte[]{}, 7), StringDecryptor.decode(new byte[]{}, 188));
                        return true;
                    }
                    // Updated before loading, so bridge calls from the new page are checked
                    // against its own URL.
                    WebPage.this.currentUrl = url;
                    tips = view.getUrl();
                    LOG.d(StringDecryptor.decode(new byte[]{}, 168), StringDecryptor.decode(new byte[]{}, 232) + tips);
                    // With no current page there is nothing to put in the header, so the URL loads
                    // plainly. Otherwise the current URL, passed through getPureUrl, goes into an
                    // extra header; if that throws, the load still happens without the header.
                    if (TextUtils.isEmpty(tips)) {
                        view.loadUrl(url);
                    } else {
                        Map<String, String> extraHeaders = new HashMap();
                        try {
                            extraHeaders.put(StringDecoder.decode(new byte[]{}, 201), UrlHelpers.getPureUrl(view.getUrl()));
                            view.loadUrl(url, extraHeaders);
                        } catch (Exception e) {
                            LOG.d(StringDecryptor.decode(new byte[]{}, 151), StringDecryptor.decode(new byte[]{}, 171), e);
                            view.loadUrl(url);
                        }
                    }
                    return true;
                }

                // Non-network URLs are handed to another activity through an intent
                String action = StringDecoder.decode(new byte[]{}, 53);
                // The intent adds CATEGORY_BROWSABLE and clears component and selector, so the
                // target activity is chosen only from the URI. A failed start is logged, and the
                // method returns true either way so the WebView never tries to load such a URL.
                try {
                    Uri parsedUri = Uri.parse(url);
                    Intent intent = new Intent(action, parsedUri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    WebPage.this.activity.startActivity(intent);
                } catch (Exception e) {
                    String resp = e.getMessage();
                    LOG.d(StringDecoder.decode(new byte[]{}, 203), resp);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Errors in sub-resources such as images or scripts are ignored; only a failed
                // main page swaps in the replacement URL and shows the tap-to-reload message.
                if (!request.isForMainFrame()) {
                    return;
                }
                view.loadUrl(StringDecryptor.decode(new byte[]{}, 18));
                WebPage.this.messageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown at each page start and hidden again in onPageFinished, so the bar appears
                // only while a page loads.
                WebPage.this.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LOG.d(StringDecoder.decode(new byte[]{}, 18), StringDecryptor.decode(new byte[]{}, 242) + url);
                WebPage.this.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // Uses the flag set by the bridge's deferred clearHistory; it is reset first, so
                // only one history update triggers the clear.
                if (WebPage.this.historyClearPending && WebPage.this.webView != null) {
                    WebPage.this.historyClearPending = false;
                    WebPage.this.webView.clearHistory();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100, which matches the ProgressBar's default maximum.
                WebPage.this.progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                // Downloads are opened in the browser. If the download URL is the page being
                // shown, the view goes back so it does not stay on that entry.
                Helpers.openByBrowser(WebPage.this.activity, url);
                if (TextUtils.equals(url, WebPage.this.webView.getUrl())) {
                    WebPage.this.webView.goBack();
                }
            }
        });
    }

    public void loadUrl(String url) {
        // Empty input is ignored. An untrusted URL only removes a bridge name and loads nothing,
        // and a null WebView makes a trusted URL a no-op too.
        if (!TextUtils.isEmpty(url)) {
            if (!isTrustedUrl(url)) {
                if (webView != null) {
                    webView.removeJavascriptInterface(StringDecryptor.decode(new byte[]{}, 11));
                }
            } else if (webView != null) {
                webView.addJavascriptInterface(new JsBridge(), StringDecoder.decode(new byte[]{}, 218));
                Map<String, String> queries = new HashMap();
                // The query parameter is added before the URL is reported and loaded, so url,
                // currentUrl and the loaded page all hold the same string.
                queries.put(StringDecoder.decode(new byte[]{}, 200), StringDecryptor.decode(new byte[]{}, 124));
                this.url = UrlHelpers.appendParams(url, queries);
                WebCookieHelper.reportWebInfo(this.activity, this.url);
                this.currentUrl = this.url;
                this.webView.loadUrl(this.url);
            }
        }
    }

    private boolean isTrustedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!URLUtil.isNetworkUrl(url)) {
            return false;
        }
        String[] trustedRoots = new String[]{};
        Uri uri = Uri.parse(url);
        // A URL with user info, such as one with "name@" before the host, is rejected outright, so
        // text before the at sign cannot pass for the host.
        if (uri.getUserInfo() != null) {
            return false;
        }
        String host = uri.getHost();
        String tips = StringDecoder.decode(new byte[]{}, 186) + host;
        LOG.d(StringDecryptor.decode(new byte[]{}, 169), tips);
        // Hosts containing the checked substring fail. Other hosts pass only by suffix, so with a
        // root "example.com" both "example.com" and "pay.example.com" would pass.
        if (!host.contains(StringDecoder.decode(new byte[]{}, 171))) {
            for (int i = 0; i < trustedRoots.length; i++) {
                if (host.endsWith(trustedRoots[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    private void setAccountType(String typeStr) {
        // Integer.valueOf("1") sets 1. A non-numeric value is logged and leaves -1, and any number
        // other than 0 or 1 is later ignored by notifyAccountStatus.
        try {
            if (!TextUtils.isEmpty(typeStr)) {
                this.accountType = Integer.valueOf(typeStr).intValue();
            }
        } catch (NumberFormatException e) {
            LOG.i(StringDecryptor.decode(new byte[]{}, 44), e.toString());
        }
    }

    private void notifyAccountStatus() {
        // A login page closed without a bridge login reports result code 1, against 0 on success.
        // A payment page finishes the payment only if PayManager still shows it as running.
        if (this.accountType == 0) {
            if (!this.loggedIn) {
                LoginManager.getInstance().onLoginResult(1, null, -1);
            }
        } else if (this.accountType == 1 && PayManager.getInstance().isPaying()) {
            PayManager.getInstance().finishPay((Context) this.activity);
        }
    }
}
