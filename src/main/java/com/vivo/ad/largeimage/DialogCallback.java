/*
 * Hooks a BaseAdView calls after refreshing on show and after each dismiss.
 */
package com.vivo.ad.largeimage;

public interface DialogCallback {
    void onShow();

    void dismiss();
}
