package com.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

// An ad's action button: its text over a bar that shows the download's progress
public class ActionButtonView extends FrameLayout {

    private final ProgressBar progressBar;
    private final TextView textView;

    public ActionButtonView(Context context) {
        this(context, null);
    }

    public ActionButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(progressBar, new LayoutParams(-1, -1));
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(-1, -1));
    }

    public TextView getTextView() {
        return textView;
    }

    public void setProgressColor(int color) {
        progressBar.setProgressTintList(ColorStateList.valueOf(color));
    }

    public void setProgressBackgroundColor(int color) {
        progressBar.setProgressBackgroundTintList(ColorStateList.valueOf(color));
    }

    public void setButtonBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }
}
