/*
 * Parses a JSON body in which per-host results sit in an object keyed by host name, and builds a
 * DnsRecord only when the response's HTTP code is 200. The top-level host field is copied into the
 * DnsResponse before the status check, so it is recorded even for failed answers. Every other path
 * ends in the address-less record for the request host, including a null DnsResponse, a missing
 * data object and a missing entry.
 */
package com.vivo.httpdns.i.parse;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.text.TextUtils;

import com.vivo.httpdns.cache.DnsRecord;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.HttpRequest2;
import com.vivo.httpdns.response.DnsResponse;

import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads a JSON answer whose results are keyed by the requested host.
 */
public class KeyedJsonParser implements DnsProtocol {

    @Override
    public DnsRecord parse(
            DnsResponse dnsResponse, HttpRequest2 httpRequest,
            Config currentConfig, String raw) {
        if (TextUtils.isEmpty(raw)) {
            return DnsRecord.create(httpRequest.getHost());
        }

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

        // optString gives an empty string when the field is missing, and that empty value is still
        // written to the response.
        String host = json.optString(StringDecoder.decode(new byte[]{}, 134));
        if (dnsResponse != null) {
            dnsResponse.setHost(host);
        }
        JSONObject data = json.optJSONObject(StringDecoder.decode(new byte[]{}, 71));

        if (dnsResponse != null && dnsResponse.getHttpCode() == HttpURLConnection.HTTP_OK) {
            if (data == null) {
                return DnsRecord.create(httpRequest.getHost());
            }
            // The lookup key is the request host itself, not the host field read above, so an
            // entry stored under any other name is ignored.
            JSONObject result = data.optJSONObject(httpRequest.getHost());
            if (result == null) {
                return DnsRecord.create(httpRequest.getHost());
            }
            int ttl = result.optInt(StringDecryptor.decrypt(new byte[]{}, 251));
            JSONArray ips = result.optJSONArray(StringDecoder.decode(new byte[]{}, 69));
            if (ips == null) {
                return DnsRecord.create(httpRequest.getHost());
            }
            String[] cIps = new String[ips.length()];

            for (int i = 0; i < ips.length(); i++) {
                cIps[i] = ips.optString(i);
            }
            // The record is named after the request host. A missing TTL becomes 0, and an empty
            // address array gives a record with no addresses.
            return DnsRecord.create(httpRequest.getHost(), cIps, ttl);
        }

        return DnsRecord.create(httpRequest.getHost());
    }

    private static final String KEY_ALPHA = null;
    private static final String KEY_BETA = null;
    private static final String KEY_GAMMA = null;
    private static final String KEY_DELTA = null;
    private static final String KEY_EPSILON = null;
    private static final String KEY_ZETA = null;
}
