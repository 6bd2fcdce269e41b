/*
 * Keeps per-id registries of native ad data and of the views that render them, and picks a view
 * class for an ad from its channel, open type and style. dispatchNativeAd looks up the ad's data,
 * chooses a view directly or through getMsgViewByOpentype, and after a 200 ms delay on the main
 * thread hands it to show. show registers the view under the ad id and attaches a close listener
 * that removes both registry entries. showNatSplash and openEmbeddedAd call show directly, and the
 * close methods find a registered view and call its onAdError.
 */
package ad.nativead.view;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.init.SdkManager;
import adsdk.core.base.util.tools.Logger;
import app.asset.MainThreads;
import app.ads.manager.AdInfo;
import app.ads.manager.AdManager;
import app.ads.manager.ActivityAdHost;
import app.ads.core.nativead.AdData;
import app.ads.core.nativead.NativeAdBean;
import ad.splash.dual.SplashAdView;
import ad.splash.dual.AdBannerView;
import ad.splash.dual.NativeAdView;
import ad.splash.dual.NativeAdView2;
import ad.splash.dual.NativeBannerView;
import ad.splash.dual.NativeMsgView;
import adsdk.core.ads.nativead.view.NativeFlowView;
import adsdk.core.ads.nativead.view.NativeCardView;
import ad.splash.dual.ImageOverlayView;
import ad.splash.dual.DualAdView;
import ad.splash.dual.BannerAdView;
import ad.view.overlay.NativeAdListener2;
import ad.view.overlay.AdCloseListener;
import com.hostapp.LaunchActivity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.List;

public class NativeAdManager {

    /**
     * Log tag for every Logger call in the class except those in closeNativeAD, which pass their
     * own decoded tags.
     */
    public String TAG = StringDecoder.decode(new byte[]{}, 0x11);

    // 原生广告组件
    private SparseArray<AdData> nativeDataArray = new SparseArray<>();
    /**
     * nativeViewArray maps an ad id to its rendering view; show fills it through putBaseNativeView
     * and the close listener empties it. nativeDataArray, above, maps an ad id to its AdData.
     * Negative ids are never stored in either array because the put methods check key >= 0.
     */
    private SparseArray<NativeAdListener2> nativeViewArray = new SparseArray<>();
    /**
     * Holds the view created by showNatSplash; it is set to null when a view shown for an ad with
     * id -1 closes.
     */
    private SplashAdView nativeSplashView;


    /**
     * Compares the open type against decoded constants in order and builds the matching view
     * class, with style refining two of the branches. For example, with the third open type, style
     * 5 gives NativeFlowView, style 6, 7 or 8 gives NativeBannerView, and anything else gives
     * NativeAdView. Returns null when no branch matches, and also for the last open type, which
     * starts LaunchActivity with the ad id as an extra instead of building a view.
     */
    private NativeAdListener2 getMsgViewByOpentype(Context context, AdInfo adInfo, NativeAdBean data) {
        String openType = adInfo.getOpenType();
        int style = adInfo.getStyle();
        NativeAdListener2 adListener2 = null;
        if (openType.equals(StringDecryptor.decrypt2(new byte[]{}, 0xe0))) {
            adListener2 = new NativeMsgView(context, data);
        } else if (openType.equals(StringDecryptor.decrypt2(new byte[]{}, 0x3e))) {
            adListener2 = new NativeAdView2(context, data);
        } else if (openType.equals(StringDecoder.decode(new byte[]{}, 0xd4))) {
            adListener2 = style == 5 ? new NativeFlowView(context, data) :
                    style > 5 && style < 9 ? new NativeBannerView(context, data) : new NativeAdView(context, data);
        } else if (openType.equals(StringDecoder.decode(new byte[]{}, 0x45))) {
            // Style 27 parses the ad's parameter string into an ad list: exactly two entries build
            // a DualAdView from the raw string, fewer than two fall back to AdBannerView, and more
            // than two leave the result null.
            if (style != 27) {
                switch (style) {
                    case 16:
                    case 17:
                    case 18:
                        adListener2 = new NativeCardView(context, data);
                        break;
                    default:
                        adListener2 = new AdBannerView(context, data);
                        break;
                }
            } else {
                String params = adInfo.getString(StringDecoder.decode(new byte[]{}, 0x84));
                List<AdInfo> adInfoList = AdManager.getAdManager().parseAdList(params);
                if (!TextUtils.isEmpty(params) && adInfoList.size() == 2) {
                    adListener2 = new DualAdView(context, params);
                } else if (adInfoList != null && adInfoList.size() < 2) {
                    adListener2 = new AdBannerView(context, data);
                }
            }
        } else if (openType.equals(StringDecryptor.decrypt2(new byte[]{}, 0xe7))) {
            adListener2 = new SplashAdView(context, data);
        } else if (openType.equals(StringDecoder.decode(new byte[]{}, 0xdf))) {
            Intent intent = new Intent(context, LaunchActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, 0x4c), adInfo.getId());
            // FLAG_ACTIVITY_NEW_TASK is needed because dispatchNativeAd passes the Application as
            // the context, not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return adListener2;
    }

