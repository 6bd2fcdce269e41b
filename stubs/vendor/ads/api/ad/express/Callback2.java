// Stand-in for a partner ad network's express-ad loader. The network is not part of the project: a
// request without a bid's markup finds no ad; one with markup gets the ad the markup carries. Answers
// come on the main thread.
package vendor.ads.api.ad.express;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import vendor.ads.api.ad.options.VideoOptions;
import vendor.ads.api.common.error.AdError;

import java.util.Collections;
import java.util.List;

public class Callback2 {
    private final Context context;
    private final AdListener listener;
    private final String markup;
    private VideoOptions videoOptions;

    public Callback2(Context context, AdSize adSize, String positionId, AdListener listener) {
        this(context, adSize, positionId, listener, null);
    }

    public Callback2(Context context, AdSize adSize, String positionId, AdListener listener, String markup) {
        this.context = context;
        this.listener = listener;
        this.markup = markup;
    }

    public void setVideoOptions(VideoOptions videoOptions) {
        this.videoOptions = videoOptions;
    }

    public void fetchAds(int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(markup)) {
                    listener.onNoAD(new AdError(5004, "no ad"));
                } else {
                    listener.onADLoaded(Collections.singletonList(new NativeAd(context, markup, listener)));
                }
            }
        });
    }

    public interface AdListener {
        void onADLoaded(List<NativeAd> ads);

        void onNoAD(AdError error);

        void onRenderFail(NativeAd ad);

        void onRenderSuccess(NativeAd ad);

        void onADLeftApplication(NativeAd ad);

        void onADClicked(NativeAd ad);

        void onADClosed(NativeAd ad);

        void onADExposure(NativeAd ad);
    }
}
