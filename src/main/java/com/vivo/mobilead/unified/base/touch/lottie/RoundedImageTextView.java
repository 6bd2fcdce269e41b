/*
 * Stacks a full-size image view under a full-size transparent text view in a FrameLayout, both
 * centered. The virtual-view framework reaches it through IView, whose measure and layout calls
 * are passed to the standard View methods. Most setters pass straight to one of the two children.
 * Four corner radii, all zero at first, decide in draw whether the whole view, children included,
 * is clipped to a rounded rectangle.
 */
package com.vivo.mobilead.unified.base.touch.lottie;

import app.cipher.StringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.advv.vaf.virtualview.view.image.NativeImageImp;
import com.vivo.mobilead.util.VOpenLog;

import java.io.File;

public class RoundedImageTextView extends FrameLayout implements IView {

    private NativeImageImp imageView;
    private TextView textView;

    private int topLeftRadius = 0; // 左上角圆角
    private int topRightRadius = 0; // 右上角圆角
    private int bottomLeftRadius = 0; // 左下角圆角
    private int bottomRightRadius = 0; // 右下角圆角

    /**
     * Reused on every draw, so drawing a rounded frame allocates only the radii array.
     */
    private Path clipPath = new Path();
    private RectF clipRect = new RectF();

    public RoundedImageTextView(Context context) {
        super(context);
        imageView = new NativeImageImp(context);
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams1.gravity = Gravity.CENTER;
        addView(imageView, layoutParams1);
        // FIT_XY stretches the image to the frame without keeping its aspect ratio, until
        // setScaleType changes it.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        textView = new TextView(context);
        // The text layer is transparent, so the image behind it shows through.
        textView.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams2.gravity = Gravity.CENTER;
        // Added after the image, so the text is drawn on top of it.
        addView(textView, layoutParams2);
        // A FrameLayout is created with willNotDraw set, and such a group may have only its
        // children drawn, bypassing the overridden draw; clearing the flag lets the corner
        // clipping run.
        setWillNotDraw(false);
    }

    /**
     * Decoding is left to NativeImageImp, which takes either raw bytes or a file.
     */
    public void loadImage(byte[] data, File file) {
        imageView.decode2Src(data, file);
    }

    /**
     * The IView methods from here to onComLayout forward the framework's measure and layout calls
     * to this FrameLayout's own View methods.
     */
    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        this.layout(l, t, r, b);
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        this.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        this.onLayout(changed, l, t, r, b);
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            // With every radius zero, drawing is not clipped.
            if (topLeftRadius == 0 && topRightRadius == 0 && bottomLeftRadius == 0 && bottomRightRadius == 0) {
                super.draw(canvas);
            } else {
                // The clip uses the measured size, so it follows the last measure pass rather than
                // the current bounds.
                clipRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
                clipPath.reset();
                // Path.addRoundRect takes x and y radius pairs clockwise from top-left; a top-left
                // radius of 8 with the rest zero gives {8,8,0,0,0,0,0,0}.
                float[] rids = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                        bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
                clipPath.addRoundRect(clipRect, rids, Path.Direction.CCW);
                // restoreToCount removes the clip afterwards, so it does not carry over to
                // whatever is drawn next on the same canvas.
                int saved = canvas.save();
                canvas.clipPath(clipPath);
                super.draw(canvas);
                canvas.restoreToCount(saved);
            }
        } catch (Exception e) {
            // Appending to "" turns a null exception message into the text "null", so the log
            // always gets a string; nothing is drawn in that frame.
            String error = "";
            error += e.getMessage();
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 214), error);
        }
    }

    public void setPicBg(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void setTvBg(int color) {
        textView.setBackgroundColor(color);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setLines(int lines) {
        textView.setLines(lines);
    }

    public void setLineSpacingValues(float add, float mult) {
        textView.setLineSpacing(add, mult);
    }

    public void setGravity(int gravity) {
        textView.setGravity(gravity);
    }

    public void setMaxWidth(int maxWidth) {
        textView.setMaxWidth(maxWidth);
    }

    public void setMaxHeight(int maxHeight) {
        textView.setMaxHeight(maxHeight);
    }

    public void setEllipsize(TextUtils.TruncateAt where) {
        textView.setEllipsize(where);
    }

    public void setTextSizeWithUnit(int unit, float value) {
        textView.setTextSize(unit, value);
    }

    public void setTypefaceStyle(Typeface tf, int style) {
        textView.setTypeface(tf, style);
    }

    public void setMaxLines(int maxLines) {
        textView.setMaxLines(maxLines);
    }

    public void setMaxEms(int maxEms) {
        textView.setMaxEms(maxEms);
    }

    public void setPaintFlags(int flags) {
        textView.setPaintFlags(flags);
    }

    /**
     * The radius setters only store values and do not redraw; a new radius shows on the next draw.
     */
    public void setBorderTopLeftRadius(int radius) {
        this.topLeftRadius = radius;
    }

    public void setBorderTopRightRadius(int radius) {
        this.topRightRadius = radius;
    }

    public void setBorderBottomLeftRadius(int radius) {
        this.bottomLeftRadius = radius;
    }

    public void setBorderBottomRightRadius(int radius) {
        this.bottomRightRadius = radius;
    }
}
