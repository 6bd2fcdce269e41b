/*
 * A TextView that shrinks its font so the text fits one width. onMeasure records the width from
 * the spec minus a margin. Each onDraw measures the current text at the maximum size and scales
 * the size down in proportion if the text is too wide. It then clamps the size between the minimum
 * and maximum and applies it in pixels before drawing. The three sizes default to 8dp, 14dp and
 * 6dp, and XML attributes or the setters can override them.
 */
package app.core.sdk.module.widget;

import app.core.sdk.util.DpUtils.DensityUtils;

import app.core.sdk.util.asset.Logger;
import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.xd.hdrqjh.xxx.vivo.R;

@SuppressLint("AppCompatCustomView")
public class AutoResizeTextView extends TextView {

    /**
     * Width in pixels the text must fit, set by onMeasure. It is zero until the first measure
     * pass.
     */
    private int availableWidth;

    private float minTextSize = 4;

    private float maxTextSize = 10;

    private float margin = 6;

    public AutoResizeTextView(Context context) {
        this(context, null);
        loadAttributes(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        loadAttributes(context, attrs);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    /**
     * Density-scaled defaults are set first so they act as the getDimension fallbacks when an
     * attribute is missing or attrs is null.
     */
    private void loadAttributes(Context context, AttributeSet attrs) {
        minTextSize = DensityUtils.dp2px(context, 8.0f);
        maxTextSize = DensityUtils.dp2px(context, 14.0f);
        margin = DensityUtils.dp2px(context, 6.0f);
        if (attrs != null) {
            int[] set = {
                    R.attr.textMargin,
                    R.attr.maxTextSize,
                    R.attr.minTextSize
            };
            TypedArray typedArray = context.obtainStyledAttributes(attrs, set);
            // The TypedArray indexes follow the order of the set array: index 2 is minTextSize, 1
            // is maxTextSize and 0 is textMargin. Reordering the array means changing these
            // indexes.
            minTextSize = typedArray.getDimension(2, minTextSize);
            maxTextSize = typedArray.getDimension(1, maxTextSize);
            margin = typedArray.getDimension(0, margin);
            // recycle must come after the last read from the TypedArray.
            typedArray.recycle();
        }
    }

    /**
     * Sums each character's width rounded up, so the total can exceed the width of the whole
     * string. For example, widths 3.2 and 4.1 give 4 + 5 = 9. Null or empty text gives 0.
     */
    public int measureText(Paint paint, String str) {
        int iRet = 0;
        int len;
        if (str != null && (len = str.length()) > 0) {
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    public float getmMargin() {
        return margin;
    }

    public float getmMaxTextSize() {
        return maxTextSize;
    }

    public float getmMinTextSize() {
        return minTextSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float trySize = maxTextSize;
        // Works on a copy of the view's paint so that setting a trial size does not change the
        // paint used for drawing.
        Paint textPaint = new Paint(getPaint());
        textPaint.setTextSize(trySize);
        int textWidth = measureText(textPaint, getText().toString());
        if (textWidth > availableWidth) {
            // Assumes width grows linearly with size. For example, text 300px wide at 14px fitted
            // into 150px gives 150 / (300 / 14) = 7px. The division is floating point because
            // trySize is a float.
            trySize = availableWidth / (textWidth / trySize);
        }
        // Clamping happens after scaling, so text still too wide at the minimum size is drawn at
        // the minimum anyway.
        if (trySize < minTextSize) {
            trySize = minTextSize;
        }

        if (trySize > maxTextSize) {
            trySize = maxTextSize;
        }
        Logger.debug(StringDecryptor.decrypt2(new byte[]{}, 193), StringDecryptor.decrypt2(new byte[]{}, 196) + trySize);
        Logger.debug(StringDecoder.decode(new byte[]{}, 193), StringDecoder.decode(new byte[]{}, 193) + maxTextSize);
        // The size is given in pixels because trySize is already in pixels and must not be scaled
        // again as sp.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The margin comes off the spec size, not the measured width. With a 360px spec and a 6dp
        // margin at density 3, the text gets 342px.
        availableWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) - margin);
    }

    public void setmMargin(float margin) {
        this.margin = margin;
    }

    public void setmMaxTextSize(float maxTextSize) {
        this.maxTextSize = maxTextSize;
    }

    public void setmMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }
}
