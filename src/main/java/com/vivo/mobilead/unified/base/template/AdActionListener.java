package com.vivo.mobilead.unified.base.template;

import com.vivo.ad.model.AdInfo;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

// The interactions of a template's parts: a tap, a gesture (slide) and a shake of the phone
public interface AdActionListener {
    void onViewClick(ViewBase view, boolean autoDownload, String actionParam, int rawX, int rawY, int x, int y);

    void onGestureClick(ViewBase view, boolean autoDownload, String actionParam, int type, double ratio, int rawX,
                        int rawY, int x, int y);

    void onAreaClick(ViewBase view, AdInfo adInfo, boolean autoDownload);
}
