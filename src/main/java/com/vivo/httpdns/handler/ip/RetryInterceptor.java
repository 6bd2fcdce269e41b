/*
 * Repeats the rest of the chain for the same host while the response lacks a usable DnsRecord and
 * the request still allows a retry. The request object is shared with downstream interceptors, and
 * retry() is called on it before each repeated proceed().
 */
package com.vivo.httpdns.handler.ip;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import com.vivo.httpdns.cache.DnsRecord;
import com.vivo.httpdns.call.Call2;
import com.vivo.httpdns.handler.BaseInterceptor;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.response.DnsResponse;

import java.io.IOException;

public class RetryInterceptor extends BaseInterceptor<DnsResponse> {

    private static final String logTag = null;

    public RetryInterceptor() {
        super(StringDecoder.decode(new byte[]{}, 64));
    }

    /**
     * Same rule as for reconnects: a non-null response with a non-null, non-empty record.
     */
    private boolean isResultValid(DnsResponse response) {
        if (response == null) {
            return false;
        }
        DnsRecord record = response.getRecord();
        if (record == null) {
            return false;
        }
        if (record.isEmpty()) {
            return false;
        }
        return true;
    }

    @Override
    public DnsResponse intercept(Call2.InterceptorChain<DnsResponse> chain) throws IOException {
        HttpRequest request = (HttpRequest) chain.call().getRequest();
        if (HttpDnsLogger.isVerbose) {
            String donwGrade = StringDecoder.decode(new byte[]{}, 63)
                    + request.getHost();
            HttpDnsLogger.info(StringDecoder.decode(new byte[]{}, 14), donwGrade);
        }

        DnsResponse firstRes = chain.proceed();

        // retry
        while (!isResultValid(firstRes) && request.canRetry()) {
            request.retry();
            if (HttpDnsLogger.isVerbose) {
                String msg = StringDecryptor.decrypt2(new byte[]{}, 164)
                        + request.getHost();
                HttpDnsLogger.info(StringDecoder.decode(new byte[]{}, 43), msg);
            }
            firstRes = chain.proceed();
        }
        return firstRes;
    }
}
