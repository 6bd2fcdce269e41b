/*
 * Builds a native ad view whose layout is picked from a style number in the ad parameters, then
 * fills in its text, icon and media container and sizes everything from parameter-supplied width
 * and margins. initViews runs selectLayout first to choose the layout resource, then reads the
 * screen size, inflates the layout, binds the child views and registers them on an AdItem. isReady
 * later uses those views and the screen size to compute the final width, height and margins, and
 * writes them back into the ad parameters. The media container is filled either from a bitmap
 * handed in or from an image URL loaded asynchronously, with an overlay image stacked above it.
 * The view bound as mainImage starts invisible and is shown when reportEvent runs; clicking it
 * calls onAdError, which releases the cached bitmap.
 */
package ad.splash.dual;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import ad.sdk.common.util.display.DensityUtils;
import app.imageloader.cache.ImageLoader;
import app.asset.Logger;
import app.ads.manager.ActivityAdHost;
import app.ads.core.nativead.AdData;
import app.ads.core.nativead.NativeAdBean;
import app.ads.core.nativead.NativeAdHolder;
import ad.view.overlay.BaseNativeAdView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.widget.ScalableLayout;
import com.xd.hdrqjh.xxx.vivo.R;

/**
 * 原生广告视图类
 * 用于显示各种布局样式的原生广告，支持图片加载、交互事件等功能
 */
public class NativeAdView2 extends BaseNativeAdView {

    // UI组件
    public ImageView mainImage;
    public ImageView iconView;            // 图标ImageView
    public TextView titleText;            // 标题文本
    public TextView descriptionText;      // 描述文本
    public TextView actionButton;         // 操作按钮
    public LinearLayout contentLayout;    // 内容布局
    public ScalableLayout adContainer;    // 可缩放的广告容器

    // 广告信息相关视图
    public TextView appNameText;
    public TextView companyText;
    public TextView versionText;
    public TextView privacyText;
    public TextView permissionText;
    public TextView introduceText;

    // 尺寸和布局相关
    public int layoutId;                  // 布局资源ID
    public int layoutType;                // 布局类型
    public ViewGroup rootView;            // 根视图
    public int screenWidth;               // 屏幕宽度
    public int screenHeight;              // 屏幕高度
    /**
     * After isReady this equals adWidth (square) except in style 1, where it is the screen height,
     * and style 3, where it is three quarters of the width.
     */
    public int adHeight;                  // 当前显示的广告高度
    public int adWidth;                   // 广告宽度
    public int marginTop;                 // 上边距
    public int marginLeft;                // 左边距
    /**
     * Set either by onBitmapLoaded (an RGB_565 copy) or by the URL load callback in fillContainer,
     * and recycled and cleared by onAdError.
     */
    public Bitmap cachedBitmap;           // 缓存的主图Bitmap
    /**
     * Only assigned here when isReady rejects a top margin that lies below the screen.
     */
    public boolean loaded;

    // 权限点击
    private void onPermissionClick(View v) {
        // Tags the click with the permission area; the privacy and introduce handlers below do the
        // same with their own areas.
        adView.onViewClick(AdData.ClickEvent.Area.PERMISSION,v);
    }

    // 隐私协议点击
    private void onPrivacyClick(View v) {
        adView.onViewClick(AdData.ClickEvent.Area.PRIVACY,v);
    }

    // 介绍点击
    private void onIntroduceClick(View v) {
        adView.onViewClick(AdData.ClickEvent.Area.INTRODUCE,v);
    }

    /**
     * Only hands the context and ad bean to the base class; the child views are created later in
     * initViews.
     */
    public NativeAdView2(@NonNull Context context, @NonNull NativeAdBean bean) {
        super(context,bean);
    }

