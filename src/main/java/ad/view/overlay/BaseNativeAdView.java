/*
 * Renders a native ad inside a frame view, using one of three sources: the ad's own media view, a
 * large bitmap already cached on the ad data, or an image fetched by URL (the first non-empty
 * image, else the icon). Once content is present the view is marked clickable. The fetched-image
 * path then registers the view with the ad holder and reports the show itself, while the other two
 * paths leave that to renderAd. Load failures go to adParam.onFailed when its status is not -1,
 * and otherwise to AdInfo.report with LOAD_FAILED. Reporting marks the ad shown and exposed, then
 * hands this view to the activity host, or to the global AdManager when no host is given.
 */
package ad.view.overlay;

import app.ads.manager.AdInfo;
import app.ads.manager.AdManager;
import app.ads.manager.ActivityAdHost;
import app.sdk.common.util.log.Logger;
import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.imageloader.cache.ImageLoader;
import app.sdk.common.util.display.DensityUtils;
import app.ads.core.nativead.AdData;
import app.ads.core.nativead.NativeAdBean;
import app.ads.core.nativead.NativeAdHolder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xd.hdrqjh.xxx.vivo.R;

import java.util.List;

public abstract class BaseNativeAdView extends AdFrameView {
    public BaseNativeAdView(@NonNull Context context, NativeAdBean nativeAdBean) {
        this(context, null, nativeAdBean);
    }

