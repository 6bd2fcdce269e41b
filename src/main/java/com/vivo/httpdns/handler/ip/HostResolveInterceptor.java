/*
 * Resolves the request's host through the system resolver (InetAddress.getByName) as one step of
 * an interceptor chain that yields a DnsResponse. When the request limits which modes may run,
 * this step runs only if mode 2 is allowed, and it consumes that mode before resolving. An address
 * that passes the configured error-IP check ends the chain at once with a success response (code
 * 20, mode 2). A rejected address (code -21) or a failed lookup (code -22) hands control to the
 * next interceptor, and becomes the result only when there is none.
 */
package com.vivo.httpdns.handler.ip;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.text.TextUtils;

import com.vivo.httpdns.cache.DnsRecord;
import com.vivo.httpdns.call.Call2;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.handler.BaseInterceptor;
import com.vivo.httpdns.http.HttpRequest2;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.response.DnsResponse;
import com.vivo.httpdns.i.parse.DnsProtocol;
import com.vivo.httpdns.util.NetUtil;

import java.io.IOException;
import java.net.InetAddress;

public class HostResolveInterceptor extends BaseInterceptor<DnsResponse> {

    private static final String logTag = null;

    public HostResolveInterceptor() {
        super(StringDecryptor.decrypt2(new byte[]{}, 247));
    }

    @Override
    public DnsResponse intercept(Call2.InterceptorChain<DnsResponse> chain) throws IOException {
        HttpRequest2 clientRequest = chain.call().getRequest();

        String host = clientRequest.getHost();
        // Without mode 2 this resolver is skipped with no lookup: the next interceptor answers, or
        // at the end of the chain the call fails with code -44.
        if (clientRequest.isModeLimited()) {
            if (!clientRequest.hasMode(2)) {
                if (chain.next() != null) {
                    if (HttpDnsLogger.isVerbose) {
                        String warnUpdateMsg = StringDecoder.decode(new byte[]{}, 115)
                                + chain.next().getName() + StringDecryptor.decrypt2(new byte[]{}, 60);
                        HttpDnsLogger.warn(StringDecoder.decode(new byte[]{}, 98), warnUpdateMsg);
                    }
                    return chain.proceed();
                }
                String ignoreMsg = StringDecoder.decode(new byte[]{}, 34);
                if (HttpDnsLogger.isVerbose) {
                    HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 247), ignoreMsg);
                }
                return new DnsResponse.ResponseBuilder(chain, this).code(-44).message(ignoreMsg).build();
            } else {
                // consumeMode(2) runs before any lookup, so the mode is consumed even when
                // resolution then fails.
                clientRequest.consumeMode(2);
            }
        }

        // Empty strings mean no address and no error yet; the empty-address check below picks the
        // failure path.
        String hostAddress = "";
        String errorMsg = "";
        DnsResponse parseRes = null;
        try {
            // A literal IP string is parsed without a network query; any exception leaves
            // hostAddress empty and keeps its text for the failure message.
            InetAddress address = InetAddress.getByName(host);
            hostAddress = (address != null ? address.getHostAddress() : "");
        } catch (Exception e) {
            errorMsg = e.toString();
            if (HttpDnsLogger.isVerbose) {
                HttpDnsLogger.error(StringDecryptor.decrypt2(new byte[]{}, 182), e.toString());
            }
        }

        if (!TextUtils.isEmpty(hostAddress)) {
            // The inline DnsProtocol wraps the one address in a DnsRecord for the request host, so
            // the record holds a single-element IP array.
            DnsResponse.ResponseBuilder res = new DnsResponse.ResponseBuilder(chain, this)
                    .parse(hostAddress, new DnsProtocol() {
                        @Override
                        public DnsRecord parse(DnsResponse response, HttpRequest2 request, Config config, String ip) {
                            return DnsRecord.create(request.getHost(), new String[]{ip});
                        }
                    });

            // Only an allowed address ends the chain here; on success the next interceptor is
            // never consulted.
            if (NetUtil.isHostAllowed(hostAddress, chain.call().getConfig().getErrorIpsOrRegexs())) {
                String msg = StringDecoder.decode(new byte[]{}, 91) + hostAddress;
                if (HttpDnsLogger.isVerbose) {
                    HttpDnsLogger.info(StringDecryptor.decrypt2(new byte[]{}, 225), msg);
                }
                return res.code(20).success(true).mode(2).message(msg).build();
            } else {
                errorMsg = StringDecoder.decode(new byte[]{}, 117) + hostAddress;
                parseRes = res.code(-21).message(errorMsg).build();
            }
        } else {
            errorMsg = StringDecoder.decode(new byte[]{}, 232) + errorMsg;
            parseRes = new DnsResponse.ResponseBuilder(chain, this).code(-22).message(errorMsg).build();
        }

        if (HttpDnsLogger.isVerbose) {
            HttpDnsLogger.error(StringDecryptor.decrypt2(new byte[]{}, 82), errorMsg);
        }
        // Both failure paths arrive here, and the next interceptor's result replaces parseRes
        // whenever one exists.
        if (chain.next() != null) {
            if (HttpDnsLogger.isVerbose) {
                String warnUpdateMsg = StringDecoder.decode(new byte[]{}, 109)
                        + chain.next().getName() + StringDecryptor.decrypt2(new byte[]{}, 130);
                HttpDnsLogger.warn(StringDecryptor.decrypt2(new byte[]{}, 8), warnUpdateMsg);
            }
            return chain.proceed();
        } else {
            return parseRes;
        }
    }
}
