package ad.splash.dual;

import sdk.ads.common.util.display.DensityUtils;
import app.asset.Logger;
import app.asset.PrefsStore;
import app.asset.ResourceUtils;
import app.imageloader.cache.ImageLoader;
import app.ads.manager.ActivityAdHost;
import app.ads.manager.AdInfo;
import app.ads.core.nativead.AdData;
import app.ads.core.nativead.NativeAdBean;
import app.ads.core.nativead.NativeAdHolder;
import ad.view.overlay.BaseNativeAdView;
import app.ad.config.ConfigCounter;
import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.widget.ScalableLayout;
import com.button.ActionButtonView;
import com.xd.hdrqjh.xxx.vivo.R;

import java.util.List;
import java.util.Random;

/**
 * 广告视图
 */
public class AdBannerView extends BaseNativeAdView {

    public TextView actionButton;
    public View iconContainer;
    public TextView titleText;
    public View closeIcon;
    public ScalableLayout adContainer;
    public TextView descText;
    public LinearLayout bottomLayout;
    public int landscapeFlag;
    public int screenWidth;
    public int screenHeight;
    public ActionResolver resolver;
    public View contentView;
    public FrameLayout dialogContainer;
    public TextView privacyView;
    public TextView permissionText;
    public TextView introduceText;
    public TextView appNameText;
    public TextView companyText;
    public TextView versionText;
    public int layoutRes;
    public int adType;
    public int topMarginPx;
    public int preDrawCount;

    public AdBannerView(@NonNull Context context,
                        @NonNull NativeAdBean adBean) {
        super(context, adBean);
    }