    public BaseNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, NativeAdBean nativeAdBean) {
        this(context, attrs, 0, nativeAdBean);
    }

    public BaseNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, NativeAdBean nativeAdBean) {
        super(context, attrs, defStyleAttr, nativeAdBean);
        // Loads during construction when the ad is ready. Passing a null host means reportEvent
        // will register the view with AdManager instead of an activity host.
        if (isReady()) {
            loadAd(null);
        }
    }


    @Override
    public void loadAd(final ActivityAdHost activityAdHost) {
        View mediaView = adView.getMediaView();
        if (mediaView != null) {
            // A View can have only one parent, so the media view is detached from any previous
            // container before attachView adds it here; adding a view that still has a parent
            // throws.
            if (mediaView.getParent() != null) {
                ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            }
            this.clickable = true;
            attachView(mediaView);
        } else {
            String imgUrl = getImageUrl();
            // A bitmap cached on the ad data by an earlier load is reused without calling the
            // image loader. Neither this branch nor the media-view branch registers or reports;
            // renderAd does that.
            if (adView.getBigBitmap() != null) {
                this.clickable = true;
                onBitmapLoaded(adView.getBigBitmap());
            } else {
                // Nothing to show: there is no media view, no cached bitmap, and neither a
                // non-empty image URL nor an icon URL.
                if (TextUtils.isEmpty(imgUrl)) {
                    // The same status split appears in onError. Here it also ends loadAd early, so
                    // no bitmap load is attempted.
                    if (adParam.getStatus() != -1) {
                        adParam.onFailed(StringDecryptor.decrypt2(new byte[]{}, 218), StringDecryptor.decrypt2(new byte[]{}, 224), "", "");
                    } else {
                        AdInfo.report(adParam.getValue(StringDecoder.decode(new byte[]{}, 132)), AdInfo.AdTypeConstants.LOAD_FAILED, adParam.getReportData());
                    }
                    return;
                }
                loadBitmap(imgUrl, new ImageLoader.LoadListener() {
                    @Override
                    public void onBitmapLoaded(String imageUrl, Bitmap bitmap) {

                        // Without adParam there is nothing to report a result to, so the callback
                        // only logs and returns.
                        if (adParam == null) {
                            Logger.log(StringDecoder.decode(new byte[]{}, 240), StringDecryptor.decrypt2(new byte[]{}, 75));
                            return;
                        }
                        if (bitmap == null) {
                            adParam.onFailed(StringDecryptor.decrypt2(new byte[]{}, 179), StringDecryptor.decrypt2(new byte[]{}, 44), "", "");
                            return;
                        }
                        // A recycled bitmap cannot be drawn, so it is reported as a failure
                        // instead of being bound.
                        if (bitmap.isRecycled()) {
                            adParam.onFailed(StringDecryptor.decrypt2(new byte[]{}, 110), StringDecoder.decode(new byte[]{}, 210), "", "");
                            return;
                        }

                        //bind bitmap
                        adView.setBigBitmap(bitmap);
                        // The bitmap was cached on adView just above, so a later loadAd takes the
                        // cached branch. The inherited clickable field is reached through the
                        // outer class because this code runs inside the anonymous listener.
                        BaseNativeAdView.super.clickable = true;
                        BaseNativeAdView.this.onBitmapLoaded(bitmap);

                        //bind native
                        if (adListener != null) {
                            // Unlike the other branches, this path registers the holder and
                            // reports here, because this callback is where the image becomes
                            // available.
                            attachAd(adListener.getHolder());
                        }
                        //report
                        reportEvent(activityAdHost, getAdType());
                    }


                    @Override
                    public void onError(String imageUrl, String message) {
                        if (adParam == null) {
                            Logger.log(StringDecryptor.decrypt2(new byte[]{}, 173), StringDecryptor.decrypt2(new byte[]{}, 91));
                            return;
                        }

                        if (adParam.getStatus() != -1) {
                            adParam.onFailed(StringDecryptor.decrypt2(new byte[]{}, 159), message, "", "");
                        } else {
                            AdInfo.report(adParam.getValue(StringDecoder.decode(new byte[]{}, 168)), AdInfo.AdTypeConstants.LOAD_FAILED, adParam.getReportData());

                        }
                    }
                });
            }
        }
    }


    /**
     * Builds a center-cropped image view tagged with a fixed key. A null bitmap yields a
     * solid-colour placeholder instead of an empty image.
     */
    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setTag(StringDecoder.decode(new byte[]{}, 210));
        if (bitmap != null) {
            iv.setImageBitmap(bitmap);

        } else {
            iv.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 35)));
        }
        return iv;
    }

    /**
     * Returns the first non-empty entry of the image list; for example, [null, "", "b.png"] gives
     * "b.png". An empty or all-empty list falls through to the icon URL, which may itself be
     * empty, and a null adView gives null.
     */
    public String getImageUrl() {
        String imgUrl = null;
        if (adView != null) {
            List<String> imgList = adView.getImageList();
            if (imgList != null && imgList.size() > 0) {
                for (String img : imgList) {
                    if (!TextUtils.isEmpty(img)) {
                        imgUrl = img;
                        break;
                    }
                }

            }
            // fall back to the icon when no usable image was found
            if (imgUrl == null) {
                imgUrl = adView.getIconUrl();
            }
        }
        return imgUrl;
    }

    /**
     * 添加广告来源和logo
     */
    public void addSourceAndLogo(LinearLayout zoneFewLayout) {
        // The source label is added only when the ad names a source. The logo image is always
        // added, using either the ad's bitmap or a bundled fallback drawable.
        if (adView == null) {
            return;
        }
        if (!TextUtils.isEmpty(adView.getAdSource())) {
            TextView textView = new TextView(getContext());
            textView.setId(R.id.tv_source);
            textView.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 72)));
            textView.setText(adView.getAdSource());
            textView.setPadding(DensityUtils.dp2px(getContext(), 5f), 0, DensityUtils.dp2px(getContext(), 5f), 0);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(10f);

            textView.setText(adView.getAdSource());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            zoneFewLayout.addView(textView, layoutParams);


        }
        ImageView imageView;
        int maxHeight = DensityUtils.dp2px(getContext(), 15f);
        int imageWidth;
        imageView = new ImageView(getContext());

        if (adView.getAdLogo() != null) {
            // Scales the logo to the fixed 15dp height while keeping its aspect ratio, multiplying
            // before dividing to keep integer precision. For example, a 60x20 px logo with
            // maxHeight 45 px gets width 60*45/20 = 135.
            imageWidth = adView.getAdLogo().getWidth() * maxHeight / adView.getAdLogo().getHeight();
            imageView.setImageBitmap(adView.getAdLogo());
        } else {
            // Without a logo bitmap, the bundled drawable gets a fixed 30dp width.
            imageWidth = DensityUtils.dp2px(getContext(), 30f);
            imageView.setImageResource(R.drawable.sqr);
        }
        imageView.setId(R.id.y02);

        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(imageWidth, DensityUtils.dp2px(getContext(), 15f));
        layoutParams1.leftMargin = DensityUtils.dp2px(getContext(), 10f);
        zoneFewLayout.addView(imageView, layoutParams1);
    }

    @Override
    public void renderAd(ActivityAdHost activityAdHost) {
        // clickable is set only once loadAd has content (a media view or a bitmap), so calling
        // this earlier neither attaches nor reports.
        if (clickable) {
            if (adListener != null) {
                attachAd(adListener.getHolder());
            }
            reportEvent(activityAdHost, getAdType());
        }
    }


    /**
     * Reads from the argument, not the adParam field. Negative values become 1000, while zero is
     * returned as is.
     */
    public int getDurationOrDefault(AdInfo adParam) {
        int duration = adParam.getInt(StringDecoder.decode(new byte[]{}, 145));
        if (duration < 0) {
            duration = 1000;
        }
        return duration;
    }

    @Override
    public void reportEvent(ActivityAdHost activityAdHost, String imgType) {
        if (adParam != null) {
            // The shown and exposed flags are set whenever adParam exists, whichever report path
            // follows.
            adParam.markShown();
            adParam.markExposed();
            if (adParam.getStatus() != -1) {
                // reportShow runs only when none of the four configured values matches its
                // expected string, compared case-insensitively. Any match sends no show report
                // from here.
                if (StringDecryptor.decrypt2(new byte[]{}, 227).equalsIgnoreCase(adParam.getValue(StringDecoder.decode(new byte[]{}, 10)))) {

                } else if (StringDecoder.decode(new byte[]{}, 172).equalsIgnoreCase(adParam.getValue(StringDecryptor.decrypt2(new byte[]{}, 61)))) {

                } else if (StringDecryptor.decrypt2(new byte[]{}, 255).equalsIgnoreCase(adParam.getValue(StringDecoder.decode(new byte[]{}, 194)))) {

                } else if (StringDecryptor.decrypt2(new byte[]{}, 233).equalsIgnoreCase(adParam.getValue(StringDecryptor.decrypt2(new byte[]{}, 145)))) {

                } else
                    adParam.reportShow();
            } else {
                AdInfo.report(adParam.getValue(StringDecoder.decode(new byte[]{}, 141)), AdInfo.AdTypeConstants.SHOW, adParam.getReportData());
            }
        }

        // Registration failures are logged and swallowed, so callers never see an exception from
        // this hand-off.
        try {
            if (activityAdHost != null) {
                activityAdHost.addADView(this, imgType);
            } else {
                AdManager.getAdManager().addAdView(this, imgType);
            }

        } catch (Exception exception) {
            Logger.error(StringDecoder.decode(new byte[]{}, 190), StringDecoder.decode(new byte[]{}, 143), exception);
        }
    }

    /**
     * 绑定下载进度
     */
    public void bindDownloadProgress(final TextView textView) {
        // Progress updates replace the given text. A null textView makes every callback do
        // nothing, although the listener is still installed.
        adView.setDownloadListener(new AdData.DownloadListener() {

            @Override
            public void appInstalled() {
                if (null != textView) {
                    textView.setText(StringDecryptor.decrypt2(new byte[]{}, 201));

                }

            }

            @Override
            public void downloadActive(int percent) {
                if (null != textView) {

                    // The text is a prefix, the raw percent value and a suffix joined together, so
                    // the number appears exactly as it was passed.
                    textView.setText(StringDecryptor.decrypt2(new byte[]{}, 91) + percent + StringDecoder.decode(new byte[]{}, 187));
                }
            }

            @Override
            public void downloadFailed(int code, String reason) {
                if (null != textView) {
                    // On failure the ad's button text is restored. When the ad has none, the last
                    // progress text stays.
                    if (!TextUtils.isEmpty(adView.getButtonText())) {
                        textView.setText(adView.getButtonText());
                    }
                }
            }

            @Override
            public void downloadFinished() {
                if (null != textView) {
                    textView.setText(StringDecoder.decode(new byte[]{}, 4));
                }
            }

        });

    }

    /**
     * All image fetches in loadAd go through this method, so a subclass can override it to change
     * how the bitmap is obtained; the result arrives through loadListener.
     */
    public void loadBitmap(String urlString, ImageLoader.LoadListener loadListener) {
        ImageLoader.getDefault().loadImage(getContext(), urlString, loadListener);
    }


    @Override
    public void attachAd(NativeAdHolder nativeAdHolder) {

        // The two registerView overloads run in separate try blocks, so a failure in the first
        // does not skip the second. One such failure is a ClassCastException when the container's
        // layout params are not FrameLayout.LayoutParams.
        try {

            adView.registerView(nativeAdHolder, addedViews, (FrameLayout.LayoutParams) nativeAdHolder.getContainer().getLayoutParams());
        } catch (Exception e) {
            Logger.error(StringDecryptor.decrypt2(new byte[]{}, 178), StringDecryptor.decrypt2(new byte[]{}, 115), e);
        }
        try {

            // This overload casts the container to ViewGroup and passes its layout params without
            // a cast.
            adView.registerView((ViewGroup) nativeAdHolder.getContainer(), addedViews, nativeAdHolder.getContainer().getLayoutParams());
        } catch (Exception e) {
            Logger.error(StringDecryptor.decrypt2(new byte[]{}, 164), StringDecryptor.decrypt2(new byte[]{}, 77), e);

        }

    }
}
