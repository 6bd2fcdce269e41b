package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.data.AdInfo;
import com.vivo.mobilead.data.JsonPayload;
import com.vivo.mobilead.manager.PlaceholderReplacer;
import com.vivo.mobilead.model.Urls;
import com.vivo.mobilead.request.HttpUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.UUID;

public class ReportSender {

    // A report is one request to the report url carrying the event; one that fails waits in the database
    public static void send(String event, Object... values) {
        JsonPayload payload = new JsonPayload();
        payload.setEventId(UUID.randomUUID().toString());
        payload.setEventType(event);
        payload.setEventData(new JSONArray(Arrays.asList(values)).toString());
        JSONObject json = payload.toJson();
        final AdInfo info = new AdInfo(HttpUtils.appendQueryParam(Urls.REPORT_URL, "event", String.valueOf(json)), "");
        ThreadUtils2.executeLightweight(new SafeRunnable() {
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
        send("httpDnsFailure", url, tag, extra, action);
    }

    public static void report(String url, String tag, String extra, String action) {
        reportHttpDnsFailure(url, tag, extra, action);
    }

    public static void reportResume(AdModel ad, int type, String deviceId) {
        send("downloadResume", ad, type, deviceId);
    }

    public static void reportInstall(AdModel ad) {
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
}
