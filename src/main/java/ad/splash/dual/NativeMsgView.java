/*
 * Shows an ad view built entirely in code and placed at pixel offsets given by ad parameters.
 * initViews creates a frame container, a media area and a bottom bar, registers their ids with the
 * ad holder, and reads an optional percentage that sets the view's alpha and decides whether an
 * animated border is drawn. isReady then reads the position and size, stacks media, bar, border
 * and close icon in the container, and sizes the view on a white background. The close icon goes
 * through onAdError.
 */
package ad.splash.dual;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.ads.support.tools.log.Logger;
import ad.view.overlay.BaseNativeAdView;
import app.ads.support.tools.display.DensityUtils;
import app.ads.core.nativead.NativeAdBean;
import app.ads.core.nativead.NativeAdHolder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.widget.ScalableLayout;
import com.xd.hdrqjh.xxx.vivo.R;

import pl.droidsonroids.gif.GifImageView;

public class NativeMsgView extends BaseNativeAdView {

    /**
     * The view's only direct child; every overlay is stacked inside it in the order it is added.
     */
    public FrameLayout container;
    public LinearLayout bottomBar;
    public ScalableLayout mediaView;
    /**
     * Set true at the start of initViews and cleared there when the configured alpha is below 0.5.
     */
    public boolean showBorder;

    public NativeMsgView(@NonNull Context context, @NonNull NativeAdBean nativeAdBean) {
        super(context, nativeAdBean);
    }

    @Override
    public boolean isReady() {
        // Each value is parsed with Integer.parseInt, so a missing or non-numeric parameter throws
        // NumberFormatException out of isReady. The values are used as raw pixels, with no dp
        // conversion.
        int left = Integer.parseInt(adParam.getParam(StringDecoder.decode(new byte[]{}, 45)));
        int top = Integer.parseInt(adParam.getParam(StringDecoder.decode(new byte[]{}, 22)));
        int viewWidth = Integer.parseInt(adParam.getParam(StringDecoder.decode(new byte[]{}, 60)));
        int viewHeight = Integer.parseInt(adParam.getParam(StringDecryptor.decrypt2(new byte[]{}, 121)));

        int gap = DensityUtils.dpToPx(getContext(), 2.0F);
        int closeSize = DensityUtils.dpToPx(getContext(), 15.0F);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(viewWidth, viewWidth * 6 / 5);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.setMargins(gap, gap, gap, gap);
        container.addView(mediaView);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bottom bar sits in the container's bottom-right corner, over the media area.
        params.gravity = Gravity.RIGHT | Gravity.BOTTOM;

        container.addView(bottomBar, params);
        // 添加Logo等覆盖层
        addSourceAndLogo(bottomBar);

        // Added after the media and bar, so the border draws above them; the close icon comes last
        // and stays on top.
        if (showBorder) {
            GifImageView borderView = new GifImageView(getContext());
            borderView.setScaleType(ImageView.ScaleType.FIT_XY);
            borderView.setBackgroundResource(R.drawable.native_msg_gif_border);
            container.addView(borderView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        ImageView close = new ImageView(getContext());
        close.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(closeSize, closeSize);
        layoutParams2.gravity = Gravity.RIGHT | Gravity.TOP;
        layoutParams2.setMargins(gap, gap, gap, gap);
        container.addView(close, layoutParams2);

        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdError();
            }
        });


        // The left and top values become margins, so they place the view only within a FrameLayout
        // parent. Example: left 20, top 100, width 300 and height 360 put a 300×360px box at (20,
        // 100).
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(viewWidth, viewHeight);
        params2.topMargin = top;
        params2.leftMargin = left;
        setLayoutParams(params2);
        setBackgroundColor(Color.WHITE);

        return true;
    }

    @Override
    public String getAdType() {

        return StringDecryptor.decrypt2(new byte[]{}, 195);
    }

    @Override
    public void attachView(View view) {
        mediaView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setImageBitmap(bitmap);
        // A bitmap creative fills the media area, unlike the banner variant, which wraps its
        // width.
        mediaView.addView(iv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void initViews() {
        // initViews runs in the base constructor, so the field gets its default here
        showBorder = true;
        // Ids are set so the holder item can look up the media area and the bottom bar inside the
        // container.
        this.container = new FrameLayout(getContext());
        this.mediaView = new ScalableLayout(getContext());
        bottomBar = new LinearLayout(getContext());
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);

        container.setId(R.id.native_container);
        mediaView.setId(R.id.native_media);
        bottomBar.setId(R.id.native_bottom);

        addView(container);
        this.addedViews.add(container);
        // 记录视图ID信息
        NativeAdHolder.AdItem item = new NativeAdHolder.AdItem(container);
        item.setMediaId(R.id.native_media);
        item.setBottomId(R.id.native_bottom);
        this.adListener = item;

        try {
            // The parameter is optional; when it is null or empty, the view stays fully opaque and
            // the border stays on.
            String target = adParam.getParam(StringDecoder.decode(new byte[]{}, 144));
            Logger.d(StringDecryptor.decrypt2(new byte[]{}, 70), StringDecryptor.decrypt2(new byte[]{}, 249) + target);
            if (target != null && !target.isEmpty()) {
                // configured value is a percentage; 0 means fully opaque
                float alpha = Float.parseFloat(target) / 100;
                if (alpha == 0f) {
                    alpha = 1f;
                }
                // The border shows only from half opacity up: "40" gives 0.4 with no border, "75"
                // gives 0.75 with a border, and "0" becomes 1 with a border.
                showBorder = alpha >= 0.5f;
                setAlpha(alpha);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
