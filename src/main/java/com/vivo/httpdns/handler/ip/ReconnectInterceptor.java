/*
 * Re-runs the rest of the chain against other servers until a response carries a non-empty
 * DnsRecord or the request can no longer switch servers. The first attempt uses the current
 * server, and each further attempt follows a successful switchServer() call on the shared request,
 * so downstream interceptors see the new server address.
 */
package com.vivo.httpdns.handler.ip;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import com.vivo.httpdns.cache.DnsRecord;
import com.vivo.httpdns.call.Call2;
import com.vivo.httpdns.handler.BaseInterceptor;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.http.HttpRequest2;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.response.DnsResponse;

import java.io.IOException;

public class ReconnectInterceptor extends BaseInterceptor<DnsResponse> {

    private static final String logTag = null;

    public ReconnectInterceptor() {
        super(StringDecryptor.decrypt2(new byte[]{}, 197));
    }

    /**
     * Valid means a non-null response whose record is non-null and non-empty; success flags and
     * codes are not consulted.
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
        HttpRequest2 request = (HttpRequest) chain.call().getRequest();
        if (HttpDnsLogger.isVerbose) {
            String donwGrade = StringDecryptor.decrypt2(new byte[]{}, 73)
                    + request.getServerAddress();
            HttpDnsLogger.info(StringDecoder.decode(new byte[]{}, 69), donwGrade);
        }

        DnsResponse firstRes = chain.proceed();

        // 检查回包是否有效，不生效则进行重连
        while (!isResultValid(firstRes) && request.switchServer()) {
            if (HttpDnsLogger.isVerbose) {
                String msg = StringDecryptor.decrypt2(new byte[]{}, 203)
                        + request.getServerAddress();
                HttpDnsLogger.info(StringDecoder.decode(new byte[]{}, 16), msg);
            }
            firstRes = chain.proceed();
        }
        return firstRes;
    }
}
