/*
 * init starts the vivo SDK, records the wall-clock start time, sets the success flag and then
 * calls the callback if one is set. A callback set after init is not called for that start. Each
 * init call repeats all of this, including the callback.
 */
package app.ads.banner;

import android.content.Context;

import com.vivo.mobilead.manager.SdkManager;

// The ad SDK's start and when it happened; the callback hears of it once it has started
public class AdInitializer {

    private static final AdInitializer instance = new AdInitializer();

    private long initTime;
    private boolean initSuccess;
    private InitCallback2 initCallback;

    public static AdInitializer getInstance() {
        return instance;
    }

    public long getInitTime() {
        return initTime;
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    public void setInitCallback(InitCallback2 initCallback) {
        this.initCallback = initCallback;
    }

    public void init(Context context, String appId) {
        SdkManager.getInstance().init(context, appId);
        initTime = System.currentTimeMillis();
        // Set before the callback, so loadAD called from the callback sees the SDK as started.
        initSuccess = true;
        if (initCallback != null) {
            initCallback.onSuccess();
        }
    }

    public interface InitCallback2 {
        void onSuccess();
    }
}
