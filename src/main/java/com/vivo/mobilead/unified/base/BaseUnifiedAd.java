/*
 * Shared load flow for the SDK's ad types. loadAd submits a list loader for the position to a
 * background thread, with this object as its ListListener. The loader's success or failure is
 * posted back to the UI thread. There the first model of the list is stored in adModel before
 * onAdReady runs, so subclasses read the ad from that field. An empty answer calls onAdFailed
 * instead.
 */
package com.vivo.mobilead.unified.base;

import android.app.Activity;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.request.AdListLoader;
import com.vivo.mobilead.request.ListListener;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

// An ad of one position: loadAd() asks the ad server for one, the answer comes back on the main thread
public abstract class BaseUnifiedAd implements ListListener {
    protected final Activity activity;
    protected final AdParams adParams;
    /**
     * Set on the UI thread when a load succeeds; null before that, and replaced by each later
     * successful load.
     */
    protected AdModel adModel;

    public BaseUnifiedAd(Activity activity, AdParams adParams) {
        this.activity = activity;
        this.adParams = adParams;
    }

    public void loadAd() {
        String positionId = adParams.getPositionId();
        // A fresh random UUID is made for each call, and the activity's screen width is passed
        // along with the position id.
        ThreadUtils.submit2(new AdListLoader(positionId, UUID.randomUUID().toString(), 0, 0, 1, 0, 1, positionId, null,
                new HashMap<String, String>(), this, 0, -1, "", "", 0, DisplayUtils.getScreenWidth(activity)));
    }

    @Override
    public void onSuccess(final List<AdModel> ads) {
        ThreadUtils.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // A null or empty list counts as a failure, with code 402121 and an empty message.
                if (ads == null || ads.isEmpty()) {
                    onAdFailed(new VivoAdError(402121, ""));
                    return;
                }
                // Only the first ad is kept and the rest are dropped; adModel must be set before
                // onAdReady, since subclasses read it there.
                adModel = ads.get(0);
                onAdReady();
            }
        });
    }

    @Override
    public void onFailure(final int code, final String message) {
        ThreadUtils.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // The loader's code and message are passed on unchanged.
                onAdFailed(new VivoAdError(code, message));
            }
        });
    }

    protected abstract void onAdReady();

    protected abstract void onAdFailed(VivoAdError error);
}
