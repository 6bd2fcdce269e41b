/*
 * Holds one native ad's drawn content (texts, icon, images, media view), filled through setters,
 * beside the ad network's raw response, which is kept as an Object. The app-detail getters and
 * onViewClick read that response only when it is a NativeResponse; otherwise they give null or do
 * nothing. Drawing code hands the ad's views to registerView, which passes them once to the
 * NativeAdRegisterCallback that the loader set. destory drops the response, the callback, the
 * media view and the big bitmap.
 */
package app.ads.core.nativead;

import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ads.manager.AdInfo;

import com.vivo.ad.nativead.NativeResponse;

import java.util.List;

// A native ad as the app's views draw it, with the ad network's response behind it
public class NativeAdBean extends AdData {

    public Bitmap icon;
    public String title;
    public String desc;
    public String status;
    public String actionText;
    /**
     * Kept as Object so any response type fits; only a NativeResponse is read by the getters
     * below.
     */
    public Object response;
    public NativeAdRegisterCallback registerCallback;
    public VideoCallback videoCallback;
    /**
     * Set on the first registration that has a callback and never reset here, so a later call with
     * new views is ignored.
     */
    public boolean registered;

    public NativeAdBean(Application application, AdInfo adInfo) {
        this.adParam = adInfo;
    }

    // The ad mark's image
    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void bindResponse(Object response) {
        this.response = response;
    }

    public Object getResponse() {
        return response;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageList = imageUrls;
    }

    public void setMediaView(View mediaView) {
        this.mediaView = mediaView;
    }

    public void setRegisterCallback(NativeAdRegisterCallback registerCallback) {
        this.registerCallback = registerCallback;
    }

    public VideoCallback getVideoCallback() {
        return videoCallback;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getButtonText() {
        return actionText;
    }

    /**
     * Each of these four getters returns null when no response is bound or it is of another type,
     * so callers must allow for null.
     */
    public String getAdName() {
        return response instanceof NativeResponse ? ((NativeResponse) response).getAppName() : null;
    }

    public String getAdCompany() {
        return response instanceof NativeResponse ? ((NativeResponse) response).getDeveloper() : null;
    }

    public String getAdVersion() {
        return response instanceof NativeResponse ? ((NativeResponse) response).getVersionName() : null;
    }

    public String getAdSource() {
        return response instanceof NativeResponse ? ((NativeResponse) response).getAdMarkText() : null;
    }

    public Bitmap getAdLogo() {
        return icon;
    }

    // A link of the compliance row shows the app's details
    public void onViewClick(ClickEvent.Area area, View view) {
        // Every area opens the same app-detail page, since area is not read; a response of another
        // type makes the click do nothing.
        if (response instanceof NativeResponse) {
            ((NativeResponse) response).showAppDetail(view.getContext());
        }
    }

    // The view is registered with the ad network once
    public void registerView(NativeAdHolder holder, List<View> views, FrameLayout.LayoutParams params) {
        // Without a callback the flag stays false, so a call after setRegisterCallback can still
        // register.
        if (!registered && registerCallback != null) {
            registered = true;
            registerCallback.registerAd(holder, views, params);
        }
    }

    public void registerView(ViewGroup container, List<View> views, ViewGroup.LayoutParams params) {
        // Layout params of any type other than FrameLayout.LayoutParams are passed on as null
        // rather than cast.
        registerView(new NativeAdHolder(container), views, params instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) params : null);
    }

    /**
     * The registered flag and the texts are left as they are; with the callback gone, a later
     * registerView makes no call.
     */
    public void destory() {
        response = null;
        registerCallback = null;
        mediaView = null;
        bigBitmap = null;
    }

    // The states of a video ad's playing
    public interface VideoCallback {
        void onVideoLoad();

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onVideoError(int code, String message);

        void onVideoAdComplete();
    }
}
