/*
 * Loads the first image of an ad's native data and writes that image's pixel width and height into
 * the ad's parameter map, or reports a failure or error through the AdInfo. One of three branches
 * runs. With an image list, the image is fetched through ImageLoader and the size is recorded in
 * its callback. With a bitmap already set, its size is recorded at once. Otherwise, an error is
 * raised only when there is no icon, no media view and a non-matching render type.
 */
package app.ad.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.ads.core.nativead.AdData;
import app.ads.manager.AdInfo;
import app.ads.manager.AdManager;
import app.sdk.base.common.asset.Logger;
import app.imageloader.cache.ImageLoader;

import java.util.HashMap;

public class AdImageLoader {

    public static void loadAdImage(final AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        AdData adData = AdManager.getAdManager().getAdListener(adInfo);
        if (adData == null) {
            // Missing ad data counts as a failure (notifyFailure), not an error.
            adInfo.notifyFailure(StringDecryptor.decrypt2(new byte[]{}, 13), StringDecryptor.decrypt2(new byte[]{}, 143), "", "");
        } else {
            if (adData.getImageList() != null && adData.getImageList().size() > 0) {
                // Only the first URL is loaded; the other images in the list are ignored.
                final String imageUrl = adData.getImageList().get(0);
                ImageLoader.getDefault().loadImage(AdManager.getAdManager().getApplication(), imageUrl, new ImageLoader.LoadListener() {
                    @Override
                    public void onError(String typeTag, String message) {
                        // The error text joins the loader's type tag and its message with decoded
                        // separators.
                        adInfo.notifyError(StringDecoder.decode(new byte[]{}, 142), StringDecoder.decode(new byte[]{}, 195) + typeTag + StringDecryptor.decrypt2(new byte[]{}, 221) + message, "", "");
                    }

                    @Override
                    public void onBitmapLoaded(String uri, Bitmap loadedImage) {
                        // only the first loaded bitmap is kept
                        if (null != loadedImage && adData.getBigBitmap() == null) {
                            adData.setBigBitmap(loadedImage);
                            AdInfo param = adData.getADParam();
                            if (param != null) {
                                // A missing param object or map skips both the size entries and
                                // the logging, but the bitmap stays set.
                                HashMap<String, String> params = param.getParamMap();
                                if (params != null) {
                                    String width = String.valueOf(loadedImage.getWidth());
                                    params.put(StringDecoder.decode(new byte[]{}, 87), width);

                                    String height = String.valueOf(loadedImage.getHeight());
                                    params.put(StringDecoder.decode(new byte[]{}, 68), height);

                                    String msg = StringDecoder.decode(new byte[]{}, 148) + adInfo.getAdId() + StringDecoder.decode(new byte[]{}, 118) + adInfo.getSlotId();
                                    Logger.logInfo(StringDecryptor.decrypt2(new byte[]{}, 133), msg);
                                    msg = StringDecryptor.decrypt2(new byte[]{}, 133) + loadedImage.getWidth() + StringDecryptor.decrypt2(new byte[]{}, 84) + loadedImage.getHeight();
                                    Logger.logInfo(StringDecoder.decode(new byte[]{}, 67), msg);
                                }
                            }
                        }

                    }
                });
            } else if (adData.getBigBitmap() != null) {
                // This branch has no image list, so the size is taken from a bitmap set earlier,
                // without loading or logging.
                AdInfo param = adData.getADParam();
                if (param != null) {
                    HashMap<String, String> params = param.getParamMap();
                    if (params != null) {
                        String width = String.valueOf(adData.getBigBitmap().getWidth());
                        params.put(StringDecryptor.decrypt2(new byte[]{}, 246), width);

                        String height = String.valueOf(adData.getBigBitmap().getHeight());
                        params.put(StringDecryptor.decrypt2(new byte[]{}, 147), height);
                    }
                }
            } else if (TextUtils.isEmpty(adData.getIconUrl()) && adData.getMediaView() == null && !TextUtils.equals(adData.getRenderType(), StringDecoder.decode(new byte[]{}, 160))) {
                adInfo.notifyError(StringDecryptor.decrypt2(new byte[]{}, 81), StringDecoder.decode(new byte[]{}, 228), "", "");
            }
        }
    }
}
