/*
 * Builds a native ad view from three overlapping children: an ad image container, a plain
 * background view and a title text view, all held in one root container. initViews creates these
 * children, gives them ids and hands them to a NativeAdHolder.AdItem. isReady reads a JSON layout
 * from adParam and sizes the view to the box that encloses every rectangle, then places each child
 * relative to that box. attachView and onBitmapLoaded put media into imageContainer, and isReady
 * relies on the fields that initViews sets.
 */
package ad.splash.dual;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.asset.Logger;
import ad.view.overlay.BaseNativeAdView;
import app.ads.core.nativead.NativeAdBean;
import app.ads.core.nativead.NativeAdHolder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.xd.hdrqjh.xxx.vivo.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageOverlayView extends BaseNativeAdView {
    /**
     * Holds the ad media and the source/logo row, and is the view marked as media in initViews.
     */
    public FrameLayout imageContainer;
    /**
     * Placed by the first image entry and tinted by that entry's colour string.
     */
    public View backgroundView;
    public TextView titleText;
    /**
     * Horizontal row that isReady pins to the bottom-right of imageContainer and fills through
     * addSourceAndLogo.
     */
    public LinearLayout rowLayout;
    public FrameLayout rootContainer;


    public ImageOverlayView(@NonNull Context context, NativeAdBean adBean) {
        super(context, adBean);
        Logger.log(StringDecryptor.decrypt(new byte[]{}, 190), StringDecoder.decode(new byte[]{}, 199) + adBean);
    }



    @Override
    public boolean isReady() {
        try {
            // Every value below comes from this one JSON string, so a parse failure skips all
            // positioning but keeps the defaults from initViews.
            String json = adParam.getValue(StringDecoder.decode(new byte[]{}, 126));
            JSONObject jsonObject = new JSONObject(json);
            Logger.log(StringDecryptor.decrypt(new byte[]{}, 161), StringDecryptor.decrypt(new byte[]{}, 245) + json);
            
            JSONObject info = jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, 214));
            JSONArray images = jsonObject.optJSONArray(StringDecryptor.decrypt(new byte[]{}, 47));

            // Positioning runs only when there is at least one image entry and an info object,
            // otherwise the children keep their unpositioned layout.
            if (images != null && images.length() > 0 && info != null) {
                JSONObject imageJson0 = images.optJSONObject(0);
                JSONObject imageJson1 = null;

                //获取图片信息
                
                int i0L = imageJson0.optInt(StringDecryptor.decrypt(new byte[]{}, 255));
                int i0T = imageJson0.optInt(StringDecryptor.decrypt(new byte[]{}, 91));
                int i0W = imageJson0.optInt(StringDecoder.decode(new byte[]{}, 237));
                int i0H = imageJson0.optInt(StringDecryptor.decrypt(new byte[]{}, 182));
                // Right and bottom edges are derived as origin plus size, so they can be compared
                // directly with the info rectangle's edges.
                int i0R = i0L + i0W;
                int i0B = i0T + i0H;

                // A second image entry is optional, and only that entry can recolour titleText.
                if (images.length() > 1){
                    imageJson1 = images.optJSONObject(1);
                    if(imageJson1 != null) {
                        String colorString = imageJson1.optString(StringDecoder.decode(new byte[]{}, 182));
                        // The colour is applied only when the string is non-empty and contains the
                        // decoded marker, so an absent value leaves the transparent default.
                        if (!TextUtils.isEmpty(colorString) && colorString.contains(StringDecoder.decode(new byte[]{}, 219))){
                            titleText.setBackgroundColor(Color.parseColor(colorString));
                        }
                    }
                }

                String colorString = imageJson0.optString(StringDecryptor.decrypt(new byte[]{}, 29));
                if (!TextUtils.isEmpty(colorString) && colorString.contains(StringDecryptor.decrypt(new byte[]{}, 132))){
                    backgroundView.setBackgroundColor(Color.parseColor(colorString));
                }

                int i1L;
                int i1T;
                int i1W;
                int i1H;
                int i1R;
                int i1B;
                if (imageJson1 != null) {
                    i1L = imageJson1.optInt(StringDecryptor.decrypt(new byte[]{}, 253));
                    i1T = imageJson1.optInt(StringDecryptor.decrypt(new byte[]{}, 158));
                    i1W = imageJson1.optInt(StringDecoder.decode(new byte[]{}, 198));
                    i1H = imageJson1.optInt(StringDecoder.decode(new byte[]{}, 53));
                    i1R = i1L + i1W;
                    i1B = i1T + i1H;
                } else {
                    //没有第二张图时沿用第一张图的位置和大小
                    i1L = i0L;
                    i1H = i0H;
                    i1T = i0T;
                    i1W = i0W;
                    i1R = i0R;
                    i1B = i0B;
                }
             
                
                //商业化信息
                int top = info.optInt(StringDecryptor.decrypt(new byte[]{}, 178));
                int left = info.optInt(StringDecoder.decode(new byte[]{}, 50));
                int nativeW= info.optInt(StringDecryptor.decrypt(new byte[]{}, 169));
                int nativeH = info.optInt(StringDecryptor.decrypt(new byte[]{}, 116));

                //计算ROOT大小
                int plusLeft = Math.min(Math.min(i0L, i1L), left);
                int plusTop = Math.min(Math.min(i0T, i1T), top);
                int plusRight = Math.max(Math.max(i0R, i1R), left + nativeW);
                int plusBottom = Math.max(Math.max(i0B, i1B), top + nativeH);
                int plusTotalWidth = plusRight - plusLeft;
                int plusTotalHeight = plusBottom - plusTop;
                FrameLayout.LayoutParams rootLayoutparams = new FrameLayout.LayoutParams(plusTotalWidth, plusTotalHeight);
                //设置ROOT的大小和位置
                rootLayoutparams.topMargin = plusTop;
                rootLayoutparams.leftMargin = plusLeft;
                setLayoutParams(rootLayoutparams);

                //重新设置背景和标题的大小，位置
                FrameLayout.LayoutParams backgroundLayoutparams = new FrameLayout.LayoutParams(i0W, i0H);
                // Subtracting the root origin keeps every margin zero or positive. In the example
                // above, background margins are 0,0 and the image container gets top 20, left 20.
                backgroundLayoutparams.topMargin = i0T - plusTop;
                backgroundLayoutparams.leftMargin = i0L - plusLeft;
                backgroundView.setLayoutParams(backgroundLayoutparams);

                FrameLayout.LayoutParams titleLayoutparams = new FrameLayout.LayoutParams(i1W, i1H);
                titleLayoutparams.topMargin = i1T - plusTop;
                titleLayoutparams.leftMargin = i1L - plusLeft;
                titleText.setLayoutParams(titleLayoutparams);

                //重新设置广告内容容器的大小，位置
                FrameLayout.LayoutParams imageLayoutparams = new FrameLayout.LayoutParams(nativeW, nativeH);
                imageLayoutparams.topMargin = top - plusTop;
                imageLayoutparams.leftMargin = left - plusLeft;
                imageContainer.setLayoutParams(imageLayoutparams);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // This runs on both paths, so rowLayout is added to imageContainer once per isReady call.
        FrameLayout.LayoutParams bottomLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomLayoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        imageContainer.addView(rowLayout, bottomLayoutParams);
        addSourceAndLogo(rowLayout);
        // Lists the three children in addedViews, which the base class owns.
        addedViews.add(backgroundView);
        addedViews.add(imageContainer);
        addedViews.add(titleText);
        // Ready is reported whenever this method completes, whether or not the JSON gave a layout.
        return true;
    }


    @Override
    public String getAdType() {
        return StringDecoder.decode(new byte[]{}, 14);
    }

    @Override
    public void attachView(View view) {
        // The media fills imageContainer and is centred within it.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        imageContainer.addView(view, layoutParams);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // The bitmap is scaled to fit inside imageContainer without cropping, and the view gets a
        // fixed id.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(R.id.eaz);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        imageContainer.addView(imageView, layoutParams);
    }

    @Override
    public void initViews() {
        imageContainer = new FrameLayout(getContext());
        backgroundView = new View(getContext());
        titleText = new TextView(getContext());
        rootContainer = new FrameLayout(getContext());

        rowLayout = new LinearLayout(getContext());
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        // These wrap-content params are used later when rootContainer is added to this view.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // FrameLayout draws later children on top, so background and title are layered over the
        // image container.
        rootContainer.addView(imageContainer);
        rootContainer.addView(backgroundView);
        rootContainer.addView(titleText);

        addView(rootContainer, layoutParams);

        // These ids must match the ones passed to the AdItem below.
        imageContainer.setId(R.id.tl2);
        backgroundView.setId(R.id.aaj);
        titleText.setId(R.id.nl_);
        // Both start transparent, and isReady may recolour them from the JSON.
        backgroundView.setBackgroundColor(Color.TRANSPARENT);
        titleText.setBackgroundColor(Color.TRANSPARENT);
        rowLayout.setId(R.id.myr);
        
        // The item is built around rootContainer and given the ids of titleText, imageContainer
        // and rowLayout as its title, media and logo views, then stored as adListener.
        NativeAdHolder.AdItem item = new NativeAdHolder.AdItem(rootContainer);
        item.setTitleId(R.id.nl_);
        item.setMediaId(R.id.tl2);
        item.setLogoId(R.id.myr);
        adListener = item;
    }
}