    private NativeAdListener2 getMsgViewByOpentype(Context context, List<AdInfo> adInfos, List<NativeAdBean> nativeAdInfo) {
        for (int i = 0; i < adInfos.size(); i++) {
            AdInfo adInfo = adInfos.get(i);

            String openType = adInfo.getOpenType();
            if (!openType.equals(StringDecryptor.decrypt2(new byte[]{}, 0xcb))) {
                return null;
            }
        }

        return null;
    }

    /**
     * Returns true when a view was built and its display scheduled, or in the single early-return
     * case below. Returns false when no ad data exists, the channel is unknown, or no view could
     * be chosen; in the last two cases it also reports an error on the AdInfo and removes the
     * stored data for the ad id.
     */
    public boolean dispatchNativeAd(final AdInfo adInfo, final ActivityAdHost host) {
        Logger.w(TAG, StringDecoder.decode(new byte[]{}, 0xdf) + adInfo.getId());
        String channel_ = adInfo.getChannel();
        final AdData adData = AdManager.getAdManager().getAdListener(adInfo);
        Application context_ = SdkManager.instance().getApplication();
        NativeAdBean data = ((NativeAdBean) adData);
        String codeId = adInfo.getCodeId();
        if (adData == null) {
            Logger.w(TAG, StringDecryptor.decrypt2(new byte[]{}, 0x43));
            return false;
        }

        NativeAdListener2 adListener2;
        // For this channel, an open type that differs from the decoded value gets a BannerAdView,
        // with one parameter copied under another key before it is built and a fixed parameter set
        // afterwards. The matching open type goes through getMsgViewByOpentype instead.
        if (channel_.equals(StringDecoder.decode(new byte[]{}, 0x50))) {
            if (!adInfo.getOpenType().equals(StringDecryptor.decrypt2(new byte[]{}, 0xae))) {
                adInfo.putParam(StringDecoder.decode(new byte[]{}, 0x3e), adInfo.getString(StringDecryptor.decrypt2(new byte[]{}, 0x5b)));
                adListener2 = new BannerAdView(context_, data);
                adInfo.putParam(StringDecryptor.decrypt2(new byte[]{}, 0x5e), StringDecryptor.decrypt2(new byte[]{}, 0xc5));
            } else {
                adListener2 = getMsgViewByOpentype(context_, adInfo, data);
            }
        } else if (channel_.equals(StringDecoder.decode(new byte[]{}, 0x39))) {
            adListener2 = new SplashAdView(context_, data);
        } else if (channel_.equals(StringDecoder.decode(new byte[]{}, 0x7e))) {
            adListener2 = getMsgViewByOpentype(context_, adInfo, data);
            // If no view was built and the open type equals this decoded value, the method returns
            // true without scheduling anything.
            if (adListener2 == null && StringDecoder.decode(new byte[]{}, 0x51).equals(adInfo.getOpenType())) {
                return true;
            }
        } else {
            adInfo.reportError(StringDecryptor.decrypt2(new byte[]{}, 0xa1), StringDecryptor.decrypt2(new byte[]{}, 0xbe) + codeId);
            Logger.w(TAG, StringDecoder.decode(new byte[]{}, 0x3b) + codeId);
            removeNativeData(adInfo.getId());
            return false;
        }

        if (adListener2 == null) {
            adInfo.reportError(StringDecryptor.decrypt2(new byte[]{}, 0xc7), StringDecoder.decode(new byte[]{}, 0x95));
            Logger.w(TAG, StringDecoder.decode(new byte[]{}, 0x31));
            removeNativeData(adInfo.getId());
            return false;
        }
        final NativeAdListener2 finalAdListener = adListener2;
        // The view is shown 200 ms later on the main thread. Until then it is not registered in
        // nativeViewArray, so close calls made in that window find no view.
        MainThreads.postDelayed2(new Runnable() {
            @Override
            public void run() {
                show(adInfo, host, finalAdListener);
            }
        }, 200L);


        return true;
    }

