/*
 * Builds a native ad view in one of two layouts, chosen by the ad's template type. Templates 9, 10
 * and 11 wrap the ad's own media view in a plain frame with a close icon. Every other type
 * inflates an XML layout and fills in the title, description, action button and optional app
 * details. onAdRendered then calls isReady, which sizes the view for its template and decides
 * between renderAd and attaching through the holder with a pulsing action button. Image material
 * arrives through onBitmapLoaded or attachView, and both layer a background under it with
 * applyBackground. bigBitmap is shared between these paths and is recycled in onAdError.
 */
package ad.splash.dual;

import app.ads.manager.ActivityAdHost;
import app.ads.manager.AdInfo;
import app.ads.core.nativead.AdData;
import app.ads.core.nativead.NativeAdBean;
import app.ads.core.nativead.NativeAdHolder;
import ad.view.overlay.BaseNativeAdView;
import sdk.ad.common.util.display.DensityUtils;
import app.imageloader.cache.ImageLoader;
import app.asset.Logger;
import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.widget.ScalableLayout;
import com.xd.hdrqjh.xxx.vivo.R;

public class NativeAdView extends BaseNativeAdView {

    /**
     * Read from the ad parameters in initViews; isReady and initViews2 branch on it, so initViews
     * must run before either.
     */
    public int templateType;

    /**
     * All of these are assigned only in initViews2 or bindAdInfo, so they stay null for templates
     * 9, 10 and 11.
     */
    public TextView titleText, descText, appNameText, companyText, versionText,
            privacyText, permissionText, actionButton, introduceButton;

    /**
     * Holds either the RGB_565 copy made in onBitmapLoaded or the bitmap downloaded in
     * applyBackground; onAdError recycles it and clears it.
     */
    public Bitmap bigBitmap;

    /**
     * Pixel height computed in isReady from the per-template dp height, and applied as this view's
     * layout height.
     */
    public int contentHeight;

    /**
     * Created in code for templates 9 to 11 and found in the inflated layout otherwise; a click on
     * it goes to onAdError.
     */
    public ImageView closeButton;

    /** 根布局 */
    public ViewGroup rootLayout;

    /** 素材容器 */
    public ScalableLayout adContainer;

    /**
     * Set only by initViews2, and passed to addSourceAndLogo once the material has been added.
     */
    public LinearLayout bottomLayout;

    public NativeAdView(Context activity, NativeAdBean bean) {
        super(activity, bean);
        StringDecoder.decode(new byte[]{}, 53);
    }

    /**
     * 加载资源布局并初始化
     */
    @Override
    public void initViews() {
        templateType = adParam.getTemplateType();

        // Only 9, 10 and 11 take the media-view path; any other value, including unknown ones,
        // uses the inflated layout and binds the app details.
        if (templateType == 9 || templateType == 10 || templateType == 11) {
            initMediaView();
        } else {
            initViews2();
            bindAdInfo();
        }
        addedViews.add(this);
        // Runs last because the close and action buttons only exist once one of the two layout
        // paths has created or found them.
        bindListeners();
    }

