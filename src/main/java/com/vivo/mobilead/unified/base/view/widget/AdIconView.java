/*
 * Builds a vertical, horizontally centred ad tile with an icon image, a one-line title and a
 * rounded action button, and sends taps on any of them to one item-level listener, tagged with
 * this tile's index. onTouchEvent records the last release position, and the tile's own click
 * handler uses it to build a click event. The icon and button build their own events, and this
 * class stamps the index on those before forwarding them. The constructors create the children
 * once; bindData later fills them from an ad model, loading the icon asynchronously or from a
 * cache.
 */
package com.vivo.mobilead.unified.base.view.widget;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.ui.drawable.DrawableFactory;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.model.AdClickEvent;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.view.clickable.ClickableSlotView;
import com.vivo.mobilead.unified.base.view.clickable.ReportingIndexedClickView2;
import com.vivo.mobilead.util.AdDataUtils;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

public class AdIconView extends LinearLayout implements S8View {
    private ADWidgetClickListener itemClickListener;
    private ReportingIndexedClickView2 icon;
    private TextView title;
    private ClickableSlotView button;
    private boolean isTablet;
    /**
     * Set only by the two-argument constructor after delegation, so the other constructors leave
     * it at 0; every forwarded click event carries this value.
     */
    private int itemIndex;

    /**
     * These four fields hold the last ACTION_UP position, both view-local and raw screen
     * coordinates, and stay 0 until the first release is seen.
     */
    private float touchX;
    private float touchY;
    private float touchRawX;
    private float touchRawY;

    private String reservedText = StringDecryptor.decode(new byte[]{}, 226);
    private String spareText = StringDecryptor.decode(new byte[]{}, 125);
    private String extraText = StringDecoder.decode(new byte[]{}, 248);


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release is recorded, since a click is delivered after ACTION_UP; the super call
        // still runs so normal click handling happens.
        if(event.getAction() == MotionEvent.ACTION_UP){
            touchX = event.getX();
            touchY = event.getY();
            touchRawX = event.getRawX();
            touchRawY = event.getRawY();
        }

