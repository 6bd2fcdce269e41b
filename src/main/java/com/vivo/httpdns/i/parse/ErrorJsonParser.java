/*
 * Turns an HTTP DNS answer body into a DnsRecord for the requested host, and treats a body with an
 * error code of 400 or more, or with any error message, as a failed lookup. Each failure path
 * returns the address-less record from DnsRecord.create(host): an empty body, JSON that does not
 * parse, or error fields. A successful body yields the addresses of the family named by the
 * request's record type, a TTL and the current time in seconds.
 */
package com.vivo.httpdns.i.parse;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.text.TextUtils;

import com.vivo.httpdns.cache.DnsRecord;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.HttpRequest2;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.resolver.RecordType;
import com.vivo.httpdns.response.DnsResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class ErrorJsonParser implements DnsProtocol {

    @Override
    public DnsRecord parse(
            DnsResponse dnsResponse, HttpRequest2 httpRequest,
            Config currentConfig, String raw) {
        if (TextUtils.isEmpty(raw)) {
            return DnsRecord.create(httpRequest.getHost());
        }

        // A body that is not a JSON object is swallowed here. The null check below catches it, so
        // parsing never throws to the caller.
        JSONObject json = null;
        if (!TextUtils.isEmpty(raw)) {
            try {
                json = new JSONObject(raw);
            } catch (Exception exception) {
            }
        }

        if (json == null) {
            return DnsRecord.create(httpRequest.getHost());
        }

        int errorCode = json.optInt(StringDecryptor.decrypt(new byte[]{}, 41));
        String errorMsg = json.optString(StringDecryptor.decrypt(new byte[]{}, 49));
        // optInt yields 0 and optString yields an empty string for missing keys, so a body without
        // error fields passes. A code of 404 is rejected, and so is a code of 200 that carries any
        // message text.
        if (errorCode >= 400 || !TextUtils.isEmpty(errorMsg)) {
            if (HttpDnsLogger.isVerbose) {
                String format = StringDecoder.decode(new byte[]{}, 205) + errorCode
                        + StringDecoder.decode(new byte[]{}, 105) + errorMsg;
                HttpDnsLogger.error(
                        StringDecryptor.decrypt(new byte[]{}, 70),
                        format);
            }
            return DnsRecord.create(httpRequest.getHost());
        }

        // An empty or missing host field falls back to the request host.
        String host = json.optString(StringDecoder.decode(new byte[]{}, 241));
        if (TextUtils.isEmpty(host)) {
            host = httpRequest.getHost();
        }

        // A missing or non-numeric TTL becomes 0.
        int ttl = json.optInt(StringDecoder.decode(new byte[]{}, 150));
        JSONArray v4ips = json.optJSONArray(StringDecoder.decode(new byte[]{}, 54));
        // Stays empty when the request type is neither A nor AAAA, or when the matching array is
        // absent, so the record then has no addresses.
        String[] ips = new String[0];
        if (v4ips != null && httpRequest.getRecordType() == RecordType.A) {
            ips = new String[v4ips.length()];
            for (int i = 0; i < v4ips.length(); i++) {
                ips[i] = v4ips.optString(i);
            }
        }
        JSONArray v6ips = json.optJSONArray(StringDecoder.decode(new byte[]{}, 205));
        if (v6ips != null && httpRequest.getRecordType() == RecordType.AAAA) {
            ips = new String[v6ips.length()];
            for (int i = 0; i < v6ips.length(); i++) {
                ips[i] = v6ips.optString(i);
            }
        }
        // The record is stamped with the current time in seconds, next to the TTL.
        return DnsRecord.create(host, ips, ttl, DnsRecord.nowSeconds());
    }

    private static final String KEY_ALPHA = null;
    private static final String KEY_BETA = null;
    private static final String KEY_GAMMA = null;
    private static final String KEY_DELTA = null;
    private static final String KEY_EPSILON = null;
    private static final String KEY_ZETA = null;
    private static final String KEY_ETA = null;
    private static final String KEY_THETA = null;
    private static final String KEY_IOTA = null;
}
