/*
 * Turns the vivo native-ad callbacks for one AdInfo into a NativeAdBean and reports the outcome
 * back to that AdInfo. onADLoaded fills the bean from the first response and picks text, images or
 * a NativeVideoView according to the material mode. It attaches a CloseCallback and a
 * RegisterAdCallback, then either prices the ad for bidding through a ShowCallback or marks it
 * exposed at once. The finished bean is cached in the shared SecurityReporter's mNativeBeans under
 * the AdInfo id, where RegisterAdCallback, ShowCallback and CloseCallback later read or remove it.
 * Load failures, clicks and shows are forwarded to the AdInfo.
 */
package ad.floaticon;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.init.SdkManager;
import app.ads.core.util.common.Logger;
import app.imageloader.cache.ImageLoader;
import app.ads.manager.AdInfo;
import app.ads.manager.AdManager;
import app.ads.core.nativead.NativeAdBean;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;

import java.util.List;

public class NativeAdLoadListener implements NativeAdListener {
    /**
     * Shared with the reporter that started the load; its bean and view caches are keyed by
     * info.getId().
     */
    public final SecurityReporter reporter;
    public final AdInfo info;

    public NativeAdLoadListener(SecurityReporter reporter, AdInfo info) {
        this.reporter = reporter;
        this.info = info;
    }