    /**
     * 绑定按钮点击监听
     */
    public final void bindListeners() {
        if (closeButton != null) {
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing is treated as an ad error, which also releases bigBitmap through the
                    // override below.
                    onAdError();
                }
            });
        }
        // Setting any click listener makes the whole view clickable, so taps on empty areas are
        // consumed here instead of reaching views underneath.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // actionButton is null on the media-view path, so download progress is bound only for
        // inflated templates.
        if (actionButton != null) {
            //绑定下载进度
            bindDownloadProgress(actionButton);
        }
    }

    /**
     * These three handlers each forward a tap together with its area, so privacy, permission and
     * introduction taps reach the ad separately; bindAdInfo wires them up.
     */
    private void onPrivacyClick(View v) {
        adView.onViewClick(AdData.ClickEvent.Area.PRIVACY, v);
    }

    private void onPermissionClick(View v) {
        adView.onViewClick(AdData.ClickEvent.Area.PERMISSION, v);
    }

    private void onIntroduceClick(View v) {
        adView.onViewClick(AdData.ClickEvent.Area.INTRODUCE, v);
    }

    /**
     * 初始化模板9、10、11的布局
     */
    public final void initMediaView() {
        // A bare frame fills this view and stands in for the inflated layout that the other
        // templates use.
        rootLayout = new FrameLayout(getContext());
        addView(rootLayout, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // The item gets the same container id that initViews2 uses, and is kept as adListener,
        // which onAdRendered later asks for its holder.
        NativeAdHolder.AdItem adItem = new NativeAdHolder.AdItem(rootLayout);
        int id = R.id.tl2;
        adItem.setContainerId(R.id.tl2);
        this.adListener = adItem;

        // 18dp is the close icon size, and half of it (9dp) offsets the media wrapper from the
        // top-left corner.
        int dpSize = DensityUtils.dpToPx(getContext(), 18.0F);
        if (adView.getMediaView() != null) {
            View view = adView.getMediaView();
            // A View can have only one parent, and adding it while still attached throws
            // IllegalStateException, so it is detached first; any failure is only printed.
            try {
                if (view.getParent() != null) {
                    ViewGroup parent = (ViewGroup) view.getParent();
                    parent.removeView(view);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            FrameLayout adContainer = new FrameLayout(getContext());
            // The wrapper takes the container id, so it is the view the AdItem finds as its
            // container.
            adContainer.setId(id);
            int p = DensityUtils.dpToPx(getContext(), 2.0F);
            FrameLayout.LayoutParams adParams =
                    new FrameLayout.LayoutParams(p, p);
            adParams.gravity = Gravity.LEFT | Gravity.TOP;
            adParams.leftMargin = adParams.topMargin = dpSize / 2;
            adContainer.addView(view);
            rootLayout.addView(adContainer, adParams);
        }

        // Added after the media wrapper so the icon is drawn above it, since later FrameLayout
        // children draw on top.
        closeButton = new ImageView(getContext());
        closeButton.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dpSize, dpSize);
        params.gravity = Gravity.LEFT | Gravity.TOP;
        rootLayout.addView(closeButton, params);
    }

    /**
     * 检测布局是否已就绪
     */
    @Override
    public boolean isReady() {
        // Returns true only for templates 1 to 4 and any value outside 9 to 11, the ones built
        // from the inflated layout; 9, 10 and 11 return false, which makes onAdRendered attach
        // through the holder.
        boolean ready = false;
        // 100dp is kept by templates 2 and 11; for example, template 3 sets three description
        // lines and 120dp before conversion.
        int height = 100;
        switch (templateType) {
            case 1:
                descText.setLines(2);
                height = 80;
                ready = true;
                break;
            case 2:
                descText.setLines(2);
                ready = true;
                break;
            case 3:
                descText.setLines(3);
                height = 120;
                ready = true;
                break;
            case 4:
                descText.setLines(3);
                height = 150;
                ready = true;
                break;
            case 9:
                height = 50;
                break;
            case 10:
                height = 80;
                break;
            case 11:
                break;
            // titleText and descText exist here because initViews sends every value outside 9 to
            // 11 through initViews2.
            default:
                height = 50;
                ready = true;
                titleText.setLines(1);
                descText.setLines(1);
                break;
        }
        contentHeight = DensityUtils.dpToPx(getContext(), height);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, contentHeight);
        // Calling isReady replaces this view's layout params with full width and the computed
        // height, so it has a side effect as well as a result.
        this.setLayoutParams(params);
        return ready;
    }

    @Override
    public String getAdType() {
        // The result is passed as the event type to reportEvent in onAdRendered.
        return StringDecryptor.decode(new byte[]{}, 227);
    }

    /**
     * 加载资源布局并初始化
     */
    public final void initViews2() {
        // Inflated with no parent, so the layout params come from addView below rather than from
        // the XML root.
        View adView = LayoutInflater.from(getContext())
                .inflate(R.layout.hzk, null);
        rootLayout = (ViewGroup) adView;
        int w = WindowManager.LayoutParams.MATCH_PARENT;
        int h = WindowManager.LayoutParams.MATCH_PARENT;
        addView(rootLayout, new FrameLayout.LayoutParams(w, h));

        titleText = findViewById(R.id.zv);
        descText = findViewById(R.id.f9u);
        closeButton = findViewById(R.id.zmv);
        // Raised above its siblings so the close icon stays tappable over the material added
        // later.
        closeButton.bringToFront();
        bottomLayout = findViewById(R.id.myr);
        adContainer = findViewById(R.id.tl2);
        View actionParent = findViewById(R.id.jft);

        NativeAdHolder.AdItem adItem = new NativeAdHolder.AdItem(rootLayout);
        adItem.setContainerId(R.id.tl2);
        adItem.setBottomLayoutId(R.id.myr);
        this.adListener = adItem;

        // Starts from a fixed default label, replaced only when the ad supplies non-empty button
        // text.
        String text = StringDecryptor.decode(new byte[]{}, 93);
        if (!TextUtils.isEmpty(this.adView.getButtonText())) {
            text = this.adView.getButtonText();
        }

        //总标题
        if (!TextUtils.isEmpty(this.adView.getTitle())) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(this.adView.getTitle());
        } else {
            titleText.setVisibility(View.GONE);
        }

        //详情描述
        if (!TextUtils.isEmpty(this.adView.getDesc())) {
            descText.setVisibility(View.VISIBLE);
            descText.setText(this.adView.getDesc());
        } else {
            descText.setVisibility(View.GONE);
        }
        //标题为空时显示默认标题
        if (TextUtils.isEmpty(this.adView.getTitle())) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(StringDecryptor.decode(new byte[]{}, 134));
        }
        ViewGroup.LayoutParams ap = actionParent.getLayoutParams();
        // Template 4 uses a different button and lets its parent fill the width; the other
        // templates use a wrap-content parent.
        if (templateType == 4) {
            actionButton = findViewById(R.id.zjx);
            adItem.setActionButtonId(R.id.zjx);
            ap.width = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            actionButton = findViewById(R.id.nl_);
            adItem.setActionButtonId(R.id.nl_);
            ap.width = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(text);
        // Reassigning the params applies the width change made to the same object above.
        actionParent.setLayoutParams(ap);

        String layoutName = adParam.getLayoutName();
        // Only a non-empty layout name equal to one fixed value moves the close icon to the right;
        // the cast assumes the icon sits in a RelativeLayout.
        if (!TextUtils.isEmpty(layoutName) &&
                StringDecoder.decode(new byte[]{}, 253).equals(layoutName)) {
            //关闭按钮右对齐
            android.widget.RelativeLayout.LayoutParams lp =
                    (android.widget.RelativeLayout.LayoutParams) closeButton.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, closeButton.getId());
        }
    }

    /**
     * Shows the app detail block only when the ad has a non-empty name; any exception, such as a
     * missing view, is logged, so initViews still goes on to bind listeners.
     */
    public final void bindAdInfo() {
        try {
            String adName = adView.getAdName();
            if (!TextUtils.isEmpty(adName)) {
                RelativeLayout adLayout = findViewById(R.id.oda);
                appNameText = findViewById(R.id.ad_app_name);
                companyText = findViewById(R.id.ad_company);
                versionText = findViewById(R.id.ad_app_version);
                privacyText = findViewById(R.id.ad_privacy);
                permissionText = findViewById(R.id.ad_permission);
                introduceButton = findViewById(R.id.ad_introduce);
                adLayout.setVisibility(View.VISIBLE);
                String adCompany = adView.getAdCompany();
                String adVersion = adView.getAdVersion();
                appNameText.setText(adName);
                companyText.setText(adCompany);
                versionText.setText(adVersion);
                Logger.debug(StringDecryptor.decode(new byte[]{}, 94),
                        StringDecoder.decode(new byte[]{}, 51) + adName
                        + StringDecoder.decode(new byte[]{}, 217)
                        + adCompany + StringDecryptor.decode(new byte[]{}, 112) + adVersion);

                //隐私政策
                privacyText.setText(StringDecoder.decode(new byte[]{}, 250));
                // These links are wired only when the detail block is shown, so ads without a name
                // get no privacy, permission or introduction taps.
                privacyText.setOnClickListener((view)->onPrivacyClick(view));
                //权限说明
                permissionText.setText(StringDecoder.decode(new byte[]{}, 84));
                permissionText.setOnClickListener((view)->onPermissionClick(view));
                //功能介绍
                introduceButton.setText(StringDecoder.decode(new byte[]{}, 10));
                introduceButton.setOnClickListener((view)->onIntroduceClick(view));
            } else {
                // With no ad name the detail views are never looked up, so their fields stay null.
                Logger.debug(StringDecoder.decode(new byte[]{}, 187),
                        StringDecryptor.decode(new byte[]{}, 77));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.error(StringDecryptor.decode(new byte[]{}, 106),
                    StringDecryptor.decode(new byte[]{}, 231) + e);
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        ImageView iView = new ImageView(getContext());
        iView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iView.setImageBitmap(bitmap);
        iView.setId(R.id.eaz);

        //这里要尽量还原原图真实比例, 否则上下/左右会有黑边
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // The float cast avoids integer division; for example, 1280 by 720 gives about 1.78. A
        // zero height gives Infinity, or NaN when both sides are zero.
        float f = (float) w / h;
        adContainer.setAspectRatio(f);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
        //基于view居中
        params.gravity = Gravity.CENTER;
        // The mutable RGB_565 copy becomes bigBitmap and the background, while iView shows the
        // bitmap that was passed in.
        Bitmap bmp = bitmap.copy(Bitmap.Config.RGB_565, true);
        bigBitmap = bmp;
        // The background is added before iView, so the image is drawn on top of the cropped
        // background and its overlay.
        applyBackground(adContainer, bmp);

        adContainer.addView(iView, params);
        int count = adContainer.getChildCount();
        Logger.info(StringDecryptor.decode(new byte[]{}, 189),
                StringDecryptor.decode(new byte[]{}, 29) + count);

        addSourceAndLogo(bottomLayout);
    }

    /**
     * 设置背景：有图时铺满并加遮罩，否则下载图片或使用纯色背景
     */
    public final void applyBackground(ScalableLayout adContainer, Bitmap bmp) {
        // There are three outcomes: with a bitmap, a cropped copy under the overlay drawable; with
        // an image URL, a placeholder under the overlay that is filled when the download finishes;
        // with neither, a solid colour.
        if (bmp != null) {
            Logger.info(StringDecryptor.decode(new byte[]{}, 233),
                    StringDecryptor.decode(new byte[]{}, 80));
            int bw = bmp.getWidth(), bh = bmp.getHeight();
            ImageView iv = createImageView(getContext(), bmp);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            adContainer.addView(iv, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ImageView iv2 = new ImageView(getContext());
            iv2.setScaleType(ImageView.ScaleType.FIT_XY);
            iv2.setImageResource(R.drawable.q9p);
            adContainer.addView(iv2, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            String iconUrl = getImageUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                Logger.info(StringDecoder.decode(new byte[]{}, 219),
                        StringDecryptor.decode(new byte[]{}, 11));
                // The empty image view is added now and receives the downloaded bitmap later, so
                // it keeps its position beneath the overlay.
                ImageView iv = createImageView(getContext(), null);
                FrameLayout.LayoutParams ivParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                ivParams.gravity = Gravity.CENTER;
                adContainer.addView(iv, ivParams);

                ImageView iv2 = new ImageView(getContext());
                iv2.setScaleType(ImageView.ScaleType.FIT_XY);
                iv2.setImageResource(R.drawable.q9p);
                adContainer.addView(iv2, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                loadBitmap(iconUrl, new ImageLoader.LoadListener() {

                    @Override
                    public void onBitmapLoaded(String url, Bitmap bmp) {
                        // If adParam is gone by the time the callback runs, the result is dropped
                        // without touching any views.
                        if (NativeAdView.getPresenter(NativeAdView.this) == null) {
                            Logger.debug(StringDecryptor.decode(new byte[]{}, 165),
                                    StringDecryptor.decode(new byte[]{}, 74));
                            return;
                        }
                        if (bmp == null) {
                            Logger.error(StringDecryptor.decode(new byte[]{}, 174),
                                    StringDecoder.decode(new byte[]{}, 162));
                            // A null bitmap counts as a failure and falls back to a solid
                            // background colour.
                            adContainer.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 181)));
                            return;
                        }
                        Logger.error(StringDecryptor.decode(new byte[]{}, 209),
                                StringDecryptor.decode(new byte[]{}, 73));
                        // The bitmap is stored through the static setter and read back, so the
                        // image view shows the same object that onAdError may recycle later.
                        NativeAdView.setBigBitmap(NativeAdView.this, bmp);
                        iv.setImageBitmap(NativeAdView.getBigBitmap(NativeAdView.this));
                    }

                    @Override
                    public void onError(String url, String error) {
                        // The same adParam check as in the success path, so a view that is already
                        // gone is not recoloured.
                        if (NativeAdView.getPresenterCopy(NativeAdView.this) == null) {
                            Logger.debug(StringDecoder.decode(new byte[]{}, 251),
                                    StringDecryptor.decode(new byte[]{}, 183));
                            return;
                        }
                        Logger.error(StringDecoder.decode(new byte[]{}, 217),
                                StringDecryptor.decode(new byte[]{}, 46) + error);
                        adContainer.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 39)));
                    }
                });
            } else {
                Logger.info(StringDecryptor.decode(new byte[]{}, 180),
                        StringDecoder.decode(new byte[]{}, 249));
                adContainer.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 175)));
            }
        }
        // Logged on every path, including before any asynchronous download has finished.
        Logger.error(StringDecryptor.decode(new byte[]{}, 32),
                StringDecryptor.decode(new byte[]{}, 225));
    }

    @Override
    public void attachView(View alphaView) {
        // A fixed 16:10 ratio (1.6) is used here, unlike onBitmapLoaded, which derives the ratio
        // from the image.
        float ratio = 16f / 10;
        adContainer.setAspectRatio(ratio);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = DensityUtils.dpToPx(getContext(), 4.0F);
        params.gravity = Gravity.CENTER;

        // The background comes from adView's bitmap rather than this view's bigBitmap; null falls
        // through to the URL or solid colour branches.
        applyBackground(adContainer, adView.getBigBitmap());

        // Added after the background so the supplied view draws on top, centred with a 4dp right
        // margin.
        adContainer.addView(alphaView, params);
        Logger.info(StringDecoder.decode(new byte[]{}, 60),
                StringDecoder.decode(new byte[]{}, 16));

        addSourceAndLogo(bottomLayout);
    }

    @Override
    public void onAdError() {
        // The base handling runs first; the bitmap is then recycled at most once and cleared so no
        // later path reuses it.
        super.onAdError();
        if (bigBitmap != null && !bigBitmap.isRecycled()) {
            bigBitmap.recycle();
            bigBitmap = null;
        }
    }

    /**
     * 构建按钮缩放动画
     */
    @Override
    public void reportEvent(ActivityAdHost adView, String adType) {
        super.reportEvent(adView, adType);
        if (actionButton == null) {
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX =
                ObjectAnimator.ofFloat(actionButton, StringDecoder.decode(new byte[]{}, 226), 1f, 0.8f, 1f);
        ObjectAnimator scaleY =
                ObjectAnimator.ofFloat(actionButton, StringDecryptor.decode(new byte[]{}, 115), 1f, 0.8f, 1f);
        scaleX.setRepeatCount(-1);
        scaleY.setRepeatCount(-1);

        animatorSet.setDuration(1000);
        animatorSet
                .play(scaleX)
                .with(scaleY);
        this.animator = animatorSet;
        animatorSet.start();
    }

    /**
     * These static accessors let the anonymous image listener reach adParam and bigBitmap; both
     * getters return the same field, and setBigBitmap hands back the bitmap it stored.
     */
    public static AdInfo getPresenter(NativeAdView view) {
        return view.adParam;
    }

    public static AdInfo getPresenterCopy(NativeAdView view) {
        return view.adParam;
    }

    public static Bitmap getBigBitmap(NativeAdView view) {
        return view.bigBitmap;
    }

    public static Bitmap setBigBitmap(NativeAdView view, Bitmap bitmap) {
        view.bigBitmap = bitmap;
        return bitmap;
    }

    @Override
    public void onAdRendered(ActivityAdHost host) {
        // A view that already has a parent is reported as an error and not rendered again.
        if (getParent() != null) {//view渲染前就已经被加载了。
            Logger.debug(StringDecryptor.decode(new byte[]{}, 157),
                    StringDecoder.decode(new byte[]{}, 155) + this);
            adParam.reportError(StringDecoder.decode(new byte[]{}, 249),
                    StringDecryptor.decode(new byte[]{}, 157), "", "");
            return;
        }
        // isReady both sizes the view and picks the path: the inflated templates call renderAd,
        // while 9 to 11 become clickable, attach to the listener's holder and start the button
        // animation.
        if (isReady()) {
            renderAd(host);
        } else {
            this.clickable = true;
            if (adListener != null) {
                NativeAdHolder view = adListener.getHolder();
                attachAd(view);
            }
            reportEvent(host, getAdType());
        }
    }

}
