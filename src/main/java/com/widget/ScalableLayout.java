package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

// A frame of a fixed width:height ratio: in mode 0 its height follows its width, in mode 1 its width follows its
// height; the offset (px) is added to the side that follows. No ratio: an ordinary frame
public class ScalableLayout extends FrameLayout {

    private float ratio;
    private int mode;
    private int offset;

    public ScalableLayout(Context context) {
        super(context);
    }

    public ScalableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void setScale(float scale) {
        setRatio(scale);
    }

    public void setAspectRatio(float aspectRatio) {
        setRatio(aspectRatio);
    }

    public void setScaleMode(int mode) {
        this.mode = mode;
        requestLayout();
    }

    public void setMode(int mode) {
        setScaleMode(mode);
    }

    public void setOrientationMode(int mode) {
        setScaleMode(mode);
    }

    public void setOffset(int offset) {
        this.offset = offset;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (ratio > 0 && mode == 0 && width > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / ratio) + offset, MeasureSpec.EXACTLY);
        } else if (ratio > 0 && mode == 1 && height > 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (height * ratio) + offset, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