    /**
     * Only the first response in the list is used; a null or empty list is reported as an error on
     * the info.
     */
    public void onADLoaded(List<NativeResponse> list) {
        // Loading is stopped first, so it ends on every path below, including the early returns.
        this.info.stopLoading();
        if (list != null && list.size() > 0) {
            NativeResponse nativeResponse = list.get(0);
            final NativeAdBean nativeAdBean = new NativeAdBean(AdManager.getAdManager().getApplication(), this.info);
            if (!TextUtils.isEmpty(nativeResponse.getAdMarkUrl())) {
                // The ad-mark image loads asynchronously, and the bean's icon is set only when the
                // bitmap arrives, possibly after this method has returned; a failure is only
                // logged and leaves the icon unset.
                ImageLoader.getDefault().loadThumbnail(AdManager.getAdManager().getApplication(), nativeResponse.getAdMarkUrl(), new ImageLoader.LoadListener() {
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        nativeAdBean.setIcon(bitmap);
                    }

                    public void onError(String url, String error) {
                        Log.e(StringDecoder.decode(new byte[]{}, 164), StringDecryptor.decode(new byte[]{}, 161));
                    }
                });
            }

            String iconUrl = nativeResponse.getIconUrl();
            if (iconUrl != null) {
                nativeAdBean.setIconUrl(iconUrl);
            }

            nativeAdBean.bindResponse(nativeResponse);
            nativeAdBean.setTitle(nativeResponse.getTitle());
            nativeAdBean.setDesc(nativeResponse.getDesc());
            // Status text follows the app status: 0 and 1 each get their own text, and any other
            // value shares a third.
            switch (nativeResponse.getAPPStatus()) {
                case 0:
                    nativeAdBean.setStatus(StringDecryptor.decode(new byte[]{}, 94));
                    break;
                case 1:
                    nativeAdBean.setStatus(StringDecryptor.decode(new byte[]{}, 186));
                    break;
                default:
                    nativeAdBean.setStatus(StringDecryptor.decode(new byte[]{}, 30));
            }

            // Both callbacks are installed before the material checks, so they stay on the info
            // and bean even when a branch below returns early.
            this.info.setCloseListener(new CloseCallback(this));
            nativeAdBean.setRegisterCallback(new RegisterAdCallback(this, nativeAdBean));
            // Material mode 1 needs at least one image URL, mode 4 builds a video view, and every
            // other mode goes to the default branch.
            switch (nativeResponse.getMaterialMode()) {
                case 1:
                    if (nativeResponse.getImgUrl() != null && nativeResponse.getImgUrl().size() > 0) {
                        // Action text depends on the image count, e.g. three URLs take the first
                        // text and exactly one URL takes the second.
                        if (nativeResponse.getImgUrl().size() > 1) {
                            nativeAdBean.setActionText(StringDecoder.decode(new byte[]{}, 21));
                        } else if (nativeResponse.getImgUrl().size() == 1) {
                            nativeAdBean.setActionText(StringDecoder.decode(new byte[]{}, 250));
                        }

                        nativeAdBean.setImageUrls(nativeResponse.getImgUrl());
                        Logger.i(StringDecoder.decode(new byte[]{}, 17), StringDecryptor.decode(new byte[]{}, 113) + this.info.getId());
                        this.info.setNativeAd(nativeAdBean);
                        break;
                    }

                    // With no image URLs the status is logged and the method returns, so the bean
                    // is neither set on the info nor cached.
                    this.info.logStatus(StringDecoder.decode(new byte[]{}, 78), StringDecoder.decode(new byte[]{}, 222));
                    return;
                case 4:
                    // Images are optional for video and are copied only when the first URL is
                    // non-null.
                    if (nativeResponse.getImgUrl() != null && nativeResponse.getImgUrl().size() > 0 && nativeResponse.getImgUrl().get(0) != null) {
                        nativeAdBean.setImageUrls(nativeResponse.getImgUrl());
                    }

                    nativeAdBean.setActionText(StringDecryptor.decode(new byte[]{}, 63));
                    // Built with the application context from SdkManager and kept as the bean's
                    // media view; SecurityReporter.registerView later reads it back through
                    // getMediaView.
                    final NativeVideoView nativeVideoView = new NativeVideoView(SdkManager.instance().getApplication());
                    nativeAdBean.setMediaView(nativeVideoView);
                    // Each event looks up the bean's video callback at call time, so a callback
                    // set after loading still receives later events; with none set, events are
                    // only logged.
                    nativeVideoView.setMediaListener(new MediaListener() {
                        public void onVideoStart() {
                            Logger.i(StringDecoder.decode(new byte[]{}, 84), StringDecryptor.decode(new byte[]{}, 68));
                            if (nativeAdBean.getVideoCallback() != null) {
                                nativeAdBean.getVideoCallback().onVideoLoad();
                                // A start is reported to the callback as both a load and a start
                                // of play, in that order.
                                nativeAdBean.getVideoCallback().onVideoAdStartPlay();
                            }

                        }

                        public void onVideoPause() {
                            Logger.i(StringDecryptor.decode(new byte[]{}, 198), StringDecoder.decode(new byte[]{}, 249));
                            if (nativeAdBean.getVideoCallback() != null) {
                                nativeAdBean.getVideoCallback().onVideoAdPaused();
                            }

                        }

                        public void onVideoPlay() {
                            Logger.i(StringDecoder.decode(new byte[]{}, 166), StringDecryptor.decode(new byte[]{}, 246));
                            if (nativeAdBean.getVideoCallback() != null) {
                                // Resumed play is reported as continue-play, separate from the
                                // first start.
                                nativeAdBean.getVideoCallback().onVideoAdContinuePlay();
                            }

                        }

                        public void onVideoError(VivoAdError vivoAdError) {
                            Logger.e(StringDecoder.decode(new byte[]{}, 219), StringDecoder.decode(new byte[]{}, 242) + vivoAdError.getCode() + StringDecoder.decode(new byte[]{}, 229) + vivoAdError.getMsg());
                            if (nativeAdBean.getVideoCallback() != null) {
                                nativeAdBean.getVideoCallback().onVideoError(vivoAdError.getCode(), vivoAdError.getMsg());
                            }

                        }

                        public void onVideoCompletion() {
                            Logger.e(StringDecoder.decode(new byte[]{}, 46), StringDecryptor.decode(new byte[]{}, 115));
                            if (nativeAdBean.getVideoCallback() != null) {
                                nativeAdBean.getVideoCallback().onVideoAdComplete();
                            }

                        }

                        public void onVideoCached() {
                            // Caching is only logged; no callback is told.
                            Logger.e(StringDecryptor.decode(new byte[]{}, 36), StringDecryptor.decode(new byte[]{}, 111));
                        }
                    });
                    Logger.i(StringDecryptor.decode(new byte[]{}, 145), StringDecryptor.decode(new byte[]{}, 110) + this.info.getId());
                    this.info.setNativeAd(nativeAdBean);
                    break;
                default:
                    // The type-based action text is set first and is overwritten below when image
                    // URLs exist, so it survives only for an ad with no usable images.
                    if (TextUtils.equals(this.info.getType(), StringDecoder.decode(new byte[]{}, 247))) {
                        nativeAdBean.setActionText(StringDecryptor.decode(new byte[]{}, 7));
                    }

                    if (nativeResponse.getImgUrl() != null && nativeResponse.getImgUrl().size() > 0 && nativeResponse.getImgUrl().get(0) != null) {
                        if (nativeResponse.getImgUrl().size() > 1) {
                            nativeAdBean.setActionText(StringDecryptor.decode(new byte[]{}, 54));
                        } else if (nativeResponse.getImgUrl().size() == 1) {
                            nativeAdBean.setActionText(StringDecryptor.decode(new byte[]{}, 168));
                        }

                        nativeAdBean.setImageUrls(nativeResponse.getImgUrl());
                    } else if (!TextUtils.equals(this.info.getType(), StringDecryptor.decode(new byte[]{}, 19))) {
                        Logger.i(StringDecoder.decode(new byte[]{}, 69), StringDecoder.decode(new byte[]{}, 195));
                        this.info.reportError(StringDecoder.decode(new byte[]{}, 245), StringDecoder.decode(new byte[]{}, 182), "", "");
                        return;
                    }

                    Logger.i(StringDecoder.decode(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 81) + this.info.getId());
                    this.info.setNativeAd(nativeAdBean);
            }

            // Bidding ads hand exposure to ShowCallback instead of being exposed now, while
            // non-bidding ads call notifyExposed straight away.
            if (this.info.isBidding()) {
                int price = nativeResponse.getPrice();
                // A zero price stops here after logging: the bean was already set on the info
                // above, but it is not cached in mNativeBeans and no price or show callback is
                // set.
                if (price == 0) {
                    this.info.logStatus(StringDecryptor.decode(new byte[]{}, 84), StringDecoder.decode(new byte[]{}, 137));
                    return;
                }

                // ShowCallback keeps the price so the accept or reject outcome can later be
                // reported back to this response.
                this.info.setShowCallback(new ShowCallback(this, nativeResponse, price));
                this.info.setPrice(price);
            } else {
                this.info.notifyExposed();
            }

            // Cached last, only after every check passed; RegisterAdCallback reads it back by the
            // same id when bidding.
            this.reporter.mNativeBeans.put(this.info.getId(), nativeAdBean);
        } else {
            Logger.i(StringDecoder.decode(new byte[]{}, 214), StringDecoder.decode(new byte[]{}, 16));
            this.info.reportError(StringDecoder.decode(new byte[]{}, 255), StringDecryptor.decode(new byte[]{}, 89), "", "");
        }

    }

    public void onNoAD(AdError adError) {
        Logger.d(StringDecoder.decode(new byte[]{}, 39), StringDecoder.decode(new byte[]{}, 98) + adError.getErrorCode() + StringDecoder.decode(new byte[]{}, 132) + adError.getErrorMsg());
        // The numeric code is passed on as a string, e.g. code 40218 becomes 40218 in text, and
        // the second argument is empty, unlike the empty-list report.
        this.info.reportError(StringDecoder.decode(new byte[]{}, 45), "", adError.getErrorCode() + "", adError.getErrorMsg());
    }

    /**
     * Clicks and shows carry the response but only notify the info; the response itself is not
     * used.
     */
    public void onClick(NativeResponse nativeResponse) {
        Logger.d(StringDecoder.decode(new byte[]{}, 134), StringDecryptor.decode(new byte[]{}, 170));
        this.info.notifyClick();
    }

    public void onAdShow(NativeResponse nativeResponse) {
        Logger.d(StringDecoder.decode(new byte[]{}, 58), StringDecryptor.decode(new byte[]{}, 242));
        this.info.notifyShow();
    }
}