    @Override
    public boolean isReady() {
        if (!TextUtils.isEmpty(adParam.getConfigValue(StringDecoder.decode(new byte[]{}, 141)))) {
            topMarginPx = Integer.parseInt(adParam.getConfigValue(StringDecoder.decode(new byte[]{}, 141)));
        }
        FrameLayout.LayoutParams params;
        if (!adParam.getShowType().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 99))
                && !adParam.getShowType().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 50))) {
            params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } else {
            params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        params.gravity = Gravity.CENTER;
        if (getChildCount() == 1 && topMarginPx > 0) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getChildAt(0).getLayoutParams();
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.topMargin = topMarginPx;
        }
        setLayoutParams(params);
        return true;
    }

    @Override
    public void initViews() {
        resolveLayout();

        NativeAdHolder.AdItem holder = new NativeAdHolder.AdItem(contentView);
        holder.setMediaViewId(R.id.tl2);
        holder.setLogoLayoutId(R.id.myr);
        holder.setCallToActionId(R.id.nl_);
        holder.setTitleId(R.id.title_text);
        holder.addTextId(R.id.jf);
        adListener = holder;

        titleText = contentView.findViewById(R.id.title_text);
        closeIcon = contentView.findViewById(R.id.joh);
        dialogContainer = contentView.findViewById(R.id.ww1);
        adContainer = contentView.findViewById(R.id.tl2);
        descText = contentView.findViewById(R.id.jf);
        actionButton = contentView.findViewById(R.id.nl_);

        bindAdInfo();

        if (actionButton == null) {
            ActionButtonView actionButtonView = contentView.findViewById(
                    R.id.xz5);
            actionButton = actionButtonView.getTextView();
            actionButton.setId(R.id.nl_);
            actionButtonView.setProgressColor(
                    Color.parseColor(StringDecoder.decode(new byte[]{}, 246))
            );
            actionButtonView.setProgressBackgroundColor(
                    Color.parseColor(StringDecoder.decode(new byte[]{}, 2))
            );
        }

        bottomLayout = new LinearLayout(getContext());
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        bottomLayout.setId(R.id.myr);

        View backKeyLayout = contentView.findViewById(R.id.nra);
        iconContainer = contentView.findViewById(R.id.aaj);

        addedViews.add(iconContainer);
        addedViews.add(adContainer);

        if(backKeyLayout != null){
            if (adType == 14 || adType == 12 || adType == 10) {
                backKeyLayout.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iconContainer.getLayoutParams();
                layoutParams.topMargin = 0;
                iconContainer.setLayoutParams(layoutParams);
            } else {
                addedViews.add(backKeyLayout);
            }
        }

        if(adType == 15){
            String iconUrl = adView.getIconUrl();
            if(!TextUtils.isEmpty(iconUrl)){
                ImageView closeImage = (ImageView) contentView.findViewById(R.id.x_x);
                closeImage.setVisibility(VISIBLE);
                adListener.setIconId(R.id.x_x);

                ImageLoader.getDefault().loadImage(getContext(), iconUrl, new ImageLoader.LoadListener() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        if(closeImage != null){
                            AdBannerView.this.bitmap = bitmap;
                            closeImage.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onError(String url, String errorMessage) {

                    }
                });
            }
        }


        String realDesc = "";
        if (!TextUtils.isEmpty(adView.getDesc())) {
            realDesc = adView.getDesc();
        }

        String realTitle = StringDecoder.decode(new byte[]{}, 196);
        if (!TextUtils.isEmpty(adView.getTitle())) {
            realTitle = adView.getTitle();
        }

        String buttonText = StringDecryptor.decrypt2(new byte[]{}, 209);
        if (!TextUtils.isEmpty(adView.getButtonText())) {
            buttonText = adView.getButtonText();
        }

        if (titleText != null) {
            if (!TextUtils.isEmpty(realTitle)) {
                titleText.setText(realTitle);
            }
            adListener.setTitleId(R.id.title_text);
        }

        if (!TextUtils.isEmpty(realDesc) || !TextUtils.isEmpty(realTitle)) {
            String showDesc;
            if (adType != 3 && adType != 6) {
                if (!TextUtils.isEmpty(realDesc)) {
                    showDesc = realDesc;
                } else {
                    showDesc = realTitle;
                }
            } else {
                showDesc = realTitle + StringDecoder.decode(new byte[]{}, 166) + realDesc;
            }

            if (descText != null) {
                descText.setVisibility(View.VISIBLE);
                descText.setText(showDesc);
                adListener.addTextId(R.id.jf);
            }
        }
        if (actionButton != null) {
            addedViews.add(actionButton);
            actionButton.setText(buttonText);
            adListener.addTextId(actionButton.getId());
        }

        setupDisplayPolicy();

        applyIconSize();

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        adjustForOrientation(adContainer, layoutParams);

        if(adType == 15){
            layoutParams.height = LayoutParams.MATCH_PARENT;
            layoutParams.topMargin = ResourceUtils.getDimensionSize(getContext());
        }else{
            layoutParams.gravity = Gravity.CENTER;

            if(landscapeFlag == 1){
                try {
                    String scaleType = adParam.getStyleName().toLowerCase();
                    if (TextUtils.equals(scaleType, StringDecryptor.decrypt2(new byte[]{}, 216)) ||
                            TextUtils.equals(scaleType, StringDecryptor.decrypt2(new byte[]{}, 230)) ||
                            TextUtils.equals(scaleType, StringDecoder.decode(new byte[]{}, 136)) ||
                            TextUtils.equals(scaleType, StringDecoder.decode(new byte[]{}, 40))){
                        layoutParams.leftMargin = DensityUtils.dp2px(getContext(), 10.0F);
                        layoutParams.rightMargin = layoutParams.leftMargin;
                    }
                }catch (Exception e){

                }
            }
        }
        addView(contentView, layoutParams);

        int duration = getDurationOrDefault(adParam);

        if (duration > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dialogContainer != null) {
                        dialogContainer.setVisibility(VISIBLE);
                    }
                }
            }, duration);
        } else {
            if (dialogContainer != null) {
                dialogContainer.setVisibility(View.VISIBLE);
            }
        }
        if(adType == 15){

            animator = ObjectAnimator.ofFloat(contentView.findViewById(R.id.aaj),
                    StringDecoder.decode(new byte[]{}, 186), screenHeight, 0f);
            animator.setDuration(500);
            animator.start();
        }else {
            AnimatorSet dongHua = new AnimatorSet();

            ObjectAnimator buttonScaleX = ObjectAnimator.ofFloat(actionButton,
                    StringDecoder.decode(new byte[]{}, 140), 1f, 0.8f, 1f);
            ObjectAnimator buttonScaleY = ObjectAnimator.ofFloat(actionButton,
                    StringDecoder.decode(new byte[]{}, 93), 1f, 0.8f, 1f);

            buttonScaleX.setRepeatCount(ValueAnimator.INFINITE);
            buttonScaleY.setRepeatCount(ValueAnimator.INFINITE);

            dongHua.setDuration(1000);
            dongHua.play(buttonScaleX).with(buttonScaleY);

            animator = dongHua;

            dongHua.start();
        }
    }

    public TextView getActionButton() {
        return actionButton;
    }

    @Override
    public void reportEvent(ActivityAdHost activity, String jsonResponse) {
        super.reportEvent(activity, jsonResponse);

        int duration = getDurationOrDefault(adParam);

        if (duration > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dialogContainer != null) {
                        dialogContainer.setVisibility(VISIBLE);
                    }
                }
            }, duration);
        } else {
            if (dialogContainer != null) {
                dialogContainer.setVisibility(View.VISIBLE);
            }
        }
        if(adType == 15){

            animator = ObjectAnimator.ofFloat(contentView.findViewById(R.id.aaj),
                    StringDecoder.decode(new byte[]{}, 222), screenHeight, 0f);
            animator.setDuration(500);
            animator.start();
        }else {
            AnimatorSet dongHua = new AnimatorSet();

            ObjectAnimator buttonScaleX = ObjectAnimator.ofFloat(actionButton,
                    StringDecoder.decode(new byte[]{}, 36), 1f, 0.8f, 1f);
            ObjectAnimator buttonScaleY = ObjectAnimator.ofFloat(actionButton,
                    StringDecoder.decode(new byte[]{}, 46), 1f, 0.8f, 1f);

            buttonScaleX.setRepeatCount(ValueAnimator.INFINITE);
            buttonScaleY.setRepeatCount(ValueAnimator.INFINITE);

            dongHua.setDuration(1000);
            dongHua.play(buttonScaleX).with(buttonScaleY);

            animator = dongHua;

            dongHua.start();
        }
    }

    @Override
    public void onClick() {
        super.onClick();
        try {
            // 累计点击次数
            int clickCount = PrefsStore.getInt(StringDecoder.decode(new byte[]{}, 100), 0) + 1;
            PrefsStore.putInt(StringDecryptor.decrypt2(new byte[]{}, 155), clickCount);
            Logger.info(StringDecryptor.decrypt2(new byte[]{}, 200),
                    StringDecoder.decode(new byte[]{}, 105) + clickCount);
            if (adType == 19 || adType == 20 || adType == 21) {
                int iconSize = DensityUtils.dp2px(getContext(), 25.0F);
                ViewGroup.LayoutParams closeLayoutParams = closeIcon.getLayoutParams();
                closeLayoutParams.width = iconSize;
                closeLayoutParams.height = iconSize;
                closeIcon.setLayoutParams(closeLayoutParams);
                Logger.debug(StringDecryptor.decrypt2(new byte[]{}, 105),
                        StringDecryptor.decrypt2(new byte[]{}, 239));
            }
        } catch (Exception e) {}
    }


    public final void bindAdInfo() {
        try {
            String sourceName = adView.getAdName();
            if (!TextUtils.isEmpty(sourceName)) {
                RelativeLayout sourceNameLayout = contentView.findViewById(
                        R.id.oda);
                appNameText = contentView.findViewById(R.id.ad_app_name);
                companyText = contentView.findViewById(R.id.ad_company);
                versionText = contentView.findViewById(R.id.ad_app_version);
                privacyView = contentView.findViewById(R.id.ad_privacy);
                permissionText = contentView.findViewById(R.id.ad_permission);
                introduceText = contentView.findViewById(R.id.ad_introduce);

                sourceNameLayout.setVisibility(View.VISIBLE);

                String companyName = adView.getAdCompany();
                String versionCode = adView.getAdVersion();

                appNameText.setText(sourceName);
                companyText.setText(companyName);
                versionText.setText(versionCode);

                Logger.warn(StringDecryptor.decrypt2(new byte[]{}, 203),
                        StringDecoder.decode(new byte[]{}, 125) + sourceName
                        + StringDecoder.decode(new byte[]{}, 2) + companyName
                        + StringDecryptor.decrypt2(new byte[]{}, 19) + versionCode);

                privacyView.setText(StringDecryptor.decrypt2(new byte[]{}, 242));

                privacyView.setOnClickListener(this::onPrivacyClick);

                permissionText.setText(StringDecoder.decode(new byte[]{}, 228));

                permissionText.setOnClickListener(this::onPermissionClick);

                introduceText.setText(StringDecryptor.decrypt2(new byte[]{}, 44));
                introduceText.setOnClickListener(this::onIntroduceClick);

            } else {
                Logger.warn(StringDecoder.decode(new byte[]{}, 125),
                        StringDecryptor.decrypt2(new byte[]{}, 39));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.debug(StringDecoder.decode(new byte[]{}, 32),
                    StringDecoder.decode(new byte[]{}, 127) + e);
        }
    }

    /**
     * 根据广告类型选择并加载布局
     */
    public final void resolveLayout() {
        AdInfo adInfo = this.adParam;

        adType = adInfo.getTemplateType();

        switch (adType) {
            case 1:
                layoutRes = R.layout.gs7;
                break;
            case 2:
                layoutRes = R.layout.i7z;
                break;
            case 3:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                layoutRes = R.layout.g74;

                break;
            case 4:
                layoutRes = R.layout.c4_;
                break;
            case 5:
                layoutRes = R.layout.j3w;
                break;
            case 6:
                layoutRes = R.layout.x5k;
                break;
            case 7:
                layoutRes = R.layout.t6d;
                break;
            case 8:
                layoutRes = R.layout.y1x;
                break;
            case 9:
            case 10:
                layoutRes = R.layout.d0m;
                break;
            case 11:
            case 12:
                layoutRes = R.layout.f2g;
                break;
            case 13:
            case 14:
                layoutRes = R.layout.wrs;
                break;
            case 15:
                layoutRes = R.layout.fr2;
                break;
            case 32:
                layoutRes = R.layout.g74;
                break;
            case 24:
            case 25:
            case 26:
                layoutRes = R.layout.f2g;
                break;
            default:
                adInfo.report(StringDecryptor.decrypt2(new byte[]{}, 83),
                        StringDecoder.decode(new byte[]{}, 23));
                adType = 3;
                layoutRes = R.layout.g74;
                break;
        }


        contentView = LayoutInflater.from(getContext()).inflate(layoutRes, null);
        if (!adInfo.getShowType().equalsIgnoreCase(StringDecryptor.decrypt2(new byte[]{}, 244))
                && !adInfo.getShowType().equalsIgnoreCase(StringDecryptor.decrypt2(new byte[]{}, 179))
        ) {
            setBackgroundColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 9)));
        }
    }


    public final void adjustForOrientation(final ScalableLayout container,
                                           FrameLayout.LayoutParams layoutParams) {
        WindowManager manager = (WindowManager) getContext().getSystemService(
                StringDecoder.decode(new byte[]{}, 226));
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        if (screenWidth > screenHeight) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 178),
                    StringDecoder.decode(new byte[]{}, 77));
            landscapeFlag = 0;
            // 图片高度自适应
            ViewGroup.LayoutParams containerLayoutParams = container.getLayoutParams();
            containerLayoutParams.height = LayoutParams.MATCH_PARENT;
            container.setLayoutParams(containerLayoutParams);
        } else {
            Logger.debug(StringDecoder.decode(new byte[]{}, 132),
                    StringDecoder.decode(new byte[]{}, 129));
            landscapeFlag = 1;
        }

        container.setOrientationMode(landscapeFlag);

        if (landscapeFlag == 0) {
            // 横屏模式
            layoutParams.width = LayoutParams.WRAP_CONTENT;
            layoutParams.height = LayoutParams.MATCH_PARENT;

            Logger.debug(StringDecryptor.decrypt2(new byte[]{}, 29),
                    StringDecoder.decode(new byte[]{}, 129));

            preDrawCount = 0;

            if (adType == 2 || adType == 5) {
                View hzc = contentView.findViewById(R.id.hzc);

                if (hzc != null) {
                    ViewGroup.LayoutParams pp = hzc.getLayoutParams();
                    pp.width = LayoutParams.WRAP_CONTENT;
                    hzc.setLayoutParams(pp);
                }
            }

            container.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // 在ViewTreeObserver.OnPreDrawListener中, 移除之前添加的监听器
                    if (preDrawCount > 1) {

                        container.getViewTreeObserver().removeOnPreDrawListener(this);
                    }

                    ViewGroup.LayoutParams iconLayoutParams = iconContainer.getLayoutParams();
                    if(iconLayoutParams!=null){
                        int le = iconContainer.getPaddingLeft();
                        int ri = iconContainer.getPaddingRight();
                        int newWith;
                        if(adType >=9 && adType <=17){
                            newWith = container.getWidth()+le+ri + DensityUtils.dp2px(getContext(), 10.0F)*2;
                        }else {
                            newWith = container.getWidth()+le+ri;
                        }


                        int contentHeight = contentView.getHeight()*9/10;

                        ViewGroup.LayoutParams containerLayoutParams = container.getLayoutParams();
                        Logger.debug(StringDecryptor.decrypt2(new byte[]{}, 255),
                                StringDecryptor.decrypt2(new byte[]{}, 132) + newWith
                                + StringDecryptor.decrypt2(new byte[]{}, 148) + container.getHeight()
                                + StringDecoder.decode(new byte[]{}, 141) + container.getRatio());
                        Logger.debug(StringDecoder.decode(new byte[]{}, 228),
                                StringDecryptor.decrypt2(new byte[]{}, 77) + newWith
                                + StringDecryptor.decrypt2(new byte[]{}, 189) + contentHeight);
                        if(newWith < contentHeight){
                            if(adType >=9 && adType <=17){
                                containerLayoutParams.width = contentHeight-le-ri - DensityUtils.dp2px(getContext(), 10.0F)*2;
                            }else {
                                containerLayoutParams.width = contentHeight-le-ri;
                            }


                            Logger.debug(StringDecryptor.decrypt2(new byte[]{}, 204),
                                    StringDecryptor.decrypt2(new byte[]{}, 112) + containerLayoutParams.width);
                            container.setRatio((float) containerLayoutParams.width /container.getHeight());
                            container.setLayoutParams(containerLayoutParams);

                            newWith = contentHeight;

                        }else{
                            float originalScale = (float) container.getWidth() / container.getHeight();
                            if(container.getRatio()!=0 && (originalScale> container.getRatio()+1 || originalScale< container.getRatio()-1)){
                                Log.d(StringDecryptor.decrypt2(new byte[]{}, 191),
                                        StringDecryptor.decrypt2(new byte[]{}, 253) + container.getRatio());
                                containerLayoutParams.width = (int) (container.getHeight()*container.getRatio());
                                container.setRatio(0);
                                container.setLayoutParams(containerLayoutParams);
                                if(adType >=9 && adType <=17){
                                    newWith =  containerLayoutParams.width+le+ri+DensityUtils.dp2px(getContext(), 10.0F)*2;
                                }else {
                                    newWith =  containerLayoutParams.width+le+ri;
                                }


                            }else if(container.getRatio()==0){
                                Log.d(StringDecryptor.decrypt2(new byte[]{}, 240),
                                        StringDecryptor.decrypt2(new byte[]{}, 47) + container.getRatio());
                                containerLayoutParams.width = (int) (container.getHeight()*1.6);
                                container.setRatio(1.6f);
                                container.setLayoutParams(containerLayoutParams);
                                Log.d(StringDecoder.decode(new byte[]{}, 0),
                                        StringDecryptor.decrypt2(new byte[]{}, 197) + containerLayoutParams.width
                                        + StringDecryptor.decrypt2(new byte[]{}, 158) + containerLayoutParams.height);
                                if(adType >=9 && adType <=17){
                                    newWith = containerLayoutParams.width + le + ri + DensityUtils.dp2px(getContext(), 10.0F)*2;
                                }else {
                                    newWith = containerLayoutParams.width + le + ri ;
                                }

                            }else if(container.getRatio()==0){
                                Logger.info(StringDecryptor.decrypt2(new byte[]{}, 172),
                                        StringDecryptor.decrypt2(new byte[]{}, 24) + container.getRatio());
                                containerLayoutParams.width = (int) (container.getHeight() * 1.6);
                                container.setRatio(1.6f);
                                container.setLayoutParams(containerLayoutParams);
                                Logger.info(StringDecoder.decode(new byte[]{}, 148),
                                        StringDecoder.decode(new byte[]{}, 150) + containerLayoutParams.width
                                        + StringDecryptor.decrypt2(new byte[]{}, 40) + containerLayoutParams.height);
                                if(adType >=9 && adType <=17){
                                    newWith =  containerLayoutParams.width + le + ri + DensityUtils.dp2px(getContext(), 10.0F)*2;
                                }else {
                                    newWith =  containerLayoutParams.width + le + ri ;
                                }

                            }else if(container.getRatio()==0){
                                Logger.info(StringDecryptor.decrypt2(new byte[]{}, 151),
                                        StringDecryptor.decrypt2(new byte[]{}, 124) + container.getRatio());
                                containerLayoutParams.width = (int) (container.getHeight()*1.6);
                                container.setRatio(1.6f);
                                container.setLayoutParams(containerLayoutParams);
                                Logger.info(StringDecryptor.decrypt2(new byte[]{}, 162),
                                        StringDecryptor.decrypt2(new byte[]{}, 213) + containerLayoutParams.width
                                        + StringDecryptor.decrypt2(new byte[]{}, 69) + containerLayoutParams.height);
                                if(adType >=9 && adType <=17){
                                    newWith =  containerLayoutParams.width + le + ri + DensityUtils.dp2px(getContext(), 10.0F)*2;
                                }else {
                                    newWith =  containerLayoutParams.width + le + ri ;
                                }

                            }
                        }

                        iconLayoutParams.width = newWith;
                        iconLayoutParams.height = LayoutParams.MATCH_PARENT;
                        iconContainer.setLayoutParams(iconLayoutParams);
                    }

                    preDrawCount++;

                    // 返回false表示终止绘制过程
                    return false;
                }
            });


        }
    }

    public final void applyIconSize() {
        // 根据广告类型获取基础尺寸
        int iconSize = 0;
        int cc = adType;
        if (cc == 19) {
            iconSize = DensityUtils.dp2px(getContext(), 11.0F);
            Logger.debug(StringDecoder.decode(new byte[]{}, 24),
                    StringDecoder.decode(new byte[]{}, 25));
        } else if (cc == 20 || cc == 23) {
            iconSize = DensityUtils.dp2px(getContext(), 15.0F);
            Logger.debug(StringDecryptor.decrypt2(new byte[]{}, 193),
                    StringDecryptor.decrypt2(new byte[]{}, 151));
        } else if (cc == 21) {
            iconSize = DensityUtils.dp2px(getContext(), 20.0F);
            Logger.debug(StringDecoder.decode(new byte[]{}, 126),
                    StringDecryptor.decrypt2(new byte[]{}, 96));
        } else if (cc == 22) {
            iconSize = DensityUtils.dp2px(getContext(), 10.0F);
            Logger.debug(StringDecoder.decode(new byte[]{}, 253),
                    StringDecryptor.decrypt2(new byte[]{}, 234));
        } else if (cc == 32) {
            iconSize = DensityUtils.dp2px(getContext(), 32.0F);
            Logger.debug(StringDecryptor.decrypt2(new byte[]{}, 88),
                    StringDecryptor.decrypt2(new byte[]{}, 138));
        } else {
            Logger.debug(StringDecoder.decode(new byte[]{}, 93),
                    StringDecoder.decode(new byte[]{}, 226));
        }
        if (iconSize > 0) {
            try {
                ViewGroup.LayoutParams xxLayoutParams = closeIcon.getLayoutParams();
                xxLayoutParams.width = iconSize;
                xxLayoutParams.height = iconSize;
                closeIcon.setLayoutParams(xxLayoutParams);
                String splashStyle = adParam.getStyleName().toLowerCase();
                if (!TextUtils.isEmpty(splashStyle) && StringDecryptor.decrypt2(new byte[]{}, 106).equals(splashStyle)) {
                    if (dialogContainer != null) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dialogContainer.getLayoutParams();
                        layoutParams.gravity = Gravity.RIGHT;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (dialogContainer != null) {
            dialogContainer.setVisibility(View.INVISIBLE);
        }
    }

    public List<View> getChildViews() {
        return addedViews;
    }

    public NativeAdHolder.AdItem getViewHolder() {
        if (adListener != null) {
            return adListener;
        }
        NativeAdHolder.AdItem holder = new NativeAdHolder.AdItem(contentView);
        holder.setMediaViewId(R.id.tl2);
        holder.setLogoLayoutId(R.id.myr);
        holder.setCallToActionId(R.id.nl_);
        holder.setTitleId(R.id.title_text);
        holder.addTextId(R.id.jf);
        adListener = holder;
        return holder;
    }

    @Override
    public void attachView(View adView) {
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                width, height);
        params.gravity = Gravity.CENTER;

        float scale = 1.6f;

        adContainer.setRatio(scale);

        Logger.debug(StringDecoder.decode(new byte[]{}, 234),
                StringDecoder.decode(new byte[]{}, 68) + scale);

        addAdImages(adContainer, this.adView.getBigBitmap());
        adContainer.addView(adView, params);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        adContainer.addView(bottomLayout, lp);

        addSourceAndLogo(bottomLayout);

        if(adType==15){
            adjustLayoutMargins(adContainer);
        }
    }


    public final void addAdImages(ScalableLayout adContainer,
                                  Bitmap bitmap) {
        if (bitmap != null) {
            float widthI = bitmap.getWidth();
            float heightI = bitmap.getHeight();

            if(landscapeFlag==1){
                if(adType>=9 && adType<=17){
                    adContainer.addView(createImageView(getContext(), bitmap),
                            new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    ImageView iconBg = new ImageView(getContext());
                    iconBg.setScaleType(ImageView.ScaleType.FIT_XY);
                    iconBg.setImageResource(R.drawable.q9p);
                    adContainer.addView(iconBg, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                } else if (widthI / heightI < 1.6666666F || widthI < 150 || heightI < 150) {
                    Logger.debug(StringDecryptor.decrypt2(new byte[]{}, 87),
                            StringDecryptor.decrypt2(new byte[]{}, 143) + 1.6666666F);
                    adContainer.setRatio(1.6666666F);
                    ImageView mImageView = createImageView(getContext(), bitmap);
                    mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    adContainer.addView(mImageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    ImageView iconBg = new ImageView(getContext());
                    iconBg.setScaleType(ImageView.ScaleType.FIT_XY);
                    iconBg.setImageResource(R.drawable.q9p);
                    adContainer.addView(iconBg, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                }
            }else {

                adContainer.addView(createImageView(getContext(), bitmap),
                        new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                ImageView iconBg = new ImageView(getContext());
                iconBg.setScaleType(ImageView.ScaleType.FIT_XY);
                iconBg.setImageResource(R.drawable.q9p);
                adContainer.addView(iconBg, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            }
        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageView ll = createImageView(getContext(), null);
                adContainer.addView(ll,
                        new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

                ImageView iconBg = new ImageView(getContext());
                iconBg.setScaleType(ImageView.ScaleType.FIT_XY);
                iconBg.setImageResource(R.drawable.q9p);
                adContainer.addView(iconBg, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

                loadBitmap(imageUrl, new ImageLoader.LoadListener() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        if (adParam == null) {
                            Logger.warn(StringDecryptor.decrypt2(new byte[]{}, 209),
                                    StringDecoder.decode(new byte[]{}, 198));
                            return;
                        }
                        if(bitmap == null){
                            Logger.debug(StringDecoder.decode(new byte[]{}, 72),
                                    StringDecryptor.decrypt2(new byte[]{}, 210));
                            adContainer.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 153)));
                            return;
                        }

                        Logger.debug(StringDecoder.decode(new byte[]{}, 229),
                                StringDecoder.decode(new byte[]{}, 248));

                        adView.setBigBitmap(bitmap);

                        ll.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(String url, String errorMessage) {
                        if (adParam == null) {
                            Logger.warn(StringDecryptor.decrypt2(new byte[]{}, 242),
                                    StringDecoder.decode(new byte[]{}, 168));
                            return;
                        }

                        Logger.debug(StringDecryptor.decrypt2(new byte[]{}, 201),
                                StringDecryptor.decrypt2(new byte[]{}, 127) + errorMessage);

                        adContainer.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 46)));
                    }
                });
            } else {
                adContainer.setBackgroundColor(
                        Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 15)));
            }
        }

        Logger.debug(StringDecryptor.decrypt2(new byte[]{}, 53),
                StringDecryptor.decrypt2(new byte[]{}, 97));
    }

    @Override
    public String getAdType(){
        return StringDecryptor.decrypt2(new byte[]{}, 159);
    }

    @Override
    public void onBitmapLoaded(Bitmap bit) {
        ImageView mImageView = new ImageView(getContext());
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView.setImageBitmap(bit);
        mImageView.setId(R.id.eaz);

        int bitWidth = bit.getWidth();
        int bitHeight = bit.getHeight();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;

        if(bitWidth==bitHeight && (bitWidth<150 || bitHeight<150)){
            params.width = bitWidth;
            params.height = bitHeight;

        }

        if(adType>=9 && adType<=17){
            if(adType==15){
                int paddingTopBottom = DensityUtils.dp2px(
                        getContext(), 4.0F); // Convert 4dp to pixels
                int paddingLeftRight = DensityUtils.dp2px(
                        getContext(), 2.0F); // Convert 2dp to pixels

                mImageView.setPadding( paddingLeftRight,paddingTopBottom,paddingLeftRight,paddingTopBottom);
                mImageView.setBackgroundResource(R.drawable.u7s);
            }
        }else {
            float bjp = (float) bitWidth /bitHeight;
            if(bjp==0){
                adContainer.setRatio(1.6f);
            }else {
                adContainer.setRatio(bjp);
            }
        }
        Logger.debug(StringDecoder.decode(new byte[]{}, 143),
                StringDecoder.decode(new byte[]{}, 23) + adType
                + StringDecoder.decode(new byte[]{}, 112) + adContainer.getRatio());

        if(adType!=15){

            Bitmap compressedBitmap = bit.copy(Bitmap.Config.RGB_565, true);
            adView.setBigBitmap(compressedBitmap);


            addAdImages(adContainer, compressedBitmap);
        }
        adContainer.addView(mImageView, params);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        adContainer.addView(bottomLayout, lp);

        addSourceAndLogo(bottomLayout);
    }


    public final void setupDisplayPolicy() {
        int count = PrefsStore.getInt(StringDecryptor.decrypt2(new byte[]{}, 255), 0);
        int per = PrefsStore.getInt(StringDecoder.decode(new byte[]{}, 66), 0);
        int showRate;
        if (count <= per) {
            count++;
            PrefsStore.putInt(StringDecryptor.decrypt2(new byte[]{}, 31), 0);
            showRate = 0;
        } else {
            count++;
            showRate = ConfigCounter.loadStoredCount() * count - per * 100;
        }
        PrefsStore.putInt(StringDecryptor.decrypt2(new byte[]{}, 254), count);
        // 随机决定关闭按钮是否响应关闭
        int randomNumber = (new Random()).nextInt(100);
        boolean isShow = !(randomNumber < showRate);
        Logger.info(StringDecryptor.decrypt2(new byte[]{}, 119),
                StringDecryptor.decrypt2(new byte[]{}, 179) + count
                + StringDecryptor.decrypt2(new byte[]{}, 38) + per
                + StringDecryptor.decrypt2(new byte[]{}, 173) + showRate
                + StringDecoder.decode(new byte[]{}, 236) + randomNumber
                + StringDecoder.decode(new byte[]{}, 94));

        int maxCount = ConfigCounter.loadStoredCount();
        Logger.info(StringDecoder.decode(new byte[]{}, 79),
                    StringDecryptor.decrypt2(new byte[]{}, 7) + maxCount
                    + StringDecoder.decode(new byte[]{}, 63) + isShow
                    + StringDecryptor.decrypt2(new byte[]{}, 126));

        if (isShow) {
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (resolver != null) {
                        int resolverState = resolver.resolve(adParam);
                        if (resolverState == 1) {
                            release(0);
                        } else {
                            AdBannerView.this.onAdError();
                        }
                    } else {
                        AdBannerView.this.onAdError();
                    }
                }
            });
        } else {
            addedViews.add(closeIcon);
        }

        bindDownloadProgress(actionButton);

        // 拦截视图自身的点击
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void release(int code) {

        super.release(code);
    }

    @Override
    public void onAdError() {
        super.onAdError();
    }

    public ScalableLayout getAdContainer() {
        return adContainer;
    }

    private void onPrivacyClick(View view) {
        adView.onViewClick(AdData.ClickEvent.Area.PRIVACY, view);
    }

    private void onPermissionClick(View view) {
        adView.onViewClick(AdData.ClickEvent.Area.PERMISSION, view);
    }

    private void onIntroduceClick(View view) {
        adView.onViewClick(AdData.ClickEvent.Area.INTRODUCE, view);
    }



    public final void adjustLayoutMargins(ScalableLayout adContainer){

        RelativeLayout.LayoutParams bottomLayoutLp = (RelativeLayout.LayoutParams)adContainer.getLayoutParams();
        bottomLayoutLp.topMargin = DensityUtils.dp2px(getContext(), 44.0F)+bottomLayoutLp.topMargin;
        adContainer.setLayoutParams(bottomLayoutLp);

        RelativeLayout nit = (RelativeLayout) contentView.findViewById(R.id.top_layout);
        LinearLayout.LayoutParams nlp = (LinearLayout.LayoutParams) nit.getLayoutParams();
        nlp.height = LayoutParams.WRAP_CONTENT;
        nlp.weight = 0;
        nit.setLayoutParams(nlp);

        RelativeLayout nnt = (RelativeLayout) contentView.findViewById(R.id.o4u);
        LinearLayout.LayoutParams nlps = (LinearLayout.LayoutParams) nnt.getLayoutParams();
        nlps.height = LayoutParams.MATCH_PARENT;
        nnt.setLayoutParams(nlps);
    }

    public void setResolver(ActionResolver resolver) {
        this.resolver = resolver;
    }

    public interface ActionResolver {
        int resolve(AdInfo adInfo);
    }
}
