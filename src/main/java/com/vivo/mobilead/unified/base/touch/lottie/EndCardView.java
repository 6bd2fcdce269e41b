package com.vivo.mobilead.unified.base.touch.lottie;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;
import com.vivo.mobilead.unified.base.view.web.AdWebView;
import com.vivo.mobilead.unified.base.view.web.EndCardListener;

// A template's end card: the ad's page (attribute "url") in a web view; the page's script bridge
// tells of its clicks and close. It loads only for an ad whose end card is its content (active)
public class EndCardView extends NativeViewBase {
    private final AdWebView webView;
    private final int urlId;
    private String url;
    private EndCardListener listener;
    private boolean active;
    private int showReason;

    public EndCardView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        webView = new AdWebView(context.forViewConstruction());
        __mNative = webView;
        urlId = context.getStringLoader().getStringId("url", false);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (progress == 100 && listener != null) {
                    listener.onLoaded();
                }
            }
        });
        webView.setLightComponentsListener(new LightComponentsListener() {
            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onClick(showReason, false, ClickSource.CLICK);
                }
            }

            @Override
            public void onClose() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    @Override
    public boolean setAttribute(int key, String value) {
        if (key != urlId) {
            return false;
        }
        url = value;
        return true;
    }

    public void setListener(EndCardListener listener) {
        this.listener = listener;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    // Media on a silent page waits for a tap
    public void setSilent(boolean silent) {
        webView.getSettings().setMediaPlaybackRequiresUserGesture(silent);
    }

    // A landscape page is fitted to the screen's width
    public void setSound(boolean landscape) {
        webView.getSettings().setLoadWithOverviewMode(landscape);
    }

    // Why the end card shows (1 a click, 2 the video's end); its clicks carry it as their area
    public void setProgress(int showReason) {
        this.showReason = showReason;
    }

    public void start(AdModel adModel, String reportId, BackUrlInfo backUrlInfo, int sourceType, int renderType) {
        if (!active) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onError(url);
            }
            return;
        }
        webView.loadAdPage(adModel, reportId);
        webView.loadUrl(url);
    }

    public void setPosition(int position) {
        webView.scrollTo(0, position);
    }

    public void play() {
        webView.onResume();
    }

    public void pause() {
        webView.onPause();
    }

    public void resume() {
        webView.onResume();
    }

    public void destroy() {
        webView.destroy();
    }
}
