/*
 * Fills a frame with a centre-cropped ad image, loaded asynchronously from the ad's image URL, and
 * a translucent label in the top-end corner. A tap on the image hands the click to the ad's click
 * handler, then runs the caller's onClick. The label runs the caller's listener, and onShow runs
 * once, on the first attach.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickEvent;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.AdDataUtils;
import com.vivo.mobilead.util.ClickHandler;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.BitmapLoadCallback;

// An ad's image with one button of its own in the corner (skip, close): a click on the image follows the ad;
// onShow runs when the view is first on screen
public class MaterialAdView extends FrameLayout {
    private final Runnable onShow;
    private boolean shown;

    public MaterialAdView(Context context, final AdModel adModel, int buttonText, final Runnable onClick,
                          View.OnClickListener onButton, Runnable onShow) {
        super(context);
        this.onShow = onShow;
        final ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ad click is dispatched first and the caller's runnable after it. A null
                // onClick makes the tap throw.
                ClickHandler.dispatchClick(getContext(), adModel, new AdClickEvent().setView(view));
                onClick.run();
            }
        });
        // -1 is MATCH_PARENT in both directions, so the image fills the frame.
        addView(image, new LayoutParams(-1, -1));
        String url = AdDataUtils.getImageUrl(adModel);
        // An empty or null URL leaves the image blank.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().loadBitmap(url, new BitmapLoadCallback() {
                @Override
                public void onLoaded(String url, Bitmap bitmap) {
                    image.setImageBitmap(bitmap);
                }

                // A failed load also leaves the image blank and reports nothing.
                @Override
                public void onFailed(VivoAdError error) {
                }
            });
        }
        TextView button = new TextView(context);
        button.setText(buttonText);
        button.setTextColor(Color.WHITE);
        // An alpha of 0x99 is about 60 percent opaque black behind the white text.
        button.setBackgroundColor(0x99000000);
        button.setOnClickListener(onButton);
        // -2 is WRAP_CONTENT, and the gravity pins the label to the top corner on the layout's end
        // side.
        addView(button, new LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag runs onShow only on the first attach, even if the view is detached and attached
        // again. onShow must not be null.
        if (!shown) {
            shown = true;
            onShow.run();
        }
    }
}
