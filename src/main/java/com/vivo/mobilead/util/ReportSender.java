/*
 * Builds analytics reports: each report method names an event and passes its arguments to send,
 * which packs them in order into a JSON array inside a payload with a fresh random id. The payload
 * JSON goes into the event query parameter of the report URL, and the request is sent on the small
 * two-thread pool, so callers never wait on the network. Fields carry no names, only positions, so
 * reordering a method's arguments changes what each position means.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.data.AdInfo;
import com.vivo.mobilead.data.JsonPayload;
import com.vivo.mobilead.manager.PlaceholderReplacer;
import com.vivo.mobilead.model.AdClickEvent;
import com.vivo.mobilead.model.Urls;
import com.vivo.mobilead.model.event.EventTypes;
import com.vivo.mobilead.request.HttpUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

public class ReportSender {

    // A report is one request to the report url carrying the event; one that fails waits in the database
    public static void send(String event, Object... values) {
        JsonPayload payload = new JsonPayload();
        // A fresh random UUID per call gives every report its own id, even when the same event is
        // sent twice with equal values.
        payload.setEventId(UUID.randomUUID().toString());
        payload.setEventType(event);
        JSONArray data = new JSONArray();
        for (Object value : values) {
            // A null argument is wrapped as JSON null. For a type wrap does not know, such as an
            // AdModel, wrap returns null, so the value's String.valueOf text is stored instead of
            // the slot being lost.
            Object wrapped = JSONObject.wrap(value);
            data.put(wrapped == null && value != null ? String.valueOf(value) : wrapped);
        }
        // The array is stored as a string, so the event data is JSON text nested inside the
        // payload's JSON.
        payload.setEventData(data.toString());
        JSONObject json = payload.toJson();
        // The whole payload becomes one query parameter value, so the URL grows with every field
        // sent.
        final AdInfo info = new AdInfo(HttpUtils.appendQueryParam(Urls.REPORT_URL, "event", String.valueOf(json)), "");
        // Queued on the two-thread pool so the caller returns at once; SafeRunnable logs anything
        // thrown while sending instead of ending a pool thread.
        ThreadUtils.executeLightweight(new SafeRunnable() {
            @Override
            public void safelyRun() {
                PlaceholderReplacer.getInstance().send(info, true);
            }
        });
    }

    public static void reportVideoPlay(String token, String posId, int engineType, long playingPosition, int state,
                                       int videoCoverState, int startWay, String ext, Object extra) {
        send("videoPlay", token, posId, engineType, playingPosition, state, videoCoverState, startWay, ext);
    }

    public static void reportHttpDnsFailure(String url, String tag, String extra, String action) {
        // The four strings go out as they are; a null one becomes JSON null.
        send("httpDnsFailure", url, tag, extra, action);
    }

    public static void report(String url, String tag, String extra, String action) {
        // Same httpDnsFailure event; this overload only forwards to reportHttpDnsFailure.
        reportHttpDnsFailure(url, tag, extra, action);
    }

    public static void reportResume(AdModel ad, int type, String deviceId) {
        send("downloadResume", ad, type, deviceId);
    }

    public static void reportInstall(AdModel ad) {
        // The only field is the ad itself, stored as its text.
        send("install", ad);
    }

    public static void reportStart(AdModel ad, int type, int step, String deviceId) {
        send("downloadStart", ad, type, step, deviceId);
    }

    public static void reportProgress(AdModel ad, int stage, int type, String deviceId) {
        send("downloadProgress", ad, stage, type, deviceId);
    }

    public static void reportStatusChange(AdModel ad, String deviceId) {
        send("downloadStatus", ad, deviceId);
    }

    public static void reportState(AdModel ad, int installed) {
        send("installState", ad, installed);
    }

    public static void reportInteraction(AdModel ad, String source, double x, double y, double distance) {
        send("interaction", ad, source, x, y, distance);
    }

    public static void report(AdModel ad, String requestId, int type) {
        // Shares the name report with the DNS overload; the argument types choose which runs, and
        // this one sends pageError.
        send("pageError", ad, requestId, type);
    }

    public static void reportVideoError(AdModel ad, int type, String requestId, String adId) {
        send("videoError", ad, type, requestId, adId);
    }

    public static void reportVideoStart(AdModel ad, String requestId, String adId, String adType) {
        send("videoStart", ad, requestId, adId, adType);
    }

    public static void reportVideoLoad(AdModel ad, String requestId, String adId, String adType, long loadTime,
                                       String videoUrl) {
        send("videoLoad", ad, requestId, adId, adType, loadTime, videoUrl);
    }

    public static void reportVideoComplete(AdModel ad, int progress, int total, int type, String requestId, String adId) {
        send("videoComplete", ad, progress, total, type, requestId, adId);
    }

    public static void reportShow(AdModel ad, String requestId, String adId, String adType, int type, String source,
                                  int showMode) {
        send("show", ad, requestId, adId, adType, type, source, showMode);
    }

    public static void reportDelayedShow(AdModel ad, String requestId, String adId, String adType, int type,
                                         String source, int delay) {
        send("delayedShow", ad, requestId, adId, adType, type, source, delay);
    }

    public static void reportPlay(AdModel ad, String requestId, String adId, String adType, int type, String source) {
        send("play", ad, requestId, adId, adType, type, source);
    }

    public static void reportClick(AdModel ad, AdClickEvent event, String actionParam, String adType,
                                   String actionValue, int urlType, String source) {
        // The click event is not a type wrap knows unless it is a collection or map, so like the
        // ad it is stored as text.
        send("click", ad, event, actionParam, adType, actionValue, urlType, source);
    }

    public static void reportButtonClick(AdModel ad, int type, AdClickEvent event, String adType, boolean download,
                                         String actionValue, int urlType, Map<String, String> extras) {
        // extras is converted on the caller's thread and nested as a JSON object, so its pairs
        // keep their keys inside the otherwise positional array.
        send("buttonClick", ad, type, event, adType, download, actionValue, urlType, new JSONObject(extras));
    }

    public static void reportDialogShow(AdModel ad, String requestId) {
        send("dialogShow", ad, requestId);
    }

    public static void reportRetryClose(AdModel ad, String requestId) {
        send("retryClose", ad, requestId);
    }

    public static void reportSensorValues(AdModel ad, String requestId, double x, double y, double z) {
        send("sensor", ad, requestId, x, y, z);
    }

    public static void reportAdClose(AdModel ad, String requestId, String adId, int type, int progress, int reason) {
        send("close", ad, requestId, adId, type, progress, reason);
    }

    public static void reportAdCloseDetail(AdModel ad, String requestId, String adId, int type, int progress,
                                           int reason, String closeType, int trigger, Object extra) {
        // extra goes through the same wrapping as the other fields: a map or list keeps its
        // structure, and an unknown object becomes text.
        send("closeDetail", ad, requestId, adId, type, progress, reason, closeType, trigger, extra);
    }

    public static void reportEvent(AdModel ad, String event, String requestId, String extra) {
        send("event", ad, event, requestId, extra);
    }

    public static void reportAdEvent(AdModel ad, EventTypes type, Object extra) {
        // The event type is turned into text before sending, so the report does not depend on how
        // wrap treats EventTypes.
        send("adEvent", ad, String.valueOf(type), extra);
    }

    public static void reportRequest(String mediaId, String positionId, String type, int count, int a, int b,
                                     int source, int c, boolean bidding) {
        send("request", mediaId, positionId, type, count, a, b, source, c, bidding);
    }

    public static void reportResponse(String mediaId, String positionId, String type, String requestId, int a, int b,
                                      int result, int code, String message, int source, boolean bidding) {
        send("response", mediaId, positionId, type, requestId, a, b, result, code, message, source, bidding);
    }

    public static void reportExposure(String type, String source, String requestId, String positionId,
                                      String mediaId, long time, int a, boolean bidding) {
        // time is a long and stays a JSON number rather than text.
        send("exposure", type, source, requestId, positionId, mediaId, time, a, bidding);
    }

    public static void reportClick(String type, String source, String requestId, String positionId, String mediaId,
                                   int a, boolean b, boolean bidding) {
        // Sent as partnerClick, which keeps it apart from the click event the AdModel overload
        // sends.
        send("partnerClick", type, source, requestId, positionId, mediaId, a, b, bidding);
    }
}
