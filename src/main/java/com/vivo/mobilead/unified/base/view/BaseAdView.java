/*
 * A text-view button for an ad that is its own click listener and, on each release, stores the raw
 * and view-relative touch position in protected fields so subclasses can report where the click
 * landed. setText(AdModel) fills in the label and, for an ad with app info, binds a fresh download
 * task with this view as its listener. handleClick maps the task's display state to a download
 * action.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.ui.drawable.DrawableFactory;
import com.vivo.mobilead.download.AdDownloadTask;
import com.vivo.mobilead.unified.base.callback.ADWidgetClickListener;
import com.vivo.mobilead.util.AdDataUtils;
import com.vivo.mobilead.util.DisplayUtils;

/**
 * Being abstract, it leaves onClick for subclasses to implement.
 */
public abstract class BaseAdView extends TextView implements View.OnClickListener {
    protected int clickRawX;
    protected int clickRawY;
    protected int clickX;
    protected int clickY;
    protected ADWidgetClickListener clickListener;
    // The download of the ad's app, for an app ad
    protected AdDownloadTask clickTarget;

    public BaseAdView(Context context) {
        // Passing the platform text-view style attribute keeps the default text-view look when the
        // view is built from code.
        this(context, null, android.R.attr.textViewStyle);
    }

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every instance sends its own clicks to the subclass's onClick.
        setOnClickListener(this);
    }

    public void setInstallText(String text) {
        setText(text);
    }

    public void setOnADWidgetClickListener(ADWidgetClickListener listener) {
        this.clickListener = listener;
    }

    // The button shows the ad's action; an app ad's button drives its download and follows its state
    public void setText(AdModel adModel) {
        setText(AdDataUtils.getButtonText(getContext(), adModel));
        // The old task's listener is removed before the task is replaced, so a rebound button
        // stops getting state from the previous ad.
        if (clickTarget != null) {
            clickTarget.removeListener(this);
        }
        // A null model, or one without app info, leaves no task, and handleClick then returns at
        // once.
        clickTarget = adModel != null && adModel.getAppInfo() != null ? new AdDownloadTask(adModel) : null;
        if (clickTarget != null) {
            clickTarget.addListener(this);
        }
    }

    public void applyTemplateStyle() {
        setBackground(DrawableFactory.createRoundedDrawable(getContext(), 20, "#2F6BFF"));
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        // 16 dp at the sides and half of that above and below: at 3x density this is 48 px and 24
        // px.
        int padding = DisplayUtils.dp2px(getContext(), 16);
        setPadding(padding, padding / 2, padding, padding / 2);
    }

    // Idle or failed starts the download, downloading pauses it, paused resumes it, downloaded installs it
    protected void handleClick(AdDownloadTask task) {
        if (task == null) {
            return;
        }
        switch (task.getDisplayState()) {
            case 1:
            case 5:
                task.startDownload();
                break;
            case 2:
                task.resumeDownload();
                break;
            case 3:
                task.pauseDownload();
                break;
            case 4:
                task.install();
                break;
            // Any other state value is ignored.
            default:
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release position is kept, because the platform fires the click on release.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            clickRawX = (int) event.getRawX();
            clickRawY = (int) event.getRawY();
            clickX = (int) event.getX();
            clickY = (int) event.getY();
        }
        // The super call keeps the platform's press and click handling, which is what finally
        // calls onClick.
        return super.onTouchEvent(event);
    }
}
