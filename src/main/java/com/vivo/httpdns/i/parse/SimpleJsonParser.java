/*
 * Parses a flat JSON object into a DnsRecord. It returns the address-less record for the request
 * host whenever the body is empty or not JSON, or when it has no address array or an empty one.
 */
package com.vivo.httpdns.i.parse;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.text.TextUtils;

import com.vivo.httpdns.cache.DnsRecord;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.HttpRequest2;
import com.vivo.httpdns.response.DnsResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads a flat JSON answer with a host, a TTL and an address array into a record.
 */
public class SimpleJsonParser implements DnsProtocol {

    @Override
    public DnsRecord parse(
            DnsResponse dnsResponse, HttpRequest2 httpRequest,
            Config currentConfig, String raw) {
        if (TextUtils.isEmpty(raw)) {
            return DnsRecord.create(httpRequest.getHost());
        }

        // Parse errors are discarded, and the null check below turns them into an empty result.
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

        String host = json.optString(StringDecryptor.decrypt(new byte[]{}, 98));
        // optInt gives 0 for a missing or non-numeric TTL.
        int ttl = json.optInt(StringDecoder.decode(new byte[]{}, 243));
        JSONArray ips = json.optJSONArray(StringDecryptor.decrypt(new byte[]{}, 86));

        if (ips == null) {
            return DnsRecord.create(httpRequest.getHost());
        }

        String[] cIps = new String[ips.length()];

        for (int i = 0; i < ips.length(); i++) {
            cIps[i] = ips.optString(i);
        }

        // An array such as [] reaches here with length 0 and is treated like a missing array, so a
        // record built on this path never carries zero addresses.
        if (cIps.length == 0) {
            return DnsRecord.create(httpRequest.getHost());
        }

        // An empty or missing host field falls back to the request host.
        return DnsRecord.create(TextUtils.isEmpty(host) ? httpRequest.getHost() : host, cIps, ttl);
    }

    private static final String KEY_ALPHA = null;
    private static final String KEY_BETA = null;
    private static final String KEY_GAMMA = null;
    private static final String KEY_DELTA = null;
    private static final String KEY_EPSILON = null;
}