    /**
     * Forwards state 1 to the registered view's onClick; other states do nothing.
     */
    public void eventCallBack(int adid, int state, Object data) {
        NativeAdListener2 baseNativeAdView = nativeViewArray.get(adid);

        if (state == 1) {
            baseNativeAdView.onClick();
        }

    }

    /**
     * 置入一个原生广告
     *
     * @param key  原生广告视图id
     * @param view NativeAdListener2对象
     */
    public void putBaseNativeView(int key, NativeAdListener2 view) {
        // Negative keys are dropped without notice, so a view for an ad with id -1 is never
        // registered.
        if (key >= 0) {
            nativeViewArray.put(key, view);
        }
    }

    /**
     * 获取一个原生广告
     *
     * @param key 原生广告视图id
     * @return NativeAdListener2对象
     */
    public NativeAdListener2 getBaseNativeViewById(int key) {
        // Returns null both for negative keys and for keys that were never registered.
        if (key >= 0) {
            return nativeViewArray.get(key);
        }
        return null;
    }

    public void removeBaseNativeView(int key) {
        if (key >= 0) {
            nativeViewArray.remove(key);
        }
    }

    /**
     * 置入一个原生广告数据
     *
     * @param key  原生广告Data的id
     * @param data AdData对象
     */
    public void putNativeData(int key, Object data) {
        // Only the first data stored under a key is kept, and later puts for the same key are
        // ignored until removeNativeData clears it. The cast to AdData throws ClassCastException
        // for any other type.
        if (key >= 0) {
            // 不能重复置入
            if (nativeDataArray.get(key) == null) {
                nativeDataArray.put(key, (AdData) data);
            }
        }
    }

    /**
     * 获取一个原生广告数据
     *
     * @param key 原生广告数据id
     * @return AdData对象
     */
    public Object getNativeDataById(int key) {
        if (key >= 0) {
            return nativeDataArray.get(key);
        }
        return null;
    }

    /**
     * Unlike the other accessors, this does not filter negative keys; a key with no stored data
     * only produces a log line.
     */
    public void removeNativeData(int key) {
        Logger.d(TAG, StringDecoder.decode(new byte[]{}, 0xc2));
        if (nativeDataArray.get(key) != null) {
            Logger.d(TAG, StringDecoder.decode(new byte[]{}, 0x24) + key + StringDecoder.decode(new byte[]{}, 0xc7) + nativeDataArray.size());
            nativeDataArray.remove(key);
            Logger.d(TAG, StringDecoder.decode(new byte[]{}, 0xbd) + nativeDataArray.size());
        } else {
            Logger.d(TAG, StringDecoder.decode(new byte[]{}, 0x2d) + key);
        }
    }

