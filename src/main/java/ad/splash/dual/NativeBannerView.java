/*
 * Shows a banner ad built from an inflated layout, centred horizontally, six times as wide as it
 * is tall. initViews wires the media area, close button and animated background, and registers
 * them with the ad holder. isReady later sizes the view and close button from the ad style, and
 * widens a shared container if the banner is wider. onAdError, which the close button also calls,
 * restores that container's earlier width through savedWidth and then hands off to the base class.
 */
package ad.splash.dual;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.ads.manager.AdManager;
import ad.view.overlay.BaseNativeAdView;
import app.ads.support.tools.display.DensityUtils;
import app.ads.core.nativead.NativeAdBean;
import app.ads.core.nativead.NativeAdHolder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.widget.ScalableLayout;
import com.xd.hdrqjh.xxx.vivo.R;

public class NativeBannerView extends BaseNativeAdView {

    public View rootView;
    public ImageView closeButton;
    public ScalableLayout mediaView;
    public ImageView bgImage;
    /**
     * Container width recorded before isReady widened it; it stays 0 when no widening happened, so
     * onAdError then skips the restore.
     */
    public int savedWidth;
    public NativeBannerView(@NonNull Context context, NativeAdBean data) {
        super(context, data);
    }

    @Override
    public boolean isReady() {
        // The style picks the unit v for the height, and the width is 6 × v; styles other than 7
        // and 8 keep 50dp and leave the close button's height alone. Example: style 8 gives v =
        // 100dp, a close button 20dp tall and a banner 600dp by 100dp.
        int id = adParam.getStyle();

        int v , closeHeight;
        v = DensityUtils.dpToPx(getContext(), 50.0F);
        // Relies on initViews having already set closeButton and bgImage.
        ViewGroup.LayoutParams lp = closeButton.getLayoutParams();
        switch (id){
            case 7:
                v = DensityUtils.dpToPx(getContext(), 80.0F);
                closeHeight = v /4;
                lp.height = closeHeight;
                closeButton.setLayoutParams(lp);
                break;
            case 8:
                v = DensityUtils.dpToPx(getContext(), 100.0F);
                closeHeight = v /5;
                lp.height = closeHeight;
                closeButton.setLayoutParams(lp);
                break;
            default:
                break;
        }
        int viewWidth = 6 * v;

        int height = v;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(viewWidth, height);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        setLayoutParams(layoutParams);

        ViewGroup.LayoutParams lp2 = bgImage.getLayoutParams();
        lp2.width = viewWidth;
        lp2.height = height;
        bgImage.setLayoutParams(lp2);
        // The container only grows, never shrinks. Example: a container 400px wide and a banner
        // 600px wide give savedWidth 400 and a container 600px wide. A MATCH_PARENT or
        // WRAP_CONTENT width is negative, so it always counts as narrower, and the saved negative
        // value is then passed over by onAdError's savedWidth > 0 check.
        ViewGroup banner = AdManager.getAdManager().getContainer(StringDecryptor.decrypt2(new byte[]{}, 43));
        if (banner != null) {
            ViewGroup.LayoutParams bannerParams = banner.getLayoutParams();
            int currentWidth = bannerParams.width;

            if (viewWidth > currentWidth) {
                savedWidth = currentWidth;

                bannerParams.width = viewWidth;
                banner.setLayoutParams(bannerParams);
            }
        }
        return true;
    }

    @Override
    public String getAdType() {

        return StringDecoder.decode(new byte[]{}, 166);
    }

    @Override
    public void onAdError() {

        // 恢复 AdManager 的原始 width
        ViewGroup banner = AdManager.getAdManager().getContainer(StringDecryptor.decrypt2(new byte[]{}, 221));
        // Restores only when isReady recorded a positive width; otherwise the container is left as
        // it is.
        if (banner != null && savedWidth > 0) {
            ViewGroup.LayoutParams lp = banner.getLayoutParams();
            lp.width = savedWidth;
            banner.setLayoutParams(lp);
        }
        super.onAdError();
    }
    @Override
    public void attachView(View view) {
        // A view-based creative fills the whole media area.
        mediaView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setImageBitmap(bitmap);
        // A bitmap creative is fitted and centred, wrapping its width and filling the media area's
        // height.
        mediaView.addView(iv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void initViews() {
        // Inflated with no parent and then added, so the layout's root takes this view's default
        // layout params.
        this.rootView = LayoutInflater.from(getContext()).inflate(R.layout.native_banner, null);
        addView(rootView);

        this.mediaView = rootView.findViewById(R.id.native_media);
        this.closeButton = rootView.findViewById(R.id.native_close_btn);
        LinearLayout linearLayout = rootView.findViewById(R.id.native_bottom);
        this.bgImage = rootView.findViewById(R.id.native_bg);
        // The holder item finds the media and bottom areas inside rootView by these ids, and also
        // serves as the ad listener.
        NativeAdHolder.AdItem item = new NativeAdHolder.AdItem(rootView);
        item.setMediaId(R.id.native_media);
        item.setBottomId(R.id.native_bottom);
        this.adListener = item;

        // Keeps the media area at an 8:5 ratio, independent of the banner's 6:1 box.
        this.mediaView.setAspectRatio(8 /5f);
        this.mediaView.setScaleMode(0);
        Glide.with(getContext()).load(R.drawable.native_msg_gif_bg).into(bgImage);
        addSourceAndLogo(linearLayout);

        this.addedViews.add(rootView);
        this.addedViews.add(mediaView);
        
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing runs the same path as an error, so the container's width is restored as
                // well.
                onAdError();
            }
        });
    }
}
