/*
 * A RatingView under another name, built from a context alone, with nothing added.
 */
package com.vivo.ad.appcard;

import android.content.Context;

import com.vivo.ad.view.RatingView;

public class StarRatingView extends RatingView {

    public StarRatingView(Context context) {
        super(context);
    }
}