    /**
     * 检查广告是否已经准备好
     * 计算广告尺寸、布局参数和预加载资源
     *
     * @return true表示广告已准备好，false表示准备失败
     */
    @Override
    public boolean isReady() {
        // Every step below sits in one try, so a missing or non-numeric size parameter (parseInt
        // throws) or a layout without an expected view ends in the catch at the bottom, which
        // reports a failure and returns false.
        try {
            Logger.i(StringDecryptor.decrypt2(new byte[]{},108), StringDecoder.decode(new byte[]{},108) + adParam.getAdId());

            // 获取广告容器尺寸信息
            adWidth = Integer.parseInt(adParam.getParam(StringDecryptor.decrypt2(new byte[]{},60))); // 广告宽度
            marginLeft = Integer.parseInt(adParam.getParam(StringDecryptor.decrypt2(new byte[]{},225))); // 左边距
            marginTop = Integer.parseInt(adParam.getParam(StringDecoder.decode(new byte[]{},145))); // 上边距

            // 检查广告是否超出屏幕范围，如果超出则调整位置和大小
            if (marginTop > screenHeight) {
                // 广告位置超出屏幕，标记为失败
                adParam.reportFail(StringDecoder.decode(new byte[]{},73), StringDecoder.decode(new byte[]{},99), "", "");
                // A top margin past the screen height cannot be fixed by shrinking, so the ad is
                // refused outright.
                loaded = false;
                return false;
            } else if (adWidth + marginTop > screenHeight) {
                // 广告高度超出屏幕，调整为适合屏幕的尺寸
                adWidth = screenHeight - marginTop;
                // The check adds the width to the top margin because the ad is square. Example:
                // screen 1080x2340, marginTop 2000, width 600: 2600 exceeds 2340, so the width
                // becomes 340 and marginLeft becomes (1080-340)/2 = 370, discarding the supplied
                // left margin.
                marginLeft = (screenWidth - adWidth) / 2; // 居中水平位置
            }
            // Square by default; styles 1 and 3 below replace the height.
            adHeight = adWidth; // 高度设置为宽度（1:1比例）

            // 设置容器布局参数
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(adWidth, adHeight);
            layoutParams.topMargin = marginTop;
            layoutParams.leftMargin = marginLeft;

            // Styles 4 to 6 only resize the action button and text; the container keeps the square
            // size set above.
            if (layoutType > 3 && layoutType < 7) {
                ViewGroup.LayoutParams params = actionButton.getLayoutParams();
                // Starting values come from the inflated layout, so style 5 keeps the layout's
                // button width.
                int w = params.width;
                int h = params.height;

                if (layoutType == 4) {
                    // Example: width 700 gives a button 300 wide and 133 tall (1200/9 with integer
                    // division).
                    w = adWidth * 3 / 7;
                    h = w * 4 / 9;
                } else if (layoutType == 5) {
                    // Example: a 600 px tall ad gives a 100 px button height.
                    h = adHeight / 6;
                } else if (layoutType == 6) {
                    try {
                        // The cast throws if the container's parent is not a RelativeLayout; this
                        // inner catch keeps that from aborting the rest of the sizing.
                        RelativeLayout.LayoutParams containerLayoutParams = (RelativeLayout.LayoutParams) adContainer.getLayoutParams();
                        containerLayoutParams.topMargin = adHeight / 20;
                        adContainer.setLayoutParams(containerLayoutParams);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    w = adWidth * 3 / 7;
                    h = w * 4 / 9;
                }

                // The computed height can only shrink the layout's own button height, never grow
                // it, while the width is always replaced.
                if (params.height > h) {
                    params.height = h;
                }
                params.width = w;

                // Font size is two fifths of the final button height, converted from px to sp; a
                // 100 px button gives 40 px before conversion.
                float textSize = DensityUtils.pxToSp(getContext(), params.height * 2 / 5);
                // 按钮字号最大为18
                actionButton.setTextSize(textSize > 18 ? 18 : textSize);
                actionButton.setLayoutParams(params);
                // The description receives the uncapped size, so it can be larger than the button
                // text.
                descriptionText.setTextSize(textSize);

                // The title is looked up by the same id as titleText and set 5 sp larger than the
                // description.
                TextView titleTextView = rootView.findViewById(R.id.title_text);
                if (titleTextView != null) {
                    titleTextView.setTextSize(textSize + 5);
                }
            } else if (layoutType == 1) {

                // Style 1 fills the parent, so the values written back at the end become the
                // screen size with zero margins; the container ratio is also set to 1920:1080.
                layoutParams.width = LayoutParams.MATCH_PARENT;
                layoutParams.height = LayoutParams.MATCH_PARENT;
                layoutParams.topMargin = 0;
                layoutParams.leftMargin = 0;
                adWidth = screenWidth;
                adHeight = screenHeight;
                marginLeft = 0;
                marginTop = 0;

                // 设置比例
                adContainer.setRatio(1920.0f / 1080f);
            } else if (layoutType == 2) {
                // 保持默认设置
            } else if (layoutType == 3) {
                // layoutParams.width still holds adWidth here, so the height becomes three
                // quarters of it, for example 720 gives 540, and adHeight follows.
                layoutParams.height = adHeight = (layoutParams.width * 3 / 4);

                if (titleText != null) {
                    // Text scales with width against a 720 px reference: at 720 px wide the title
                    // is 40 px and the description 33 px.
                    titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 40 / 720);
                }

                if (descriptionText != null) {
                    descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 33 / 720);
                }

                if (actionButton != null) {
                    ViewGroup.LayoutParams btnParams = actionButton.getLayoutParams();
                    // The button is half the ad width and 110/598 of it tall; at 598 px wide that
                    // is 299 by 110 px.
                    btnParams.width = adWidth / 2;
                    btnParams.height = adWidth * 110 / 598;

                    // Same 110/598 height computed in floating point, converted to sp and scaled
                    // to two fifths for the label.
                    actionButton.setTextSize(DensityUtils.pxToSp(getContext(), adWidth * 110.0f / 598.0f) * 4 / 10);
                    actionButton.setLayoutParams(btnParams);
                }

                // The border is an animated drawable resource loaded with Glide into the layout's
                // border view.
                ImageView gbv = rootView.findViewById(R.id.ad_gif_border);
                Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(gbv);
            } else {
                // layoutType == 0
                if (titleText != null) {
                    // Style 0, also reached by any value selectLayout reset to 0, uses a smaller
                    // title ratio than style 3: 30 px at 720 px wide.
                    titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 30 / 720);
                }

                if (descriptionText != null) {
                    descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 33 / 720);
                }