        return super.onTouchEvent(event);
    }

    public AdIconView(Context context,int itemIndex) {
        // initViews runs inside this delegation before itemIndex is assigned; that works because
        // the listeners read itemIndex when a click happens, not when they are created.
        this(context, null);
        this.itemIndex = itemIndex;
    }

    public void setOnADWidgetItemClickListener(ADWidgetClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }
    private void initViews(final Context context){
        // A screen type of 1 counts as a tablet, which enlarges the icon and the button's top
        // margin.
        isTablet = DisplayUtils.getScreenType(context) == 1;
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemClickListener != null){
                    AdClickEvent clickEvent = new AdClickEvent();
                    try {
                        // The raw screen position fills the click-area slots and the view-local
                        // position fills the button slots; casting truncates, e.g. 120.7 becomes
                        // 120.
                        int clickAreaX = (int)touchRawX;
                        int clickAreaY = (int)touchRawY;
                        int buttonX = (int)touchX;
                        int buttonY = (int)touchY;
                        clickEvent = AdClickEvent.create(clickAreaX, clickAreaY, buttonX, buttonY,false, ClickSource.ICON).setItemIndex(itemIndex).setJumpResult(NativeManager.getInstance().handlerJump(view)).setArea(NativeManager.getInstance().getArea(view));
                    }catch (Throwable e){
                        // the plain click event is reported when the click data can't be built
                    }
                    itemClickListener.onClick(view,clickEvent);
                }
            }
        });
        icon = new ReportingIndexedClickView2(context,DisplayUtils.dp2px(context,13));
        icon.setScaleType(ImageView.ScaleType.FIT_XY);
        int dp2px ;
        // The icon is square, 58.3 dp a side on tablets and 48.6 dp otherwise, converted to pixels
        // for the current display.
        if(isTablet) {
            dp2px = DisplayUtils.dp2px(context, 58.3f);
        }else {
            dp2px = DisplayUtils.dp2px(context, 48.6f);
        }
        LayoutParams iconParam = new LayoutParams(dp2px,dp2px);
        icon.setOnADWidgetClickListener(new ADWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickEvent clickEvent) {
                if(itemClickListener != null){

                    // Writing the index into the child's event lets the shared listener tell which
                    // tile in a list was tapped.
                    clickEvent.setItemIndex(itemIndex);
                    itemClickListener.onClick(view,clickEvent);
                }
            }
        });
        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12f);
        // With at most 5 ems, one line and an end ellipsis, a long title stays narrow and is cut
        // off with an ellipsis.
        title.setMaxEms(5);
        title.setMaxLines(1);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setTextColor(Color.parseColor(StringDecryptor.decode(new byte[]{}, 112)));
        LayoutParams titleParam = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        titleParam.topMargin = DisplayUtils.dp2px(context,6);
        button = new ClickableSlotView(context);
        button.setBackground(DrawableFactory.createRoundedDrawable(context, 12, StringDecryptor.decode(new byte[]{}, 170)));
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
        button.setTextColor(Color.parseColor(StringDecryptor.decode(new byte[]{}, 222)));
        button.setGravity(Gravity.CENTER);
        button.setIncludeFontPadding(false);

        // The button has a fixed size of 67 by 24 dp, whatever its text length.
        LayoutParams buttonParam = new LayoutParams(DisplayUtils.dp2px(context,67),DisplayUtils.dp2px(context,24));

        buttonParam.topMargin = DisplayUtils.dp2px(context, 6f);
        // The top margin is 8 dp on tablets and 6 dp on phones.
        if(isTablet){
            buttonParam.topMargin = DisplayUtils.dp2px(context, 8f);
        }else {
            buttonParam.topMargin = DisplayUtils.dp2px(context, 6f);
        }
        button.setOnADWidgetClickListener(new ADWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickEvent clickEvent) {
                // A null event from the button is dropped rather than forwarded.
                if(itemClickListener != null && clickEvent != null){
                    clickEvent.setItemIndex(itemIndex);
                    itemClickListener.onClick(view,clickEvent);
                }
            }
        });
        // The order of the addView calls sets the vertical stack: icon at the top, then title,
        // then button.
        addView(icon,iconParam);
        addView(title,titleParam);
        addView(button,buttonParam);
    }

    public AdIconView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public AdIconView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Orientation and gravity are set before initViews adds the children, so the children are
        // laid out vertically and centred horizontally.
        this.setOrientation(VERTICAL);
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        initViews(context);
    }


    /**
     * 绑定数据
     */
    public void bindData(AdModel adModel){
        // A null model returns at once and leaves whatever the views already show.
        if(adModel == null){
            return;
        }
        String imgUrl= AdDataUtils.getImageUrl(adModel);
        String titleStr= AdDataUtils.getTitle(adModel);
        String buttonStr= AdDataUtils.getButtonText(getContext(),adModel);
        // The async loader is used only when the URL is non-empty and ends with a specific suffix;
        // any other URL, including an empty one, is looked up in the resource cache.
        boolean useImageLoader = !TextUtils.isEmpty(imgUrl) && imgUrl.endsWith(StringDecryptor.decode(new byte[]{}, 171));

        if(useImageLoader){
            ImageLoader.getInstance().load(imgUrl, new ImageLoadListener() {
                @Override
                public void onSuccess(final String url, final byte[] data,final File file) {
                    // Posting moves the icon update onto the view's UI thread queue, whatever
                    // thread the loader calls back on.
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            icon.setImageData(data,file);
                        }
                    });
                }

                @Override
                public void onFailure(VivoAdError error) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // If the load fails, the icon shows a bundled fallback bitmap instead
                            // of staying blank.
                            icon.setImageBitmap(BitmapUtil.loadBitmap(getContext(),StringDecoder.decode(new byte[]{}, 180)));
                        }
                    });

                }
            });
        }else {
            Bitmap bitmap = ResourceCache.getInstance().getBitmap(imgUrl);
            // On a cache miss, a bundled fallback bitmap is loaded synchronously.
            if(bitmap == null){
                icon.setImageBitmap(BitmapUtil.loadBitmap(getContext(),StringDecryptor.decode(new byte[]{}, 119)));
            }else {
                icon.setImageBitmap(bitmap);
            }
        }


        // Title and button text are set right away, so they can appear before an async icon load
        // finishes.
        title.setText(titleStr);
        button.setText(buttonStr);
    }

}
