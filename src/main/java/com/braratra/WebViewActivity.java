/*
 * Shows either a page read from bundled assets, chosen by the "type" extra, or a remote URL from
 * the launching intent, and reports user actions back to the caller through setResult codes.
 * onCreate sets up the WebView, picks the content and wires the retry button. Only when no bundled
 * page was loaded does it attach PageClient, ChromeClient, DownloadHandler and JsBridge, so local
 * pages get no link handling, error screen, file chooser, downloads or script bridge. PageClient
 * and ChromeClient share the loadingView, errorLayout and errorState fields with the activity.
 * File uploads pass through fileCallback, which onShowFileChooser sets and onActivityResult
 * answers and clears.
 */
package com.braratra;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.init.SdkManager;
import app.share.launch.ShareItem;
import app.asset.AssetLoader;
import app.sdk.lib.service.asset.Logger;
import app.asset.Settings;
import app.asset.StringCodecKt;
import app.download.worker.TaskScheduler;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.xd.hdrqjh.xxx.vivo.R;

import java.math.BigDecimal;
import java.util.List;

public class WebViewActivity extends Activity {
    /**
     * Pending WebView upload callback, set by ChromeClient.onShowFileChooser; onActivityResult
     * answers it and then sets it to null.
     */
    public ValueCallback<Uri[]> fileCallback;
    /**
     * Request code that onActivityResult checks, so that only this chooser's result reaches
     * fileCallback.
     */
    private static final int FILE_REQUEST_CODE = 36865;
    public View loadingView = null;
    public RelativeLayout errorLayout;
    public TextView retryView;
    public WebView webView;
    /**
     * Latest load progress (0 to 100), written by ChromeClient.onProgressChanged.
     */
    public int progress;
    /**
     * Set to 1 by onReceivedError and to 0 by retry; while it is 1, onPageFinished shows the error
     * layout again, because the pages loaded after an error also finish.
     */
    public int errorState = 0;

    /**
     * Result code 2 with no extras, the same code giveReward uses with a reward id.
     */
    public void onFreegetButtonClick(View view) {
        setResult(2);
        finish();
    }

