/*
 * A horizontal ad widget that shows an icon image on the left and a framed two-line text label on
 * the right. A click on the view passes the coordinates of the last finger lift to the download
 * listener inside an AdClickEvent. onTouchEvent stores those coordinates before the framework
 * dispatches the click, so the click listener always reads the current lift. updateLabel fills the
 * label with the ad's mark text, or hides both the label and its frame when the device check,
 * install state or ad flags rule the text out.
 */
package com.vivo.mobilead.unified.base.view.adtag;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdMarkInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AppInfo;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.model.AdClickEvent;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.ADWidgetClickListener;
import com.vivo.mobilead.util.AdDataUtils;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.PackageUtils;

/**
 * 带有徽标、label的容器
 */
public class AdTagView extends LinearLayout implements S4View {

    /**
     * Icon cell, fixed at 52dp wide and 60dp tall, whose bitmap is set as the background rather
     * than the image source.
     */
    private ImageView icon;
    private TextView label;
    private ViewGroup container;
    /**
     * Receives widget clicks; while it is null, clicks are ignored.
     */
    private ADWidgetClickListener downloadListener;
    /**
     * Screen (raw) and view-local coordinates of the most recent ACTION_UP; they stay 0 until the
     * first lift.
     */
    private float touchRawX;
    private float touchRawY;
    private float touchX;
    private float touchY;
    private String presetValue = StringDecryptor.decrypt2(new byte[]{}, 9);
    private String extraValue = StringDecryptor.decrypt2(new byte[]{}, 206);
    private String spareValue = StringDecoder.decode(new byte[]{}, 10);


    public AdTagView(Context context) {
        this(context, null);
    }

    public AdTagView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Truncates the stored float coordinates to int and tags the event as a widget click
        // before handing it, bound to this view, to the listener.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (downloadListener != null) {
                    AdClickEvent data = AdClickEvent.create
                            ((int) touchRawX, (int) touchRawY, (int) touchX, (int) touchY, true, ClickSource.WIDGET);
                    downloadListener.onClick(view, data.setView(view));
                }
            }
        });
        setOrientation(LinearLayout.HORIZONTAL);

        icon = new ImageView(context);
        icon.setBackground(new BitmapDrawable(context.getResources(),
                BitmapUtil.getBitmap(context, StringDecryptor.decrypt2(new byte[]{}, 207))));

        LinearLayout.LayoutParams layoutParams = new LayoutParams(DisplayUtils.dp2pxRounded(context,
                52), DisplayUtils.dp2pxRounded(context, 60));
        addView(icon, layoutParams);

        // Frame holding the label; it uses the same 60dp height as the icon so both cells line up
        // in the row.
        container = new FrameLayout(context);
        container.setPadding(0, 0, DisplayUtils.dp2px(context, 6), 0);
        container.setBackground(new BitmapDrawable(context.getResources(),
                BitmapUtil.getBitmap(context, StringDecoder.decode(new byte[]
                        {}, 254))));
        LayoutParams containerLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dp2pxRounded(context, 60));
        addView(container, containerLayoutParams);

        label = new TextView(context);
        label.setTextColor(ColorUtils.parseColor(StringDecryptor.decrypt2(new byte[]{}, 188)));
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        label.setGravity(Gravity.CENTER_VERTICAL);
        // The 36dp maximum width with exactly two lines makes longer mark text wrap into a
        // fixed-height block.
        label.setMaxWidth(DisplayUtils.dp2px(context, 36f));
        label.setLines(2);
        FrameLayout.LayoutParams labelLayoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelLayoutParams.gravity = Gravity.CENTER;
        container.addView(label, labelLayoutParams);
    }

    public void setDownloadListener(ADWidgetClickListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * Only the icon cell receives the scale type.
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        icon.setScaleType(scaleType);
    }

    /**
     * Nothing in this method makes the label or frame visible again, so once hidden they stay
     * hidden, even if a later call sets text.
     */
    public void updateLabel(AdModel adModel, Context context) {
        if (!SystemUtils.isVivoPhone()) {
            container.setVisibility(View.GONE);
            label.setVisibility(View.GONE);
            return;
        }
        if (adModel != null) {
            String content = "";
            boolean share = adModel.isShare();
            // Install state is looked up only for non-share app ads; a missing AppInfo is checked
            // under an empty package name.
            boolean isAppInstalled = false;
            if (!share) {
                if (!adModel.isNonAppAd()) {
                    AppInfo appInfo = adModel.getAppInfo();
                    isAppInstalled = PackageUtils.isInstalled(context, appInfo == null ? "" : appInfo.getPackageName());
                }
            }
            // Example: an app ad that is not shared, not installed, has its label enabled and has
            // a valid mark shows that mark's text; if the app is installed, content stays empty
            // and the label is hidden.
            if (!isAppInstalled && !adModel.isShare() && !adModel.isNonAppAd() && !adModel.isLabelHidden()) {
                AdMarkInfo adMarkInfo = adModel.getAdMarkInfo();
                if (AdDataUtils.isValidMark(adMarkInfo) && adMarkInfo != null) {
                    content = adMarkInfo.getMarkText();
                }
            }
            if (!TextUtils.isEmpty(content)) {
                label.setText(content);
            } else {
                container.setVisibility(View.GONE);
                label.setVisibility(View.GONE);
            }
        } else {
            container.setVisibility(View.GONE);
            label.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift is recorded, and it is stored before super.onTouchEvent, which is where
        // the click is triggered.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchRawX = event.getRawX();
            touchRawY = event.getRawY();
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.onTouchEvent(event);
    }
}