                if (iconView != null) {
                    ViewGroup.LayoutParams iconParams = iconView.getLayoutParams();
                    // Square icon of 54/720 of the width; at 720 px that is 54 by 54 px.
                    iconParams.height = iconParams.width = adWidth * 18 * 3 / 720;
                    iconView.setLayoutParams(iconParams);
                }

                if (actionButton != null) {
                    ViewGroup.LayoutParams btnParams = actionButton.getLayoutParams();
                    btnParams.width = adWidth / 2;
                    btnParams.height = adWidth * 110 / 598;

                    actionButton.setTextSize(DensityUtils.pxToSp(getContext(), adWidth * 110.0f / 598.0f) * 4 / 10);
                    actionButton.setLayoutParams(btnParams);
                }

                ImageView gbv = rootView.findViewById(R.id.ad_gif_border);
                Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(gbv);
            }

            // The container params computed above, possibly overridden by style 1, are applied to
            // this whole view.
            this.setLayoutParams(layoutParams);

            // The final, possibly clamped or overridden size and margins are stored back into the
            // ad parameters as decimal strings.
            adParam.putParam(StringDecoder.decode(new byte[]{},7), adWidth + "");
            adParam.putParam(StringDecoder.decode(new byte[]{},131), adHeight + "");
            adParam.putParam(StringDecryptor.decrypt2(new byte[]{},66), marginLeft + "");
            adParam.putParam(StringDecryptor.decrypt2(new byte[]{},141), marginTop + "");
            return true;
        } catch (Exception e) {
            // Any exception from the sizing steps ends here: a failure is reported and logged with
            // the ad id, and false is returned.
            adParam.reportFail(StringDecryptor.decrypt2(new byte[]{},237), StringDecoder.decode(new byte[]{},185), "", "");
            Logger.e(StringDecryptor.decrypt2(new byte[]{},239), StringDecryptor.decrypt2(new byte[]{},72) + adParam.getAdId() + StringDecryptor.decrypt2(new byte[]{},91), e);
            return false;
        }
    }

    /**
     * Stacks two full-size images in the container: the ad picture and an overlay drawable above
     * it. With a bitmap both go in at once; otherwise an empty image view and the overlay are
     * added now and the picture is set when the URL load finishes; with neither, the container
     * only gets a background color.
     */
    public final void fillContainer(ScalableLayout containerLayout, Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.getWidth();
            bitmap.getHeight();
            // CENTER_CROP fills the whole container with the bitmap, cropping whichever side
            // overflows.
            ImageView imageView = createImageView(getContext(), bitmap);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            containerLayout.addView(imageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            ImageView backgroundImageView = new ImageView(getContext());
            backgroundImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            backgroundImageView.setImageResource(R.drawable.ad_image_overlay);
            containerLayout.addView(backgroundImageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageView imageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                // Gravity 17 is Gravity.CENTER.
                layoutParams.gravity = 17;
                containerLayout.addView(imageView, layoutParams);

                ImageView backgroundImageView = new ImageView(getContext());
                backgroundImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                backgroundImageView.setImageResource(R.drawable.ad_image_overlay);
                containerLayout.addView(backgroundImageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

                // The overlay is already in place, so the loaded picture appears beneath it when
                // the callback sets the bitmap.
                loadBitmap(imageUrl, new ImageLoader.LoadListener() {
                    @Override
                    public void onBitmapLoaded(String imageUrl, Bitmap bitmap) {
                        // A null adParam when the callback arrives makes it log and return without
                        // touching the views.
                        if (adParam == null) {
                            Logger.d(StringDecryptor.decrypt2(new byte[]{},112), StringDecoder.decode(new byte[]{},215));
                            return;
                        }
                        if (bitmap == null) {
                            Logger.i(StringDecoder.decode(new byte[]{},154), StringDecoder.decode(new byte[]{},215));
                            containerLayout.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{},108)));
                        } else {
                            Logger.i(StringDecoder.decode(new byte[]{},246), StringDecryptor.decrypt2(new byte[]{},83));
                            // Kept in the field so onAdError can recycle it later.
                            cachedBitmap = bitmap; // 保存Bitmap对象
                            imageView.setImageBitmap(cachedBitmap);
                        }
                    }

                    @Override
                    public void onError(String imageUrl, String error) {
                        if (adParam == null) {
                            Logger.d(StringDecryptor.decrypt2(new byte[]{},37), StringDecoder.decode(new byte[]{},88));
                            return;
                        }
                        Logger.i(StringDecryptor.decrypt2(new byte[]{},83), StringDecryptor.decrypt2(new byte[]{},215) + error);
                        // A failed load leaves the image view empty and only colors the container
                        // background.
                        containerLayout.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{},13)));
                    }
                });
            } else {
                containerLayout.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{},196)));
            }
        }
        Logger.i(StringDecryptor.decrypt2(new byte[]{},84), StringDecoder.decode(new byte[]{},1));
    }

    @Override
    public String getAdType() {
        return StringDecoder.decode(new byte[]{},168);
    }

    /**
     * 回收缓存的Bitmap资源，避免内存泄漏
     */
    @Override
    public void onAdError() {
        Logger.d(StringDecryptor.decrypt2(new byte[]{},133), StringDecryptor.decrypt2(new byte[]{},38) + adParam.getAdId()); // 记录日志
        super.onAdError(); // 调用父类处理

        // 回收缓存的图片资源，避免内存泄漏
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            // The field is nulled after recycling so a repeated call finds nothing left to
            // recycle.
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }

    // 设置点击监听器
    public final void setClickListeners() {
        // An empty listener makes this view consume taps so they do not fall through to views
        // behind it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拦截点击，不做处理
            }
        });

        // Clicking the mainImage view runs onAdError, which also recycles the cached bitmap.
        mainImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdError();
            }
        });

        // 按钮点击
        if (actionButton != null) {
            // Hands the button to the base class's download-progress binding.
            bindDownloadProgress(actionButton);
        }
    }

    @Override
    public void attachView(View view) {
        // Used when a media view is supplied: the container is first filled with the big bitmap
        // (or the URL fallback) via fillContainer, then the given view is added centered with
        // wrap-content height, so it is drawn above the images, and finally the source and logo go
        // into the logo layout.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = 17;
        fillContainer(adContainer, adView.getBigBitmap());
        adContainer.addView(view, layoutParams);
        addSourceAndLogo(contentLayout);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {

        // Builds a centered image view showing the loaded bitmap at full container size, unless
        // either side is under 150 px, in which case it keeps the bitmap's own pixel size; for
        // example 120x400 stays 120x400.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.ad_main_image);
        int imgW = bitmap.getWidth();
        int imgH = bitmap.getHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = 17;
        if (imgW < 150 || imgH < 150) {
            layoutParams.width = imgW;
            layoutParams.height = imgH;
        }
        Logger.i(StringDecoder.decode(new byte[]{},133), StringDecryptor.decrypt2(new byte[]{},102) + layoutType + StringDecoder.decode(new byte[]{},156) + adContainer.getRatio());
        // A mutable RGB_565 copy becomes the cached bitmap and fills the container behind the
        // image view, while the image view itself shows the original; only the copy is recycled by
        // onAdError.
        cachedBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        fillContainer(adContainer, cachedBitmap);
        adContainer.addView(imageView, layoutParams);
        addSourceAndLogo(contentLayout);
    }

    // 选择布局
    public final void selectLayout() {
        // Styles 1 to 6 map to their own layouts; 0 and any unknown value fall back to style 0 and
        // layoutType is reset to 0, so isReady only ever sees values 0 to 6.
        layoutType = adParam.getLayoutStyle();

        switch (layoutType) {
            case 1:
                layoutId = R.layout.native_ad_style_1;
                break;

            case 2:
                layoutId = R.layout.native_ad_style_2;
                break;

            case 3:
                layoutId = R.layout.native_ad_style_3;
                break;

            case 4:
                layoutId = R.layout.native_ad_style_4;
                break;

            case 5:
                layoutId = R.layout.native_ad_style_5;
                break;

            case 6:
                layoutId = R.layout.native_ad_style_6;
                break;

            case 0:
            default:
                layoutId = R.layout.native_ad_style_0;
                layoutType = 0;
                break;
        }
    }

    @Override
    public void initViews() {
        // Must run first, because layoutId decides which layout is inflated below.
        selectLayout();
        WindowManager wm = (WindowManager) getContext().getSystemService(StringDecryptor.decrypt2(new byte[]{},107));
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Screen pixel size is kept for isReady's clamping and for style 1.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Inflated without a parent; it is attached to this view at the end of this method.
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutId, null);

        mainImage = rootView.findViewById(R.id.ad_close_image);
        adContainer = rootView.findViewById(R.id.ad_media_container);
        descriptionText = rootView.findViewById(R.id.ad_desc);
        actionButton = rootView.findViewById(R.id.ad_action_button);
        iconView = rootView.findViewById(R.id.ad_icon);
        titleText = rootView.findViewById(R.id.title_text);
        contentLayout = rootView.findViewById(R.id.ad_logo_layout);
        // Used only to register the click area in addedViews below.
        View contentParent = rootView.findViewById(R.id.ad_click_area);
        // 绑定广告信息视图
        bindAdInfo();

        // The AdItem records the ids of the media, logo, icon, title, description and button views
        // and becomes adListener, so the text setters below can add their ids to it.
        NativeAdHolder.AdItem adItem = new NativeAdHolder.AdItem(rootView);
        adItem.setMediaViewId(R.id.ad_media_container);
        adItem.setLogoContainerId(R.id.ad_logo_layout);
        this.adListener = adItem;

        if (iconView != null) {
            adItem.setIconId(iconView.getId());
        }

        adContainer.setScaleMode(1);

        // Both the click area and the media container are registered in addedViews; the action
        // button is added later if present.
        addedViews.add(contentParent);
        addedViews.add(adContainer);

        // The icon is only loaded when the layout has an icon view and the ad provides an icon
        // URL.
        if (iconView != null && !TextUtils.isEmpty(adView.getIconUrl())) {
            // 加载图标
            loadBitmap(adView.getIconUrl(), new ImageLoader.LoadListener() {
                @Override
                public void onBitmapLoaded(String imageUrl, Bitmap bitmap) {
                    if (adParam == null) {
                        Logger.d(StringDecryptor.decrypt2(new byte[]{},198), StringDecoder.decode(new byte[]{},163));
                        return;
                    }
                    // Stored in the base class's bitmap field as well as shown in the icon.
                    NativeAdView2.this.bitmap = bitmap;
                    iconView.setImageBitmap(bitmap);
                }

                @Override
                public void onError(String imageUrl, String error) {
                }
            });
        }

        // 设置文本内容
        String title = !TextUtils.isEmpty(adView.getTitle()) ? adView.getTitle() : StringDecryptor.decrypt2(new byte[]{},155);
        // The description defaults to empty, while the title and button text get fallback strings.
        String desc = !TextUtils.isEmpty(adView.getDesc()) ? adView.getDesc() : "";
        String btnText = !TextUtils.isEmpty(adView.getButtonText()) ? adView.getButtonText() : StringDecryptor.decrypt2(new byte[]{},175);

        // 填充文本视图
        if (titleText != null) {
            titleText.setText(title);
            this.adListener.setTitleId(titleText.getId());
        }

        // The description line falls back to the title when empty, so it is shown whenever either
        // text exists.
        if (!TextUtils.isEmpty(desc) || !TextUtils.isEmpty(title)) {
            String descText = !TextUtils.isEmpty(desc) ? desc : title;
            if (descriptionText != null) {
                descriptionText.setVisibility(View.VISIBLE);
                descriptionText.setText(descText);
                this.adListener.setDescId(descriptionText.getId());
            }
        }

        if (actionButton != null) {
            addedViews.add(actionButton);
            actionButton.setText(btnText);
            this.adListener.setButtonId(R.id.ad_action_button);
        }

        // 初始设置mainImage为不可见，等待delay时间后显示
        mainImage.setVisibility(View.INVISIBLE);

        // Needs mainImage and the other views already bound, because it attaches listeners to
        // them.
        setClickListeners();

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = 17;
        // The inflated layout fills this view and is centered.
        this.addView(rootView, layoutParams);
    }

    // 上报事件
    @Override
    public void reportEvent(ActivityAdHost host, String eventType) {
        // After the base class reports the event, mainImage is shown either right away or after
        // the configured duration.
        super.reportEvent(host, eventType);

        // A positive value delays showing mainImage by that many milliseconds, for example 3000
        // shows it after three seconds; zero or less shows it at once.
        int delay = getDurationOrDefault(adParam);
        if (delay > 0) {
            // A Handler created without a looper uses the calling thread's looper, so this must
            // run on a thread that has one.
            Handler handler = new Handler();

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 延迟delay毫秒后设置mainImage可见
                    mainImage.setVisibility(View.VISIBLE);
                }
            }, delay);
        } else {
            mainImage.setVisibility(View.VISIBLE);
        }
    }

    // 绑定广告信息视图
    public final void bindAdInfo() {
        // The info block is shown only when the ad has an app name; otherwise it is left as the
        // layout defines it and only a log line is written.
        try {
            String appName = adView.getAdName();
            if (!TextUtils.isEmpty(appName)) {
                // Any of these views missing from the chosen layout throws when used, and the
                // Throwable catch below logs it, leaving the remaining info views unset.
                RelativeLayout infoLayout = (RelativeLayout) rootView.findViewById(R.id.ad_info_layout);
                appNameText = rootView.findViewById(R.id.ad_app_name);
                companyText = rootView.findViewById(R.id.ad_company);
                versionText = rootView.findViewById(R.id.ad_app_version);
                privacyText = rootView.findViewById(R.id.ad_privacy);
                permissionText = rootView.findViewById(R.id.ad_permission);
                introduceText = rootView.findViewById(R.id.ad_introduce);
                infoLayout.setVisibility(View.VISIBLE);
                String company = adView.getAdCompany();
                String version = adView.getAdVersion();
                appNameText.setText(appName);
                companyText.setText(company);
                versionText.setText(version);
                // 调试日志
                Logger.d(StringDecoder.decode(new byte[]{},151), StringDecryptor.decrypt2(new byte[]{},165) + appName + StringDecryptor.decrypt2(new byte[]{},17) + company + StringDecoder.decode(new byte[]{},243) + version);

                // 设置隐私协议和权限点击事件
                privacyText.setText(StringDecoder.decode(new byte[]{},52));
                // Each of the three links forwards its click through one of the area handlers
                // declared at the top of the class.
                privacyText.setOnClickListener(v -> onPrivacyClick(v));

                permissionText.setText(StringDecoder.decode(new byte[]{},116));
                permissionText.setOnClickListener(v -> onPermissionClick(v));

                introduceText.setText(StringDecoder.decode(new byte[]{},54));
                introduceText.setOnClickListener(v -> onIntroduceClick(v));
            } else {
                // 调试日志
                Logger.d(StringDecoder.decode(new byte[]{},22), StringDecryptor.decrypt2(new byte[]{},204));
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
            Logger.i(StringDecoder.decode(new byte[]{},230), StringDecryptor.decrypt2(new byte[]{},178) + tr);
        }
    }
}
