/*
 * Wraps the next step of a DNS lookup chain with cache checks and a bounded retry loop. It first
 * looks up the request's cache key: a fresh cached record passes its retry count to the request,
 * while an expired or missing record sets a provisional negative-coded response. It then calls the
 * next interceptor at most twice, keeps only addresses that pass the filter for the request's IP
 * type, writes fresh records back to the cache, and turns every failure into a response with a
 * distinct negative code.
 */
package com.vivo.httpdns.fetch.retry;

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
import com.vivo.httpdns.util.NetUtil;

import java.io.IOException;
import java.util.Arrays;

public class RetryInterceptor extends BaseInterceptor<DnsResponse> {
    private static final String TAG = null;

    /**
     * Caps how many times this interceptor calls the next one, independent of the request's own
     * retry state; the constructor sets it to 2.
     */
    private final int retryLimit;

    public RetryInterceptor() {
        super(StringDecoder.decode(new byte[]{}, 194));
        retryLimit = 2;
    }

    @Override
    public DnsResponse intercept(Call2.InterceptorChain<DnsResponse> chain) throws IOException {

        DnsResponse response;

        HttpRequest2 request = chain.call().getRequest();
        DnsCacheManager cacheManager = chain.call().getCacheManager();
        DnsRecord localCache = cacheManager.get(request.getCacheKey());
        Config config = chain.call().getConfig();

        // A null or empty record counts the same as a cache miss, so it leads to the -42 branch.
        if (localCache != null && !localCache.isEmpty()) {
            if (!localCache.isCacheExpired(config)) {
                // carry the retry count of the cached record over to the request
                int retryTimes = localCache.getRetryTimes();
                request.setRetryTimes(retryTimes);
                boolean verbose = HttpDnsLogger.isVerbose;
                if (verbose) {
                    String message = StringDecoder.decode(new byte[]{}, 187) + retryTimes
                            + StringDecryptor.decrypt2(new byte[]{}, 10) + request.getRetryTimes();
                    HttpDnsLogger.debug(StringDecoder.decode(new byte[]{}, 231), message);
                }
                // Checked right after the cached retry count is copied in, so a request that has
                // used up its retries stops here with -5 and never reaches the next interceptor.
                if (!request.canRetry()) {
                    String message = StringDecoder.decode(new byte[]{}, 224);
                    if (verbose) {
                        HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 37), message);
                    }

                    return new DnsResponse.ResponseBuilder(chain, this).
                            code(-5).
                            message(message).
                            build();
                }
                // A null response here means that if the loop below gets no usable record, the
                // final check falls through to -7.
                response = null;
            } else {
                String message = StringDecryptor.decrypt2(new byte[]{}, 4);
                if (HttpDnsLogger.isVerbose) {
                    HttpDnsLogger.warn(StringDecoder.decode(new byte[]{}, 152), message);
                }

                // Built but not returned: it only survives if the loop below never runs or never
                // yields a non-empty record, and it is replaced by -7 when it carries no record.
                response = new DnsResponse.ResponseBuilder(chain, this).
                        code(-41).
                        message(message).
                        build();
            }
        } else {
            String message = StringDecoder.decode(new byte[]{}, 149);
            if (HttpDnsLogger.isVerbose) {
                HttpDnsLogger.warn(StringDecryptor.decrypt2(new byte[]{}, 48), message);
            }

            response = new DnsResponse.ResponseBuilder(chain, this).
                    code(-42).
                    message(message).
                    build();
        }

        // Without a next interceptor there is nothing to retry, so -43 is returned whatever the
        // cache state was.
        if (chain.next() == null) {
            String message = StringDecryptor.decrypt2(new byte[]{}, 241);
            if (HttpDnsLogger.isVerbose) {
                HttpDnsLogger.error(StringDecryptor.decrypt2(new byte[]{}, 132), message);
            }

            return new DnsResponse.ResponseBuilder(chain, this).
                    code(-43).
                    message(message).
                    build();
        }

        if (HttpDnsLogger.isVerbose) {
            String message = StringDecoder.decode(new byte[]{}, 25) + chain.next().getName() + StringDecoder.decode(new byte[]{}, 118);
            HttpDnsLogger.debug(StringDecryptor.decrypt2(new byte[]{}, 144), message);
        }

        int retryCount = 0;
        // For example, if the first proceed returns an empty record and the second returns a
        // usable one, the second is returned; if both are empty, the loop ends after two calls and
        // the code below gives -7.
        while (request.canRetry() && retryCount < retryLimit) {
            retryCount++;
            response = chain.proceed();
            DnsRecord result = response.getRecord();

            if (result != null && !result.isEmpty()) {
                String[] ips = result.getIps();
                // The filtered list decides the outcome: non-empty means success, empty or null
                // means -6.
                String[] aliveContent = NetUtil.filterIps(ips, request.getIpType());
                // Copies the request's retry count onto the record, so a later cache hit can
                // restore it through the branch near the top.
                result.setRetryTimes(request.getRetryTimes());
                if (aliveContent != null && aliveContent.length > 0) {

                    // The record that goes into the cache holds the original and filtered
                    // addresses merged, while the caller receives only the filtered ones after the
                    // later setIps.
                    result.setIps(NetUtil.mergeArrays(ips, aliveContent));
                    // Records that came from the cache are not written back.
                    if (!result.isFromCache()) {
                        if (HttpDnsLogger.isVerbose) {
                            String message = StringDecryptor.decrypt2(new byte[]{}, 78) + Arrays.toString(result.getIps());
                            HttpDnsLogger.debug(StringDecoder.decode(new byte[]{}, 241), message);
                        }
                        cacheManager.put(request.getCacheKey(), result);
                    }
                    result.setIps(aliveContent);
                    return response;
                } else {
                    // The record is still cached even though none of its addresses passed the
                    // filter, and the -6 response that follows replaces it for the caller.
                    if (!result.isFromCache()) {
                        if (HttpDnsLogger.isVerbose) {
                            String message = StringDecryptor.decrypt2(new byte[]{}, 104) +
                                    Arrays.toString(result.getIps());
                            HttpDnsLogger.debug(StringDecoder.decode(new byte[]{}, 184), message);
                        }
                        cacheManager.put(request.getCacheKey(), result);
                    }
                    String message = StringDecryptor.decrypt2(new byte[]{}, 105);
                    if (HttpDnsLogger.isVerbose) {
                        HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 193), message);
                    }
                    return new DnsResponse.ResponseBuilder(chain, this).
                            code(-6).
                            message(message).
                            build();
                }
            }
        }

        // Catches a loop that never ran or only got empty records, so the caller never receives a
        // response without a usable record except as an error code.
        if (response == null || response.getRecord() == null || response.getRecord().isEmpty()) {
            String message = StringDecryptor.decrypt2(new byte[]{}, 88);
            if (HttpDnsLogger.isVerbose) {
                HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 219), message);
            }
            response = new DnsResponse.ResponseBuilder(chain, this).
                    code(-7).
                    message(message).
                    build();
        }
        return response;
    }
}
