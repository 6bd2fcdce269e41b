/*
 * Serves a DNS query from the local cache when the cached record for the request's cache key is
 * valid, not expired and carries a status bit the request asks for, returning code 10. In the
 * other cases it logs why the cache could not be used and hands the query to the next interceptor,
 * or returns code -13 when there is none. A usable record from the next interceptor is written
 * back to the cache under the same key, so later calls can be answered from the cache.
 */
package com.vivo.httpdns.handler.ip;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import com.vivo.httpdns.cache.DnsCacheManager;
import com.vivo.httpdns.cache.DnsRecord;
import com.vivo.httpdns.call.Call2;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.handler.BaseInterceptor;
import com.vivo.httpdns.http.HttpRequest2;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.response.DnsResponse;

import java.io.IOException;
import java.util.Arrays;

/**
 * IP fallback interceptor
 */
public class IpFallbackHandler extends BaseInterceptor<DnsResponse> {

    private static final String TAG = null;

    public IpFallbackHandler() {
        super(StringDecoder.decode(new byte[]{}, 55));
    }

    @Override
    public DnsResponse intercept(Call2.InterceptorChain<DnsResponse> chain) throws IOException {
        HttpRequest2 request = chain.call().getRequest();
        DnsCacheManager dnsCacheManager = chain.call().getCacheManager();
        DnsRecord originDns = dnsCacheManager.get(request.getCacheKey());
        Config config = chain.call().getConfig();
        String msg;

        // No local cache record, or the cached record is invalid
        if (originDns == null || originDns.isInvalid()) {
            msg = StringDecoder.decode(new byte[]{}, 23);
            new DnsResponse.ResponseBuilder(chain, this).record(originDns).code(-12).message(msg).build();
        } else {
            // The expiry check is given the current config, so whether a record counts as expired
            // depends on configuration as well as the record.
            if (!originDns.isCacheExpired(config)) {
                // Status and mask are bit flags: with status 0b0101 and mask 0b0100 the AND is
                // nonzero and the cache answers; with mask 0b0010 it is zero and the query moves
                // on.
                if ((originDns.getStatus() & request.getStatusMask()) != 0) {
                    // The cached record is still valid and matches the requested flags, answer from the cache
                    String tip = StringDecoder.decode(new byte[]{}, 56) + request.getHost() + StringDecryptor.decrypt(new byte[]{}, 132) + Arrays.toString(originDns.getIps());
                    if (HttpDnsLogger.isVerbose) {
                        HttpDnsLogger.info(StringDecryptor.decrypt(new byte[]{}, 148), tip);
                    }
                    // The response carries the record's own status, so the caller sees which flags
                    // the cached answer has.
                    return new DnsResponse.ResponseBuilder(chain, this).code(10).success(true).record(originDns).status(originDns.getStatus()).message(tip).build();
                }
                // The cached record has no entry for the requested flags
                msg = StringDecryptor.decrypt(new byte[]{}, 203);
                new DnsResponse.ResponseBuilder(chain, this).record(originDns).code(-14).success(false).message(msg).build();
            } else {
                // The cached record has expired
                msg = StringDecryptor.decrypt(new byte[]{}, 6);
                new DnsResponse.ResponseBuilder(chain, this).record(originDns).code(-11).success(false).message(msg).build();
            }
        }
        if (HttpDnsLogger.isVerbose) {
            HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 204), msg);
        }

        // With no further interceptor, the lookup ends here with code -13.
        if (chain.next() == null) {
            String tip = StringDecoder.decode(new byte[]{}, 141);
            if (HttpDnsLogger.isVerbose) {
                HttpDnsLogger.error(StringDecryptor.decrypt(new byte[]{}, 111), tip);
            }
            return new DnsResponse.ResponseBuilder(chain, this).code(-13).message(tip).build();
        }

        if (HttpDnsLogger.isVerbose) {
            String tip = StringDecryptor.decrypt(new byte[]{}, 126) + chain.next().getName() + StringDecryptor.decrypt(new byte[]{}, 244);
            HttpDnsLogger.warn(StringDecoder.decode(new byte[]{}, 152), tip);
        }
        // Exceptions from the next interceptor propagate, since intercept declares IOException,
        // and nothing is cached in that case.
        DnsResponse dnsResponse = chain.proceed();
        DnsRecord finalDnsRecord = dnsResponse.getRecord();
        // Invalid or failed records are not cached, so a bad downstream answer leaves the existing
        // entry untouched; a good one replaces it, including an expired or flag-mismatched record
        // found above.
        if (finalDnsRecord != null && !finalDnsRecord.isInvalid() && !finalDnsRecord.isFailed()) {
            if (HttpDnsLogger.isVerbose) {
                String tip = StringDecryptor.decrypt(new byte[]{}, 4) + Arrays.toString(finalDnsRecord.getIps());
                HttpDnsLogger.info(StringDecryptor.decrypt(new byte[]{}, 30), tip);
            }
            dnsCacheManager.put(request.getCacheKey(), finalDnsRecord);
        }
        return dnsResponse;
    }

}
