/*
 * Adds two things to the rounded image view: decoding animated images on Android P and later, and
 * painting a chosen colour over everything outside the rounded clip once the image has drawn.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ImageDecoder;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import java.io.File;
import java.nio.ByteBuffer;

public abstract class BaseStyledView extends BaseRoundView {
    private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 0, the default, means no overlay is painted.
     */
    private int overlayColor;

    public BaseStyledView(Context context, int radius) {
        super(context, radius);
    }

    public BaseStyledView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Corners outside the rounding are painted over in the given colour
    public void setGifRoundWithOverlayColor(int color) {
        overlayColor = color;
        invalidate();
    }

    // An animated image plays where the platform decodes it, else its first frame shows
    public void setGifData(byte[] data, File file) {
        // ImageDecoder exists from API 28, and only bytes are tried on this path, so file-only
        // input goes straight to setImageData.
        if (data != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Drawable drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(data)));
                setImageDrawable(drawable);
                if (drawable instanceof Animatable) {
                    ((Animatable) drawable).start();
                }
                return;
            } catch (Exception e) {
                // not decodable as an animation
            }
        }
        // Reached on older platforms, with file-only input, or after decoding threw.
        setImageData(data, file);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skipped when the base class left the path empty because radii was null.
        if (overlayColor != 0 && !clipPath.isEmpty()) {
            overlayPaint.setColor(overlayColor);
            // Inverse fill paints everything outside the rounded rectangle; the winding type is
            // restored afterwards because the base class clips with this same path object.
            clipPath.setFillType(Path.FillType.INVERSE_WINDING);
            canvas.drawPath(clipPath, overlayPaint);
            clipPath.setFillType(Path.FillType.WINDING);
        }
    }
}
