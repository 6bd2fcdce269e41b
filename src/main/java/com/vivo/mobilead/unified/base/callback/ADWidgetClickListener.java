/*
 * Receives a clicked view together with its AdClickEvent.
 */
package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.mobilead.model.AdClickEvent;

public interface ADWidgetClickListener {
    void onClick(View view, AdClickEvent event);
}
