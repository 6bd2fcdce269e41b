/*
 * Thin wrappers that hand ad monitor events to ReportSender under the one event name monitor,
 * turning the event type and ad info into text first.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.report.EventType;

// The ad's monitor reports: its start, show, completion and clicks with where they happened
public class MonitorReporter {

    public static void reportEvent(AdModel ad, EventType type, String requestId) {
        ReportSender.send("monitor", ad, String.valueOf(type), requestId);
    }

    public static void reportExposure(AdModel ad, EventType type, int left, int top, int right, int bottom,
                                      String requestId) {
        // The four screen edges go in the order left, top, right, bottom, the order
        // ViewUtil.getLocation returns.
        ReportSender.send("monitor", ad, String.valueOf(type), left, top, right, bottom, requestId);
    }

    public static void reportClick(AdModel ad, EventType type, int rawX, int rawY, int x, int y, int upRawX,
                                   int upRawY, int upX, int upY, AdInfo adInfo, String requestId, int trigger) {
        // Down and up touch points are both sent, each as raw screen coordinates and then
        // view-relative ones; a null adInfo becomes the text null.
        ReportSender.send("monitor", ad, String.valueOf(type), rawX, rawY, x, y, upRawX, upRawY, upX, upY,
                String.valueOf(adInfo), requestId, trigger);
    }
}
