/*
 * Parses a plain-text answer in which a first field lists addresses and an optional second field
 * gives the TTL. The body is split by one separator and the first field by another. Any non-empty
 * body marks the request as answered before parsing, while an empty body returns the address-less
 * record for the request host.
 */
package com.vivo.httpdns.i.parse;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.text.TextUtils;

import com.vivo.httpdns.cache.DnsRecord;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.HttpRequest2;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.response.DnsResponse;

public class PlainTextParser implements DnsProtocol {

    @Override
    public DnsRecord parse(
            DnsResponse dnsResponse, HttpRequest2 httpRequest,
            Config currentConfig, String raw) {
        if (!TextUtils.isEmpty(raw)) {
            httpRequest.markResponded();
        }

        if (!TextUtils.isEmpty(raw)) {
            String[] contents = raw.split(StringDecoder.decode(new byte[]{}, 12));
            int ttl = 0;
            // With a single field, or with a TTL that does not parse as an int, the TTL is 0. The
            // parse failure is logged only in verbose mode.
            if (contents.length > 1) {
                try {
                    ttl = Integer.parseInt(contents[1]);
                } catch (Throwable throwable) {
                    if (HttpDnsLogger.isVerbose) {
                        HttpDnsLogger.error(StringDecryptor.decrypt(new byte[]{}, 202),
                                StringDecoder.decode(new byte[]{}, 44), throwable);
                    }
                    ttl = 0;
                }
            }
            return DnsRecord.create(httpRequest.getHost(),
                    contents[0].split(StringDecryptor.decrypt(new byte[]{}, 223)),
                    ttl);

        }

        return DnsRecord.create(httpRequest.getHost());
    }

    // Not read anywhere; decoded for each instance.
    private final String encodedText = StringDecryptor.decrypt(new byte[]{}, 184);
}
