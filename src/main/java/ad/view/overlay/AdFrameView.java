/*
 * Abstract FrameLayout that hosts one native ad, built from a NativeAdBean whose AdInfo drives
 * rendering, event logging and teardown. Subclasses supply the views, loading and rendering
 * through the abstract methods, while this class guards rendering, handles clicks and owns
 * cleanup. Construction caches the bean's AdInfo and calls initViews. onAdRendered then forwards
 * to renderAd only when an AdInfo exists and the view has no parent. release(1), also reached from
 * onAdError, closes the ad and drops every reference, after which rendering and click dispatch do
 * nothing.
 */
package ad.view.overlay;

import app.ads.core.nativead.NativeAdBean;
import app.ads.core.nativead.NativeAdHolder;
import adsdk.core.base.util.view.ViewUtils;
import app.ads.manager.AdDispatcher;
import app.ads.manager.AdInfo;
import app.ads.manager.AdInfo.AdTypeConstants;
import app.ads.manager.ActivityAdHost;
import adsdk.core.base.util.tools.Logger;
import app.asset.MainThreads;
import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public abstract class AdFrameView extends FrameLayout implements NativeAdListener2 {

    /**
     * Cleared by release together with the child views.
     */
    public List<View> addedViews = new ArrayList<>();
    public boolean clickable;
    public Bitmap bitmap;
    public NativeAdHolder.AdItem adListener;
    public List<AdInfo> adSlots;
    public List<NativeAdBean> callbacks;
    public NativeAdBean adView;
    /**
     * Stays null when the bean has no AdInfo, which makes onAdRendered return early and release
     * skip the close and dispose steps.
     */
    public AdInfo adParam;
    /**
     * Cancelled and set to null at the start of release.
     */
    public Animator animator;

    /**
     * Called at most once per release(1), then cleared there.
     */
    public AdCloseListener closeListener;

    public abstract void attachAd(NativeAdHolder nativeAdHolder);

    public abstract void renderAd(ActivityAdHost activityAdHost);

    public abstract void reportEvent(ActivityAdHost activityAdHost, String s);

    public abstract String getAdType();

    public abstract boolean isReady();

    public abstract void loadAd(ActivityAdHost activityAdHost);

    public abstract void onBitmapLoaded(Bitmap bitmap);

    public abstract void initViews();

    public abstract void attachView(View view);

    /**
     * Chains to the four-argument constructor with null attributes and a default style of 0.
     */
    public AdFrameView(@NonNull Context context, NativeAdBean adView) {
        this(context, null, adView);
    }

    @Override
    public void onAdRendered(ActivityAdHost host) {
        // Without an AdInfo there is nothing to render, so it logs and stops.
        if (adParam == null) {
            Logger.warn(StringDecoder.decode(new byte[]{}, 169), StringDecryptor.decrypt2(new byte[]{}, 239));
            return;
        }
        // While the view still has a parent, renderAd is skipped and an event is logged through
        // the AdInfo instead.
        if (getParent() != null) {
            Logger.warn(StringDecoder.decode(new byte[]{}, 32), StringDecryptor.decrypt2(new byte[]{}, 65) + this);
            adParam.logEvent(StringDecoder.decode(new byte[]{}, 33),
                    StringDecryptor.decrypt2(new byte[]{}, 10), "", "");
            return;
        }
        renderAd(host);
    }

    // Cancels the animation and clears the views; with 1 also closes and releases the ad.
    public void release(int count) {
        // Each cleanup stage has its own try block, so an exception in one stage still lets the
        // later stages run.
        try {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        } catch (Exception e) {
            Logger.error(StringDecryptor.decrypt2(new byte[]{}, 239), StringDecoder.decode(new byte[]{}, 162), e);
        }
        try {
            removeAllViews();
            ViewUtils.detach(this);
            addedViews.clear();
        } catch (Exception e) {
            Logger.error(StringDecryptor.decrypt2(new byte[]{}, 66), StringDecryptor.decrypt2(new byte[]{}, 228), e);
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap = null;
        }
        // Any other count stops here, after the view cleanup, and keeps the listener, AdInfo and
        // bean.
        if (count == 1) {
            try {
                if (closeListener != null) closeListener.onClose();
                if (adParam != null) {
                    // An id of -1 records SHOW, CLOSE and CLICK through the static tracker, each
                    // under its own key. Any other id goes through close(). Both paths then call
                    // dispose.
                    if (adParam.getId() == -1) {
                        AdInfo.track(adParam.keyOf(StringDecryptor.decrypt2(new byte[]{}, 109)), AdTypeConstants.SHOW, adParam.getPayload());
                        AdInfo.track(adParam.keyOf(StringDecoder.decode(new byte[]{}, 195)), AdTypeConstants.CLOSE, adParam.getPayload());
                        AdInfo.track(adParam.keyOf(StringDecryptor.decrypt2(new byte[]{}, 224)), AdTypeConstants.CLICK, adParam.getPayload());
                    } else {
                        adParam.close();
                    }
                    adParam.dispose();
                }
            } catch (Exception e) {
                Logger.error(StringDecryptor.decrypt2(new byte[]{}, 213), StringDecryptor.decrypt2(new byte[]{}, 185), e);
            }
            // Kept apart from the close step so the bean is still destroyed when tracking or
            // closing throws.
            try {
                if (adView != null) {
                    adView.destory();
                    adView = null;
                }
                // With these cleared, a later onAdRendered returns early and a pending click finds
                // no AdInfo and skips dispatch.
                closeListener = null;
                adListener = null;
                adParam = null;
            } catch (Exception e) {
                Logger.error(StringDecoder.decode(new byte[]{}, 226), StringDecoder.decode(new byte[]{}, 197), e);
            }
        }
    }

    @Override
    public void setCloseListener(AdCloseListener listener) {
        closeListener = listener;
    }

    @Override
    public void onAdError() {
        // An ad error gets the same full teardown as a close.
        release(1);
    }

    @Override
    public void onClick() {
        // adParam is read when the task runs, 500 ms later, so a release(1) inside that window
        // cancels the dispatch. Throwable is caught so a dispatch failure never escapes the posted
        // task.
        MainThreads.postDelayed2(new Runnable() {
            @Override
            public void run() {
                try {
                    if (adParam != null) {
                        AdDispatcher.getInstance().dispatch(adParam.getId());
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    Logger.log(StringDecoder.decode(new byte[]{}, 33), StringDecryptor.decrypt2(new byte[]{}, 51) + e);
                }
            }
        }, 500);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public AdFrameView(@NonNull Context context, @Nullable AttributeSet attrs, NativeAdBean adView) {
        this(context, attrs, 0, adView);
    }

    /**
     * The bean is stored even when it has no AdInfo. initViews runs only when one exists, and it
     * runs from inside this constructor, before any subclass field initializers.
     */
    public AdFrameView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, NativeAdBean adView) {
        super(context, attrs, defStyleAttr);
        this.adView = adView;
        if (adView != null && adView.getADParam() != null) {
            this.adView = adView;
            this.adParam = adView.getADParam();
            initViews();
        }
    }
}
