/*
 * Resolves the host by sending an HTTP DNS request built from the call's request, config, SSL
 * socket factory and hostname verifier, then parsing the body with the DnsProtocol given to the
 * constructor. Like the other resolvers in the chain it honours mode limiting, here with mode 4.
 * Only a successful reply whose parsed record passes the error-IP filter ends the chain, with code
 * 0 and mode 4. Every other outcome gets its own failure code and is replaced by the next
 * interceptor's result when a next interceptor exists.
 */
package com.vivo.httpdns.handler.ip;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.text.TextUtils;

import com.vivo.httpdns.call.Call2;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.handler.BaseInterceptor;
import com.vivo.httpdns.http.HttpClient;
import com.vivo.httpdns.http.HttpException;
import com.vivo.httpdns.http.HttpRequest2;
import com.vivo.httpdns.http.HttpResponse;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.response.DnsResponse;
import com.vivo.httpdns.i.parse.DnsProtocol;
import com.vivo.httpdns.util.NetUtil;

import java.io.IOException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public class HttpDnsInterceptor extends BaseInterceptor<DnsResponse> {

    private static final String logTag = null;

    /**
     * Parser supplied by the caller, used only on a successful HTTP reply with a non-empty body.
     */
    private DnsProtocol resolver;

    public HttpDnsInterceptor(DnsProtocol protocol) {
        super(StringDecryptor.decrypt2(new byte[]{}, 168));
        this.resolver = protocol;
    }

    @Override
    public DnsResponse intercept(Call2.InterceptorChain<DnsResponse> chain) throws IOException {

        HttpRequest2 clientRequest = chain.call().getRequest();
        Config clientConfig = chain.call().getConfig();
        SSLSocketFactory sslFactory = chain.call().getSslSocketFactory();
        HostnameVerifier verifier = chain.call().getHostnameVerifier();

        // The client is built before the mode check, so it is created even when this step is
        // skipped.
        HttpClient client = new HttpClient(clientRequest, clientConfig, sslFactory, verifier);

        // Without mode 4 the HTTP lookup is skipped: the next interceptor answers, or at the end
        // of the chain the call fails with code -45.
        if (clientRequest.isModeLimited()) {
            if (!clientRequest.hasMode(4)) {
                if (chain.next() != null) {
                    if (HttpDnsLogger.isVerbose) {
                        String warnUpdateMsg = StringDecoder.decode(new byte[]{}, 137)
                                + chain.next().getName() + StringDecryptor.decrypt2(new byte[]{}, 193);
                        HttpDnsLogger.warn(StringDecoder.decode(new byte[]{}, 219), warnUpdateMsg);
                    }
                    return chain.proceed();
                }
                String ignoreMsg = StringDecryptor.decrypt2(new byte[]{}, 51);
                if (HttpDnsLogger.isVerbose) {
                    HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 120), ignoreMsg);
                }
                return new DnsResponse.ResponseBuilder(chain, this).code(-45).message(ignoreMsg).build();
            } else {
                clientRequest.consumeMode(4);
            }
        }

        String errorMsg;
        DnsResponse parseRes;
        // A forbidden config sends no request and yields code -2.
        if (clientConfig.isForbiden()) {
            errorMsg = StringDecryptor.decrypt2(new byte[]{}, 213);
            parseRes = new DnsResponse.ResponseBuilder(chain, this).code(-2).message(errorMsg).build();
        } else {
            HttpResponse resHttp = null;
            try {
                resHttp = client.execute();
                // Authentication errors are tested before success and give code 1 with the HTTP
                // status attached.
                if (resHttp.isAuthError()) {
                    errorMsg = StringDecoder.decode(new byte[]{}, 251) + resHttp.message;
                    parseRes = new DnsResponse.ResponseBuilder(chain, this).code(1).httpCode(resHttp.code).message(errorMsg).build();
                } else if (resHttp.isSuccessful() && !TextUtils.isEmpty(resHttp.body)) {

                    // create() returns a response whose fields are still set afterwards and
                    // finished by complete(), unlike the build() calls on the other paths.
                    DnsResponse response = new DnsResponse.ResponseBuilder(chain, this)
                            .httpCode(resHttp.code)
                            .parse(resHttp.body, resolver)
                            .create();
                    // A true result from filterIps counts as a usable record and returns at once,
                    // without asking the next interceptor.
                    if (NetUtil.filterIps(response.getRecord(), chain.call().getConfig().getErrorIpsOrRegexs())) {
                        errorMsg = StringDecryptor.decrypt2(new byte[]{}, 168) + resHttp.body;
                        if (HttpDnsLogger.isVerbose) {
                            HttpDnsLogger.info(StringDecoder.decode(new byte[]{}, 229), errorMsg);
                        }
                        response.success(true).mode(4).code(0).httpCode(resHttp.code).message(errorMsg).complete();
                        return response;
                    } else {
                        errorMsg = StringDecryptor.decrypt2(new byte[]{}, 224) + resHttp.body;
                        // A filtered record keeps its parsed data but is marked with code 3.
                        response.code(3).httpCode(resHttp.code).message(errorMsg).complete();
                        parseRes = response;
                    }

                } else { // HTTP 异常返回
                    int responseCode = resHttp.code;
                    errorMsg = StringDecryptor.decrypt2(new byte[]{}, 101) + responseCode + StringDecryptor.decrypt2(new byte[]{}, 167)
                            + resHttp.body;
                    parseRes = new DnsResponse.ResponseBuilder(chain, this).code(4).httpCode(responseCode).message(errorMsg).build();
                }
            } catch (HttpException e) {
                errorMsg = StringDecoder.decode(new byte[]{}, 73) + e;
                // HttpException gives code 2 with httpCode -1, as no HTTP status is available.
                parseRes = new DnsResponse.ResponseBuilder(chain, this).code(2).httpCode(-1).message(errorMsg).build();
            }
        }

        if (HttpDnsLogger.isVerbose) {
            HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 75), errorMsg);
        }
        // Every failure path arrives here; the next interceptor's result takes precedence over
        // parseRes when one exists.
        if (chain.next() != null) {
            if (HttpDnsLogger.isVerbose) {
                String warnUpdateMsg = StringDecryptor.decrypt2(new byte[]{}, 100)
                        + chain.next().getName() + StringDecryptor.decrypt2(new byte[]{}, 57);
                HttpDnsLogger.warn(StringDecryptor.decrypt2(new byte[]{}, 118), warnUpdateMsg);
            }
            return chain.proceed();
        } else {
            return parseRes;
        }
    }
}