    /**
     * Close goes through onBackPressed, so it behaves exactly like the back key.
     */
    public void onCloseButtonClick(View view) {
        onBackPressed();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPackageName();
        setContentView(R.layout.activity_web);
        loadingView = this.findViewById(R.id.loading_view);
        errorLayout = this.findViewById(R.id.error_layout);
        retryView = this.findViewById(R.id.retry_text);
        // The error layout stays hidden until a main-frame load error.
        errorLayout.setVisibility(View.GONE);
        TextView viewById = this.findViewById(R.id.loading_text_id);
        // The loading text is replaced only when this view exists and the device language differs
        // from a decoded language code.
        if (null != viewById) {
            if (!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 4))) {
                viewById.setText(StringDecryptor.decrypt(new byte[]{}, 116));
            }
        }
        webView = this.findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are on, while pages loaded from file URLs may not read other
        // files or reach other origins.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        // Never lets an https page load http resources; this setting exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Safe Browsing checks need API 26 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(true);
        }
        // The URL, type and title come from three extras read under decoded keys; any of them may
        // be null.
        Intent intent = getIntent();
        String url = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 108));
        String type = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 8));
        String title = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 42));
        // One type locks the screen to portrait; if the request throws, the exception is ignored
        // and the orientation stays as it was.
        if (type != null && type.equals(StringDecryptor.decrypt(new byte[]{}, 183))) {
            try {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } catch (Exception e) {
            }
        }
        // Pinch zoom is enabled only for two particular titles and disabled for every other title,
        // including a missing one.
        if (!TextUtils.isEmpty(title) && (title.equals(StringDecryptor.decrypt(new byte[]{}, 225)) || title.equals(StringDecryptor.decrypt(new byte[]{}, 25)))) {
            webSettings.setBuiltInZoomControls(true);
        } else {
            webSettings.setBuiltInZoomControls(false);
        }
        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (!TextUtils.isEmpty(title)) {
                if (title.equals(StringDecoder.decode(new byte[]{}, 52))) {
                    // Scales text zoom by screen width against 860 px, rounded to two decimals and
                    // capped at 1. For example, 720 px gives 0.837 then 0.84, so zoom is 193%;
                    // 1080 px gives 1.26, capped to 1, so zoom is 230%.
                    int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
                    BigDecimal zoom = new BigDecimal(screenWidth / 860f);
                    double len = Math.min(zoom.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(), 1);
                    webSettings.setTextZoom((int) (230 * len));
                }
            }
        }

        // Pick the bundled page for this type and load its content, if any
        pageHtml = "";
        try {
            String key;
            // Two type values map to settings keys; any other type, including null, leaves the key
            // empty and skips asset loading.
            if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 244), type)) {
                key = StringDecoder.decode(new byte[]{}, 217);
            } else if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 1), type)) {
                key = StringDecoder.decode(new byte[]{}, 95);
            } else {
                key = "";
            }
            Logger.warn(StringDecryptor.decrypt(new byte[]{}, 2), StringDecryptor.decrypt(new byte[]{}, 223) + key);
            if (!TextUtils.isEmpty(key)) {
                // The value stored under the key is passed to AssetLoader.loadFiles to locate the
                // bundled content.
                String d = Settings.getInstance(this).readValue(key);
                Logger.warn(StringDecoder.decode(new byte[]{}, 40), StringDecryptor.decrypt(new byte[]{}, 140) + d);
                List<String> files = AssetLoader.loadFiles(SdkManager.instance().currentContext(), "", d);
                // Only the first returned entry is used; a null or empty list leaves pageHtml
                // empty.
                if (null != files && files.size() > 0) {
                    pageHtml = files.get(0);
                    // Unless the loader reports state 3, the content goes through
                    // StringCodecKt.decode twice; in state 3 the raw text is kept. If the decoding
                    // throws, pageHtml still holds the raw first entry.
                    if (AssetLoader.getLoadState() != 3) {
                        pageHtml = StringCodecKt.decode(StringCodecKt.decode(files.get(0)));
                    }
                }
            }
        } catch (Throwable t) {
            // Any Throwable from settings or asset reading is only printed, so the activity falls
            // back to the URL path.
            t.printStackTrace();
        }
        Logger.warn(StringDecoder.decode(new byte[]{}, 92), StringDecoder.decode(new byte[]{}, 16) + pageHtml.length());
        // A bundled page takes priority over the URL. It is loaded with an empty base URL, and the
        // spinner is hidden at once because no PageClient is attached in this mode to hide it.
        if (!TextUtils.isEmpty(pageHtml)) {
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            webView.loadDataWithBaseURL("", pageHtml, StringDecryptor.decrypt(new byte[]{}, 191), StringDecoder.decode(new byte[]{}, 39), null);
        } else {
            if (url != null) {
                webView.loadUrl(url);
            } else {
                // With neither a page nor a URL, a localized toast is shown and finish is called;
                // the rest of onCreate still runs, since finish does not return early.
                Toast.makeText(WebViewActivity.this, getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecryptor.decrypt(new byte[]{}, 110)) ?
                        StringDecryptor.decrypt(new byte[]{}, 85) : StringDecoder.decode(new byte[]{}, 61), Toast.LENGTH_SHORT).show();
                finish();
            }
        }
        // Final copy for the retry listener, which reloads the original URL rather than whatever
        // page is current.
        final String startUrl = url;
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecryptor.decrypt(new byte[]{}, 9));
        sb.append(startUrl);
        Logger.info(StringDecryptor.decrypt(new byte[]{}, 1), sb.toString());
        // Retry fades the button in over 300 ms, hides the error layout, then, if a URL exists,
        // shows the spinner, clears errorState and reloads it; without a URL it only hides the
        // error layout.
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.ALPHA, 0.0F, 1.0F);
                animator.setDuration(300);
                animator.start();
                if (null != WebViewActivity.this.webView) {
                    WebViewActivity.this.errorLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(startUrl)) {
                        if (WebViewActivity.this.loadingView != null) {
                            WebViewActivity.this.loadingView.setVisibility(View.VISIBLE);
                        }
                        WebViewActivity.this.errorState = 0;
                        WebViewActivity.this.webView.loadUrl(startUrl);
                    }
                }
            }
        });

        // Clients and the bridge are attached only for remote content, so a bundled page cannot
        // reach JsBridge.
        if (TextUtils.isEmpty(pageHtml)) {
            this.webView.setWebViewClient(new PageClient());
            this.webView.setWebChromeClient(new ChromeClient());
            this.webView.setDownloadListener(new DownloadHandler());
            // The bridge is exposed under a decoded object name that page scripts call it through.
            this.webView.addJavascriptInterface(new JsBridge(), StringDecoder.decode(new byte[]{}, 207));
        }
        // A null title keeps the layout's text; ChromeClient.onReceivedTitle may replace it later.
        TextView view = findViewById(R.id.title_text);
        if (null != title) {
            view.setText(title);
        }

        // When any type is given, the close button is removed and the WebView is resized to fill
        // everything below the title bar.
        if (null != type) {
            ImageButton btn = findViewById(R.id.close_button);
            if (null != btn) {
                ViewGroup parent = (ViewGroup) btn.getParent();
                if (null != parent) {
                    parent.removeView(btn);
                }
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.BELOW, R.id.title_bar);
                lp.setMargins(0, 0, 0, 0);
                webView.setLayoutParams(lp);
            }
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Key code 4 is KEYCODE_BACK; it is consumed and closes the activity instead of going back
        // in WebView history.
        if (keyCode == 4) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back always finishes the activity and never navigates WebView history.
        finish();
    }

    // 文件上传
    public final void openFileChooser() {
        // Builds a chooser from decoded action, category and MIME type; the picked file comes back
        // to onActivityResult under FILE_REQUEST_CODE.
        Intent i = new Intent(StringDecoder.decode(new byte[]{}, 77));
        i.addCategory(StringDecryptor.decrypt(new byte[]{}, 101));
        i.setType(StringDecoder.decode(new byte[]{}, 204));
        startActivityForResult(Intent.createChooser(i, StringDecryptor.decrypt(new byte[]{}, 83)), FILE_REQUEST_CODE);
    }

    /**
     * Content chosen in onCreate; when it is non-empty the activity runs in bundled-page mode.
     */
    public String pageHtml = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecryptor.decrypt(new byte[]{}, 117));
        sb.append(requestCode);
        sb.append(StringDecryptor.decrypt(new byte[]{}, 150));
        Logger.debug(StringDecryptor.decrypt(new byte[]{}, 22), sb.toString());
        // RESULT_OK answers only this chooser's request, with a one-element array that holds null
        // when no intent or data came back; RESULT_CANCELED answers null for any request code.
        // Other result codes, and RESULT_OK for other requests, return early and leave
        // fileCallback set.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode != FILE_REQUEST_CODE || fileCallback == null) {
                    return;
                }
                Uri result = (intent == null ? null : intent.getData());
                fileCallback.onReceiveValue(new Uri[]{result});
                break;
            case Activity.RESULT_CANCELED:
                if (fileCallback == null) {
                    return;
                }
                fileCallback.onReceiveValue(null);
                break;
            default:
                return;
        }
        fileCallback = null;
    }

    public final class JsBridge {
        @JavascriptInterface
        public void jumpTo(String des) {
            // Result code 3 carries the destination string under a decoded extra key.
            Intent it = new Intent();
            it.putExtra(StringDecoder.decode(new byte[]{}, 82), des);
            setResult(3, it);
        }

        @JavascriptInterface
        public void giveReward(String rewardId) {
            // Result code 2 carries the reward id under a decoded extra key.
            Intent it = new Intent();
            it.putExtra(StringDecoder.decode(new byte[]{}, 236), rewardId);
            setResult(2, it);
        }

        @JavascriptInterface
        public void goback() {
            onBackPressed();
        }

        @JavascriptInterface
        public void openWeb(String url) {
            // Opens the URL in another activity using a decoded intent action; parse errors or a
            // missing handler are swallowed and nothing happens.
            String action = StringDecryptor.decrypt(new byte[]{}, 99);
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(action, uri);
                startActivity(intent);
            } catch (Exception e) {
            }
        }

    }

    /**
     * Keeps same-host links inside the WebView and drives the spinner and error layout from page
     * load events.
     */
    public class PageClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.debug(StringDecryptor.decrypt(new byte[]{}, 245), StringDecoder.decode(new byte[]{}, 45));

            errorLayout.setVisibility(View.GONE);
            // A link stays in the WebView only when it starts with one of two decoded prefixes and
            // its host equals the current page's host. Any other link is sent to an external
            // activity, and if that throws, false lets the WebView load it itself.
            if ((url.startsWith(StringDecoder.decode(new byte[]{}, 208)) || url.startsWith(StringDecoder.decode(new byte[]{}, 20)))
                    && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(view.getUrl()).getHost())) {
                return false;
            }
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(StringDecryptor.decrypt(new byte[]{}, 42), uri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Every new load hides the error layout and shows the spinner.
            super.onPageStarted(view, url, favicon);
            Logger.debug(StringDecryptor.decrypt(new byte[]{}, 122), StringDecoder.decode(new byte[]{}, 229));
            WebViewActivity.this.errorLayout.setVisibility(View.GONE);
            if (null != loadingView) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.debug(StringDecryptor.decrypt(new byte[]{}, 67), StringDecryptor.decrypt(new byte[]{}, 84));
            if (null != loadingView) {
                loadingView.setVisibility(View.GONE);
            }
            // errorState 1 means this finish belongs to a page loaded after an error, so the error
            // layout is shown again.
            if (errorState == 1) {
                if (null != errorLayout) {
                    WebViewActivity.this.errorLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        @TargetApi(23)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Logger.debug(StringDecryptor.decrypt(new byte[]{}, 253), StringDecoder.decode(new byte[]{}, 219) + error);
            // Errors from subresources such as images are ignored; only a main-frame failure
            // counts.
            if (!request.isForMainFrame()) {
                return;
            }
            errorState = 1;
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (null != view) {
                // The failed content is replaced by loading two decoded URLs in turn, the second
                // built from two decoded parts, and the error layout is shown.
                view.loadUrl(StringDecryptor.decrypt(new byte[]{}, 190));
                webView.loadUrl(StringDecryptor.decrypt(new byte[]{}, 30) + StringDecoder.decode(new byte[]{}, 56));
            }
            if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 106), StringDecoder.decode(new byte[]{}, 68) + description);
            errorState = 1;
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (null != view) {
                view.loadUrl(StringDecryptor.decrypt(new byte[]{}, 139));
                webView.loadUrl(StringDecoder.decode(new byte[]{}, 128) + StringDecoder.decode(new byte[]{}, 227));
            }
            if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Handles alerts, page titles, progress and file-chooser requests for remote pages.
     */
    public class ChromeClient extends WebChromeClient {

        public ChromeClient() {
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 130), StringDecryptor.decrypt(new byte[]{}, 124) + message);
            // The alert title and button text switch when the device language differs from a
            // decoded code.
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            String title = StringDecryptor.decrypt(new byte[]{}, 167);
            String ok = StringDecoder.decode(new byte[]{}, 17);
            if (!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecryptor.decrypt(new byte[]{}, 150))) {
                title = StringDecryptor.decrypt(new byte[]{}, 179);
                ok = StringDecoder.decode(new byte[]{}, 3);
            }
            builder.setTitle(title).setMessage(message).setPositiveButton(ok, null);
            // Every key press is logged and swallowed, and cancelling is off, so only the OK
            // button closes the dialog.
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    Logger.error(StringDecoder.decode(new byte[]{}, 197), StringDecryptor.decrypt(new byte[]{}, 152) + keyCode + StringDecryptor.decrypt(new byte[]{}, 226) + event);
                    return true;
                }
            });
            builder.setCancelable(false);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            // Confirming at once lets the script continue without waiting for the user to dismiss
            // the dialog.
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecryptor.decrypt(new byte[]{}, 191));
            sb.append(title);
            Logger.debug(StringDecryptor.decrypt(new byte[]{}, 17), sb.toString());
            // The page title replaces the header only when a decoded intent extra is missing or
            // empty.
            String retInfo = getIntent().getStringExtra(StringDecryptor.decrypt(new byte[]{}, 52));
            TextView infoView = (TextView) findViewById(R.id.title_text);
            if (retInfo == null || retInfo.length() == 0) {
                infoView.setText(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecryptor.decrypt(new byte[]{}, 172));
            sb.append(newProgress);
            Logger.debug(StringDecoder.decode(new byte[]{}, 178), sb.toString());
            progress = newProgress;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams fileChooserParams) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 38), StringDecryptor.decrypt(new byte[]{}, 198));
            // A new request replaces any earlier unanswered callback; returning true tells the
            // WebView the app will answer it.
            fileCallback = callback;
            WebViewActivity.this.openFileChooser();
            return true;
        }

    }
    /**
     * Asks before each download, then queues the URL with TaskScheduler; the dialog field doubles
     * as an "asking now" flag.
     */
    public class DownloadHandler implements DownloadListener {
        public String url;
        public Dialog dialog;

        public final void downloadFile(String url) {
            // Only the link and the localized summary of the item reach the request; the summary
            // becomes the request key.
            ShareItem item = new ShareItem();
            item.level = 0;
            item.position = 0;
            item.enabled = 1;
            item.summary = WebViewActivity.this.getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecryptor.decrypt(new byte[]{}, 138)) ? StringDecoder.decode(new byte[]{}, 141) : StringDecoder.decode(new byte[]{}, 121);
            item.link = url;
            item.quality = 0;
            TaskScheduler scheduler = TaskScheduler.getInstance(WebViewActivity.this);
            TaskScheduler.TaskRequest request = new TaskScheduler.TaskRequest(item.link);
            request.setKey(item.summary);
            // The extra ends with the current time in milliseconds, so two requests for the same
            // URL still differ.
            request.setExtra(StringDecryptor.decrypt(new byte[]{}, 49) + System.currentTimeMillis());
            scheduler.enqueue(request);
        }

        public final void confirmDownload(String url) {
            // The URL is stored before the dialog check, so a download started while the dialog is
            // open replaces the URL the positive button will use, without a second dialog.
            this.url = url;
            if (dialog == null) {
                String title = StringDecoder.decode(new byte[]{}, 125);
                String message = StringDecryptor.decrypt(new byte[]{}, 64);
                String positive = StringDecoder.decode(new byte[]{}, 173);
                String negative = StringDecoder.decode(new byte[]{}, 135);
                if (!WebViewActivity.this.getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 215))) {
                    title = StringDecryptor.decrypt(new byte[]{}, 197);
                    message = StringDecoder.decode(new byte[]{}, 5);
                    positive = StringDecryptor.decrypt(new byte[]{}, 48);
                    negative = StringDecoder.decode(new byte[]{}, 31);
                }
                // Each of the positive, negative and cancel paths clears dialog, so the next
                // download shows a fresh dialog; only the positive path downloads.
                dialog = new AlertDialog.Builder(WebViewActivity.this).setTitle(title).setMessage(message).setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        DownloadHandler.this.downloadFile(DownloadHandler.this.url);
                        DownloadHandler.this.dialog = null;
                    }
                }).setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        DownloadHandler.this.dialog = null;
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        DownloadHandler.this.dialog = null;
                    }
                }).show();
                // Touches outside do not dismiss it; back still cancels and goes through the
                // cancel listener.
                dialog.setCanceledOnTouchOutside(false);
            }
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Every download the WebView reports goes through the confirmation dialog first.
            confirmDownload(url);
        }
    }
}
