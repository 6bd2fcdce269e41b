/*
 * Loads vivo native ads for AdInfo requests and registers their views, keeping per-ad state in
 * SparseArrays keyed by AdInfo id. loadAD may delay the first request, and loadNativeAD starts a
 * VivoNativeAd whose NativeAdLoadListener fills mNativeBeans. registerView later wraps the ad
 * layout in a VivoNativeAdContainer and registers it with the response. At most one
 * NativeVideoView is held at a time; the pause, resume, close and destroy methods act on it, and
 * the lifecycle callback restarts it when the activity seen at registration resumes.
 */
package ad.floaticon;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.init.SdkManager;
import app.ads.core.util.common.Logger;
import app.asset.MainThreads;
import app.ads.core.util.view.ViewUtils;
import app.ads.manager.AdInfo;
import app.ads.manager.AdManager;
import app.ads.core.nativead.NativeAdBean;
import app.ads.banner.AdInitializer;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.xd.hdrqjh.xxx.vivo.R;

import java.util.ArrayList;
import java.util.List;

public class SecurityReporter {

    private static final String TAG = null;
    /**
     * Holds the video view of the latest registered video ad; a later video registration replaces
     * it, and closeMsg drops it.
     */
    private NativeVideoView tVideoView;
    /**
     * Set by the layout listener in registerView from the class name of the wrapper's first child;
     * onResume skips its pause step when true.
     */
    public boolean isQQVideo;
    /**
     * Package-private so the listener and callback classes in this package can cache and remove
     * beans.
     */
    SparseArray<NativeAdBean> mNativeBeans = new SparseArray();
    SparseArray<View> mNativeViews = new SparseArray();
    /**
     * Filled only for video ads that have a media view, and cleared in clearTimeOutAd.
     */
    private SparseArray<AdInfo> msgParams = new SparseArray();
    /**
     * Captured from AdManager in registerView.
     */
    private Activity currentActivity;
    /**
     * Only the first loadAD call can be delayed.
     */
    private boolean isFirstTime = true;
    private int plaqueWidth = -1;

    public SecurityReporter() {
        // Registered on the application in the constructor, so each SecurityReporter instance adds
        // its own callback.
        SdkManager.instance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            public void onActivityStarted(@NonNull Activity activity) {
            }

            public void onActivityResumed(@NonNull Activity activity) {
                // The identity check limits the restart to the activity that was current when the
                // ad view was registered.
                if (SecurityReporter.this.currentActivity != null && SecurityReporter.this.currentActivity == activity) {
                    SecurityReporter.this.onResume();
                }

            }

            public void onActivityPaused(@NonNull Activity activity) {
            }

            public void onActivityStopped(@NonNull Activity activity) {
            }

            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    /**
     * Wraps the native container in a {@link VivoNativeAdContainer} and registers it with the ad response.
     */
    final void registerView(ViewGroup nativeContainer, List<View> sensitives, AdInfo adInfo, ViewGroup.LayoutParams layoutParams, NativeAdBean nativeAdBean) {
        NativeResponse nativeResponse = (NativeResponse) nativeAdBean.getResponse();
        // Without a bound response nothing is wrapped or registered; only a failure is reported.
        if (nativeResponse == null) {
            adInfo.reportFailure(StringDecoder.decode(new byte[]{}, 103), StringDecoder.decode(new byte[]{}, 47), "", "");
        } else {
            this.currentActivity = AdManager.getAdManager().getCurrentActivity();
            VivoNativeAdContainer vivoContainer = new VivoNativeAdContainer(SdkManager.instance().getApplication());
            ViewGroup parent = (ViewGroup) nativeContainer.getParent();
            if (parent != null) {
                // The given params win; otherwise the container's own params are read before it is
                // removed from the parent, so the wrapper takes its exact place.
                if (layoutParams == null) {
                    layoutParams = nativeContainer.getLayoutParams();
                }

                parent.removeView(nativeContainer);
                parent.addView(vivoContainer, layoutParams);
                // The parent now holds vivoContainer, which holds nativeContainer at wrap-content
                // size.
                vivoContainer.addView(nativeContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                // Move the children of the detached container into the vivo container
                List<View> children = new ArrayList();
                List<ViewGroup.LayoutParams> childrenExistParams = new ArrayList();

                // Children are snapshotted first because removing them while counting would shift
                // indices, e.g. removing child 0 of three makes the old child 1 the new child 0.
                int i;
                for (i = 0; i < nativeContainer.getChildCount(); ++i) {
                    children.add(nativeContainer.getChildAt(i));
                    childrenExistParams.add(nativeContainer.getChildAt(i).getLayoutParams());
                }

                for (i = 0; i < children.size(); ++i) {
                    try {
                        View v = children.get(i);
                        nativeContainer.removeView(v);
                        // Each child keeps its own layout params; a child that fails to move is
                        // logged and the others still move.
                        vivoContainer.addView(v, childrenExistParams.get(i));
                    } catch (Exception e) {
                        Logger.e(StringDecryptor.decode(new byte[]{}, 178), StringDecryptor.decode(new byte[]{}, 247) + e.getMessage());
                    }
                }

                final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER;
                // The emptied container now holds only vivoContainer, centered and full-width,
                // e.g. three children end up inside vivoContainer, which is the container's single
                // child.
                nativeContainer.addView(vivoContainer, lp);
            }

            // Only the render type matching this string, with a non-null media view, is registered
            // with the video view; every other case uses the two-argument registration.
            if (TextUtils.equals(nativeAdBean.getRenderType(), StringDecoder.decode(new byte[]{}, 182))) {
                final NativeVideoView videoView = (NativeVideoView) nativeAdBean.getMediaView();
                if (videoView != null) {
                    this.tVideoView = videoView;
                    videoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        public void onGlobalLayout() {
                            // The listener removes itself on its first callback, so the check runs
                            // once after the next layout pass.
                            videoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            View countView = vivoContainer.findViewById(R.id.y02);
                            // isQQVideo changes only when a view with id y02 exists; otherwise it
                            // keeps its previous value.
                            if (vivoContainer.getChildCount() > 0 && countView != null) {
                                ViewGroup cp = (ViewGroup) vivoContainer.getChildAt(0);
                                if (cp.getClass().getName().contains(StringDecryptor.decode(new byte[]{}, 118))) {
                                    SecurityReporter.this.isQQVideo = true;
                                } else {
                                    SecurityReporter.this.isQQVideo = false;
                                }
                            }

                        }
                    });
                    this.msgParams.put(adInfo.getId(), adInfo);
                    nativeResponse.registerView(vivoContainer, vivoContainer, videoView);
                } else {
                    nativeResponse.registerView(vivoContainer, vivoContainer);
                }
            } else {
                nativeResponse.registerView(vivoContainer, vivoContainer);
            }

        }
    }

