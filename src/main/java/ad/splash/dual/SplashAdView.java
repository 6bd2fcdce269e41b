/*
 * Builds a full-screen splash ad and runs its four-second countdown. initViews inflates one of two
 * layouts based on the remote ad mode, fills the title, description, action button and host-app
 * info, registers the clickable views, and then adds the inflated root to this view. The ad image
 * reaches imageContainer in one of two ways: onBitmapLoaded receives a bitmap, or attachView
 * receives a child view and fills the container from getImageUrl. buttonRow is added last so it
 * draws on top. The timer starts in reportEvent, and it is cancelled in onAdError, which runs when
 * the countdown ends or when the countdown text is tapped.
 */
package ad.splash.dual;

import app.config.remote.SplashConfig;
import app.imageloader.cache.ImageLoader;
import app.asset.Logger;
import ad.view.overlay.BaseNativeAdView;
import app.ads.core.nativead.NativeAdBean;
import app.ads.core.nativead.NativeAdHolder;
import app.ads.manager.ActivityAdHost;
import app.ads.manager.AdInfo;
import app.cipher.StringDecoder;
import adsdk.common.core.util.strings.TextDecoder;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.widget.ScalableLayout;
import com.button.ActionButtonView;
import com.xd.hdrqjh.xxx.vivo.R;

public class SplashAdView extends BaseNativeAdView {

    /**
     * Hidden until the first tick under four seconds. Tapping it ends the ad through onAdError,
     * the same path the timer takes when it finishes.
     */
    public TextView countdownText;

    /**
     * The inflated layout. initViews adds it to this view only after binding, and bindAppInfo
     * looks up its app name, version and icon views, so it must be set before that call.
     */
    public ViewGroup rootView;

    /**
     * Holds the ad image, its overlay, any attached child and buttonRow. Its scale is fixed at 4:3
     * by attachView, or set from a landscape bitmap's aspect ratio by onBitmapLoaded.
     */
    public ScalableLayout imageContainer;

    /**
     * Built in initViews and placed at the bottom-right of imageContainer once the image is in,
     * then passed to addSourceAndLogo.
     */
    public LinearLayout buttonRow;

    /**
     * Created in initViews, started in reportEvent and cancelled in onAdError. The null checks
     * cover calls that arrive before initViews.
     */
    public CountDownTimer countDownTimer;

    public SplashAdView(Context context, NativeAdBean bean) {
        super(context, bean);
    }

