/*
 * Encodes bytes through HashUtil and returns a ReportInfo unchanged as its own JSONObject.
 */
package com.vivo.mobilead.antifraud.codec;

import app.asset.HashUtil;

import com.vivo.mobilead.antifraud.cache.ReportInfo;

import org.json.JSONObject;

public final class ReportCodec {

    public static String encode(byte[] data) {
        return HashUtil.encode(data);
    }

    public static JSONObject toJson(ReportInfo info) {
        return info;
    }
}
