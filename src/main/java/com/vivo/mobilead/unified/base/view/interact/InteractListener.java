/*
 * Receives clicks from interactive views: one from a dialog, and one from a widget along with its
 * view.
 */
package com.vivo.mobilead.unified.base.view.interact;

import android.view.View;

import com.vivo.mobilead.model.AdClickEvent;

public interface InteractListener {
    void onDialogClick(AdClickEvent event);

    void onWidgetClick(View view, AdClickEvent event);
}