    /**
     * On close, the listener removes the view and data entries for the ad id. For id -1 it drops
     * the splash reference instead, because putBaseNativeView never stores negative keys.
     */
    private void show(AdInfo adInfo, ActivityAdHost host, NativeAdListener2 view) {
        view.setCloseListener(new AdCloseListener() {
            @Override
            public void onClose() {
                if (adInfo.getId() != -1) {
                    removeBaseNativeView(adInfo.getId());
                    removeNativeData(adInfo.getId());
                } else {
                    nativeSplashView = null;
                }
            }
        });
        putBaseNativeView(adInfo.getId(), view);
        // With no host, a listener created by AdManager for this ad is used as the render target.
        if (host != null) {
            view.onAdRendered(host);
        } else {
            view.onAdRendered(AdManager.getAdManager().createAdListener(adInfo));
        }
    }

    /**
     * Any previous splash view receives onAdError before it is replaced, so this class references
     * at most one splash view at a time.
     */
    public void showNatSplash(AdData adData) {
        if (nativeSplashView != null) {
            nativeSplashView.onAdError();
        }
        AdInfo adInfo = adData.getADParam();
        nativeSplashView = new SplashAdView(SdkManager.instance().getApplication(), ((NativeAdBean) adData));
        show(adInfo, AdManager.getAdManager().createAdListener(adInfo), nativeSplashView);
    }

    /**
     * 软件内打开嵌入式广告
     *
     * @param adData     AdData 对象
     * @param adListener ActivityAdHost 对象
     */
    public boolean openEmbeddedAd(AdData adData, ActivityAdHost adListener) {
        // Any failure, including a ClassCastException when adData is not a NativeAdBean, is caught
        // and the method returns false.
        try {
            NativeAdBean bean = (NativeAdBean) adData;
            NativeAdListener2 view = new ImageOverlayView(SdkManager.instance().getApplication(), bean);
            show(adData.getADParam(), adListener, view);
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * 关闭指定的嵌入式广告
     *
     * @param data 广告参数接口
     */
    public boolean closeEmbeddedAd(AdInfo data) {
        // Merges the passed parameters into the stored AdInfo with the same id, then calls
        // onAdError on the registered view if there is one. The method returns false in every
        // case.
        AdInfo info = AdManager.getAdManager().getAdParamById(data.getId());
        if (info != null) {
            info.merge(data);
            NativeAdListener2 view = this.nativeViewArray.get(data.getId());
            if (view != null) {
                view.onAdError();
            }
        }
        return false;
    }

    /**
     * 关闭指定的嵌入式广告
     *
     * @param placementId 下发广告唯一标识
     */
    public void closeNativeAD(String placementId) {
        // Scans the stored data for the first entry whose placement id matches and that has a
        // registered view, closes it by id and stops. An exception while reading any entry ends
        // the scan after logging.
        for (int i = 0; i < nativeDataArray.size(); i++) {
            try {
                AdData data = nativeDataArray.valueAt(i);

                AdInfo adInfo = data.getADParam();
                Logger.d(StringDecoder.decode(new byte[]{}, 0x70), StringDecryptor.decrypt2(new byte[]{}, 0x7e) + adInfo.getPlacementId());
                if (TextUtils.equals(adInfo.getPlacementId(), placementId)) {
                    NativeAdListener2 baseNativeAdView = nativeViewArray.get(adInfo.getId());
                    if (baseNativeAdView != null) {
                        Logger.i(StringDecoder.decode(new byte[]{}, 0x9d), StringDecoder.decode(new byte[]{}, 0xee) + adInfo.getId());
                        closeNativeAdById(adInfo.getId());
                        return;
                    }
                }
            } catch (Exception e) {
                Logger.e(StringDecryptor.decrypt2(new byte[]{}, 0xf5), StringDecryptor.decrypt2(new byte[]{}, 0xb4), e);
                return;
            }

        }
    }

    /**
     * 根据广告id关闭嵌入式广告
     *
     * @param id 广告id
     */
    public void closeNativeAdById(int id) {
        // The close is done by calling onAdError on the registered view; unknown or negative ids
        // do nothing.
        NativeAdListener2 baseNativeAdView = getBaseNativeViewById(id);
        if (baseNativeAdView != null) {
            baseNativeAdView.onAdError();
        }
    }
}