    /**
     * The cached view is recycled before its entry is removed, since get after remove would return
     * null; the bean and message entries go too, and tVideoView is left alone.
     */
    public void clearTimeOutAd(AdInfo adInfo) {
        int id = adInfo.getId();
        this.mNativeBeans.remove(id);
        this.msgParams.remove(id);
        ViewUtils.recycle(this.mNativeViews.get(id));
        this.mNativeViews.remove(adInfo.getId());
    }

    /**
     * Stops and releases whichever video view is held, not only adInfo's, then clears the
     * reference so later pause and resume calls do nothing; isQQVideo is reset even with no video.
     */
    public void closeMsg(AdInfo adInfo) {
        if (this.tVideoView != null) {
            this.tVideoView.pause();
            this.tVideoView.release();
            this.tVideoView = null;
            Logger.i(StringDecryptor.decode(new byte[]{}, 88), StringDecryptor.decode(new byte[]{}, 250));
        }

        this.isQQVideo = false;
    }

    public void loadAD(AdInfo adInfo) {
        Logger.i(StringDecoder.decode(new byte[]{}, 58), StringDecoder.decode(new byte[]{}, 184) + adInfo.getId() + StringDecryptor.decode(new byte[]{}, 170) + adInfo.getType());
        if (this.isFirstTime) {
            Logger.d(StringDecoder.decode(new byte[]{}, 219), StringDecoder.decode(new byte[]{}, 238));
            this.isFirstTime = false;
            // The first load waits until three seconds have passed since SDK init
            long diff = System.currentTimeMillis() - AdInitializer.getInstance().getInitTime();
            // Example: an init 1200 ms ago posts the load with an 1800 ms delay, while a gap of
            // 3000 ms or more, or a non-positive gap, loads immediately. isFirstTime is already
            // false here, so later calls never wait.
            if (diff < 3000L && diff > 0L) {
                MainThreads.postDelayed(new Runnable() {
                    public void run() {
                        Logger.d(StringDecoder.decode(new byte[]{}, 184), StringDecryptor.decode(new byte[]{}, 102));
                        SecurityReporter.this.loadNativeAD(adInfo);
                    }
                }, 3000L - diff);
                return;
            }
        }

        this.loadNativeAD(adInfo);
    }

    public void loadNativeAD(AdInfo adInfo) {
        // A request whose parameter equals this value is skipped silently, and nothing is reported
        // to the AdInfo.
        if (TextUtils.equals(adInfo.getParam(StringDecoder.decode(new byte[]{}, 192)), StringDecryptor.decode(new byte[]{}, 217))) {
            return;
        }

        Logger.i(StringDecoder.decode(new byte[]{}, 8), StringDecoder.decode(new byte[]{}, 209) + adInfo.getId() + StringDecryptor.decode(new byte[]{}, 177) + adInfo.getType());
        NativeAdParams.Builder params = new NativeAdParams.Builder(adInfo.getPosId());
        // A new listener per request binds the result to this AdInfo; the top activity from
        // SdkManager is passed as the context.
        VivoNativeAd nativeAd = new VivoNativeAd(SdkManager.instance().getTopActivity(), params.build(), new NativeAdLoadListener(this, adInfo));
        nativeAd.loadAd();
    }

    public void onDestroy() {
        if (this.tVideoView != null) {
            // The reference is kept here; closeMsg is the step that clears it.
            this.tVideoView.release();
            this.isQQVideo = false;
        }
    }

    public void onPause() {
        if (this.tVideoView != null) {
            Logger.i(StringDecoder.decode(new byte[]{}, 208), StringDecoder.decode(new byte[]{}, 103));
            this.tVideoView.pause();
        }

    }

    public void onResume() {
        if (this.tVideoView != null) {
            Logger.i(StringDecryptor.decode(new byte[]{}, 0), StringDecoder.decode(new byte[]{}, 12) + this.isQQVideo);

            try {
                // Unless isQQVideo is set, the video is paused before start; any error from either
                // call is printed and swallowed.
                if (!this.isQQVideo) {
                    this.tVideoView.pause();
                }

                this.tVideoView.start();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

    }
}
