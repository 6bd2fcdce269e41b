/*
 * An ImageView base for rounded ad images: it is its own click listener, saves each touch's
 * release point for the subclass's onClick, decodes an image from bytes or a file, and clips
 * drawing to a rounded rectangle built from its radii. The clip path is shared with subclasses.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.vivo.mobilead.unified.base.callback.ADWidgetClickListener;

import java.io.File;
import java.util.Arrays;

public abstract class BaseRoundView extends ImageView implements View.OnClickListener {
    protected int clickRawX;
    protected int clickRawY;
    protected int clickX;
    protected int clickY;
    protected ADWidgetClickListener clickListener;
    protected final Path clipPath = new Path();
    /**
     * Eight values, an x and a y radius per corner as Path.addRoundRect expects; null draws with
     * no clip.
     */
    private float[] radii;

    public BaseRoundView(Context context, int radius) {
        this(context, null, 0);
        // Filled after the delegated constructor returns; e.g. radius 12 sets all eight entries to
        // 12, a 12-pixel circular arc at every corner.
        radii = new float[8];
        Arrays.fill(radii, radius);
    }

    public BaseRoundView(Context context, float[] radii) {
        this(context, null, 0);
        // The caller's array is kept by reference, so later changes to it alter the corners at the
        // next draw.
        this.radii = radii;
    }

    public BaseRoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    public void setOnADWidgetClickListener(ADWidgetClickListener listener) {
        this.clickListener = listener;
    }

    public void setImageData(byte[] data, File file) {
        Bitmap bitmap = null;
        // Bytes win when both are given; with neither, or when decoding fails, a null bitmap
        // clears the image.
        if (data != null) {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } else if (file != null) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        setImageBitmap(bitmap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            clickRawX = (int) event.getRawX();
            clickRawY = (int) event.getRawY();
            clickX = (int) event.getX();
            clickY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    // The image is clipped to the rounded corners
    @Override
    protected void onDraw(Canvas canvas) {
        // Reset first so a null-radii draw leaves the path empty, which BaseStyledView checks
        // before painting its overlay.
        clipPath.reset();
        if (radii == null) {
            super.onDraw(canvas);
            return;
        }
        clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
        int saved = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
