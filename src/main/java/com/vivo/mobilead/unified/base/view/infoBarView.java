/*
 * Shows text as a short platform toast and cancels the toast it showed before, so only the latest
 * message is visible. hide cancels the current one.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.Toast;

// A short line of text over the ad's screen
public class infoBarView {
    private final Context context;
    private Toast toast;

    public infoBarView(Context context) {
        this.context = context;
    }

    public void showText(String text) {
        hide();
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void hide() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