    public final void bindButton(final ActionButtonView btnView) {
        // Swallow clicks on the ad background.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Tapping the countdown goes through this class's onAdError, so the timer is cancelled
        // before the base handling runs.
        countdownText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onAdError();
            }
        });
        // Passes the action button's inner text view, whose id initViews reset to
        // action_button_text.
        bindDownloadProgress(btnView.getTextView());
    }

    @Override
    public String getAdType() {
        return StringDecoder.decode(new byte[]{}, 109);
    }

    @Override
    public void onAdError() {
        // Cancelling first stops a pending onFinish from calling onAdError a second time after a
        // tap has already ended the ad.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onAdError();
    }

    @Override
    public void attachView(View childView) {
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageParams.gravity = Gravity.CENTER;
        // 4/3 as a float, so the container is laid out at a 4:3 ratio regardless of the child's
        // size.
        float scale = 1.3333334f;
        imageContainer.setScale(scale);
        Logger.log(TextDecoder.decode(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 233) + scale);
        // A null bitmap makes fillImageContainer load from getImageUrl. The child is added after
        // that image and overlay, and buttonRow after the child, because later FrameLayout
        // children draw on top.
        fillImageContainer(imageContainer, null);
        imageContainer.addView(childView, imageParams);
        FrameLayout.LayoutParams rowParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        imageContainer.addView(buttonRow, rowParams);
        addSourceAndLogo(buttonRow);
    }

    /**
     * With a bitmap, the image and overlay are added straight away. With null, an empty image view
     * plus overlay are added and filled asynchronously. If the URL is also empty, nothing is
     * added. The overlay always goes in after the image so it covers it.
     */
    public final void fillImageContainer(ScalableLayout container, Bitmap bitmap) {
        if (bitmap != null) {
            container.addView(createImageView(getContext(), bitmap), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            ImageView cornerImg = new ImageView(getContext());
            cornerImg.setScaleType(ImageView.ScaleType.FIT_XY);
            cornerImg.setImageResource(R.drawable.ad_image_overlay);
            container.addView(cornerImg, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                final ImageView imageView = createImageView(getContext(), null);
                container.addView(imageView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                ImageView cornerImg = new ImageView(getContext());
                cornerImg.setScaleType(ImageView.ScaleType.FIT_XY);
                cornerImg.setImageResource(R.drawable.ad_image_overlay);
                container.addView(cornerImg, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                loadBitmap(imageUrl, new ImageLoader.LoadListener() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap loadedBitmap) {
                        // If adParam is null when the load completes, the image view is left empty
                        // under the overlay.
                        if (adParam == null) {
                            Logger.logError(StringDecoder.decode(new byte[]{}, 194), StringDecoder.decode(new byte[]{}, 59));
                            return;
                        }

                        // A null result is only logged, leaving the blank image view in place.
                        if (loadedBitmap == null) {
                            Logger.log(TextDecoder.decode(new byte[]{}, 176), TextDecoder.decode(new byte[]{}, 103));
                            return;
                        }
                        Logger.log(TextDecoder.decode(new byte[]{}, 95), StringDecoder.decode(new byte[]{}, 167));
                        imageView.setImageBitmap(loadedBitmap);
                    }

                    @Override
                    public void onError(String url, String error) {
                        // Load failures are only logged; there is no retry and no fallback image.
                        Logger.log(StringDecoder.decode(new byte[]{}, 193), StringDecoder.decode(new byte[]{}, 207) + error);
                    }
                });
            }
        }
        Logger.log(TextDecoder.decode(new byte[]{}, 203), StringDecoder.decode(new byte[]{}, 246));
    }

    @Override
    public boolean isReady() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);
        return true;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // A missing bitmap is reported instead of shown. Status -1 goes to AdInfo.report as a
        // splash ad, and any other status goes to trackEvent. The view is then marked not
        // clickable and nothing is added to the container.
        if (bitmap == null) {
            Logger.log(StringDecoder.decode(new byte[]{}, 136), StringDecoder.decode(new byte[]{}, 248));
            if (adParam.getStatus() != -1) {
                adParam.trackEvent(StringDecoder.decode(new byte[]{}, 249), "", "", "");
            } else {
                AdInfo.report(adParam.getValue(StringDecoder.decode(new byte[]{}, 110)), AdInfo.AdTypeConstants.SPLASH, adParam.getReportData());
            }
            clickable = false;
        } else {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageBitmap(bitmap);
            // Given the ad_image id so the image can be found by id later.
            imageView.setId(R.id.ad_image);
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageParams.gravity = Gravity.CENTER;
            // Small images keep their own size instead of being stretched.
            if (bitmapWidth < 150 || bitmapHeight < 150) {
                // For example, a 120x300 bitmap stays 120x300 and centred, while a 600x400 bitmap
                // fills the container.
                imageParams.width = bitmapWidth;
                imageParams.height = bitmapHeight;
            }

            // Only landscape bitmaps change the scale. For example, 1200x600 gives 2.0, while
            // portrait or square images keep the container's existing scale.
            if (bitmapWidth > bitmapHeight) {
                imageContainer.setScale(bitmapWidth * 1.0f / bitmapHeight);
            }

            imageContainer.addView(imageView, imageParams);
            FrameLayout.LayoutParams rowParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rowParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            imageContainer.addView(buttonRow, rowParams);
            addSourceAndLogo(buttonRow);
        }
    }

    @Override
    public void initViews() {
        int pageType = SplashConfig.getInstance().getAdMode();
        // Mode 0 selects the default layout and container mode 0. Any other value selects the
        // alternate layout and mode 1.
        if (pageType == 0) {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.splash_ad_layout, null);
        } else {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.splash_ad_layout_alt, null);
        }

        TextView titleText = (TextView) rootView.findViewById(R.id.title_text);
        countdownText = (TextView) rootView.findViewById(R.id.countdown_text);
        imageContainer = (ScalableLayout) rootView.findViewById(R.id.image_container);
        TextView descText = (TextView) rootView.findViewById(R.id.desc_text);
        ActionButtonView actionBtn = (ActionButtonView) rootView.findViewById(R.id.action_button);
        // The inner text view gets its own id so the holder's button id below refers to the text
        // rather than the wrapper.
        actionBtn.getTextView().setId(R.id.action_button_text);
        buttonRow = new LinearLayout(getContext());
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setId(R.id.button_row);
        // The holder maps the title, description, button text, image container and row ids in
        // rootView. It becomes adListener.
        NativeAdHolder.AdItem helper = new NativeAdHolder.AdItem(rootView);
        helper.setButtonId(R.id.action_button_text);
        helper.setTitleId(R.id.title_text);
        helper.setDescId(R.id.desc_text);
        helper.setImageId(R.id.image_container);
        helper.setRowId(R.id.button_row);
        adListener = helper;

        if (pageType == 0) {
            imageContainer.setMode(0);
        } else {
            imageContainer.setMode(1);
        }

        // Four seconds with 100 ms ticks. Whole seconds are rounded down and shown plus one: 3450
        // ms shows 4 and 250 ms shows 1. The first tick near 4000 ms gives time 4 and stays
        // hidden.
        countDownTimer = new CountDownTimer(4 * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                long time = millisUntilFinished / 1000;
                if (countdownText != null && time < 4) {
                    countdownText.setVisibility(VISIBLE);
                    countdownText.setText(StringDecoder.decode(new byte[]{}, 122) + (time + 1) + StringDecoder.decode(new byte[]{}, 166));
                }
            }

            @Override
            public void onFinish() {
                onAdError();
            }
        };
        // The ad_content view gets a white background with no padding or margins. The cast assumes
        // its parent is a FrameLayout.
        View line = rootView.findViewById(R.id.ad_content);
        line.setBackgroundColor(Color.WHITE);
        line.setPadding(0, 0, 0, 0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) line.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        line.setLayoutParams(params);
        addedViews.add(line);
        // Without adView, the method returns here, before the texts, button binding and app info
        // are set and before rootView is added to this view.
        if (adView == null) {
            return;
        }

        if (actionBtn != null) {
            actionBtn.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 122)));
            actionBtn.setButtonBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 173)));
        }

        // An empty description becomes an empty string, while the title and button text fall back
        // to fixed strings.
        String desc = !TextUtils.isEmpty(adView.getDesc()) ? adView.getDesc() : "";
        String title = !TextUtils.isEmpty(adView.getTitle()) ? adView.getTitle() : TextDecoder.decode(new byte[]{}, 152);
        String button = !TextUtils.isEmpty(adView.getButtonText()) ? adView.getButtonText() :
                StringDecoder.decode(new byte[]{}, 249);
        if (titleText != null && !TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }

        if (!TextUtils.isEmpty(desc) || !TextUtils.isEmpty(title)) {
            // With no description, the title is shown in the description slot too. For example, an
            // empty description and the title "X" show "X" in both views.
            desc = TextUtils.isEmpty(desc) ? title : desc;
            descText.setVisibility(VISIBLE);
            descText.setText(desc);
        }

        // These join ad_content in addedViews, the list of views the ad registers.
        addedViews.add(imageContainer);
        addedViews.add(actionBtn);
        actionBtn.getTextView().setText(button);
        // Runs after the texts are set, and before rootView is attached so the view tree is
        // complete when it is added.
        bindAppInfo();
        bindButton(actionBtn);
        Logger.log(TextDecoder.decode(new byte[]{}, 113), StringDecoder.decode(new byte[]{}, 178));
        FrameLayout.LayoutParams mainParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(rootView, mainParams);
    }

    @Override
    public void reportEvent(ActivityAdHost event, String errorCode) {
        // Base reporting runs first, then the countdown starts. Calling start again restarts the
        // full four seconds.
        super.reportEvent(event, errorCode);

        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    /**
     * Fills the app name, version and icon from this app's own PackageInfo. The name comes from
     * the label resource id.
     */
    public final void bindAppInfo() {
        TextView appName = (TextView) rootView.findViewById(R.id.app_name);
        TextView appVersion = (TextView) rootView.findViewById(R.id.app_version);
        ImageView appIcon = (ImageView) rootView.findViewById(R.id.app_icon);

        try {
            PackageManager packageManager = getContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getContext().getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            appName.setText(getContext().getResources().getString(labelRes));
            appVersion.setText(packageInfo.versionName);
            appIcon.setImageDrawable(packageInfo.applicationInfo.loadIcon(packageManager));
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the running app's own package. On NameNotFoundException the views
            // keep their layout defaults.
            e.printStackTrace();
        }
    }
}
