/*
 * On each show, keeps the close button disabled until the delay after the set start time has
 * passed, then enables it with a delayed post on the button.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;

// The end dialog whose close button waits until the given seconds after the video's start have passed
public class TimedEndDialog extends EndDialog {
    private final int delaySeconds;
    private long startTime;

    public TimedEndDialog(Context context, int delaySeconds) {
        super(context);
        this.delaySeconds = delaySeconds;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void show() {
        // Example: start at 10000 ms, a 5 s delay and a show at 12000 ms leave 3000 ms. A start
        // time never set stays 0, so the wait is negative and the button is enabled at once.
        long wait = startTime + delaySeconds * 1000L - System.currentTimeMillis();
        closeButton.setEnabled(wait <= 0);
        if (wait > 0) {
            closeButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeButton.setEnabled(true);
                }
            }, wait);
        }
        super.show();
    }
}
