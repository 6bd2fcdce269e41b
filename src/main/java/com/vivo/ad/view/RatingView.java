/*
 * A horizontal row holding a small, read-only five-star rating bar followed by a text view set
 * through setDownloadStr, both sized to their content and centred vertically.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class RatingView extends LinearLayout {
    private final RatingBar ratingBar;
    private final TextView downloadView;

    public RatingView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        ratingBar = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
        ratingBar.setNumStars(5);
        // Indicator mode keeps users from changing the rating by touch.
        ratingBar.setIsIndicator(true);
        addView(ratingBar, new LayoutParams(-2, -2));
        downloadView = new TextView(context);
        addView(downloadView, new LayoutParams(-2, -2));
    }

    public void setRating(float rating) {
        ratingBar.setRating(rating);
    }

    public void setDownloadStr(String text) {
        downloadView.setText(text);
    }
}
