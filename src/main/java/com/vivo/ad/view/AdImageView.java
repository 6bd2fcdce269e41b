/*
 * An ImageView that adapts an ad click listener onto the plain click listener; each click passes a
 * new AdClickEvent from its no-argument constructor, and a null listener clears click handling.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.vivo.mobilead.model.AdClickEvent;
import com.vivo.mobilead.unified.base.callback.ADWidgetClickListener;

public class AdImageView extends ImageView {

    public AdImageView(Context context) {
        super(context);
    }

    public void setOnADWidgetClickListener(final ADWidgetClickListener listener) {
        setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view, new AdClickEvent());
            }
        });
    }
}
