package ad.floaticon;

import ad.view.overlay.AdCloseListener;

/**
 * Drops the cached view and bean of a closed ad and stops its video.
 */
public class CloseCallback implements AdCloseListener {

    public final NativeAdLoadListener loadListener;

    public CloseCallback(NativeAdLoadListener nativeAdLoadListener) {
        this.loadListener = nativeAdLoadListener;
    }

    public void onClose() {
        try {
            this.loadListener.reporter.mNativeViews.remove(this.loadListener.info.getId());
            this.loadListener.reporter.mNativeBeans.remove(this.loadListener.info.getId());
            this.loadListener.reporter.closeMsg(this.loadListener.info);
        } catch (Throwable ignored) {
        }

    }

}
