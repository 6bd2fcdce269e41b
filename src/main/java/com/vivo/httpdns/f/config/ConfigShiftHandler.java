/*
 * Fetches the configuration through the rest of the interceptor chain and, while the returned
 * config asks for a server shift, switches the request to another server and fetches again. The
 * config already attached to the call is the starting value, so a failed first attempt leaves that
 * config in place and the loop decides from it. Failures are logged with the server address and
 * caught, so a checked failure reaches the caller only through the log.
 */
package com.vivo.httpdns.f.config;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import com.vivo.httpdns.call.Call2;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.handler.BaseInterceptor;
import com.vivo.httpdns.http.HttpRequest2;
import com.vivo.httpdns.http.HttpRequestImpl;
import com.vivo.httpdns.log.HttpDnsLogger;

import java.io.IOException;

public class ConfigShiftHandler extends BaseInterceptor<Config> {

    private static final String TAG = null;

    public ConfigShiftHandler() {
        super(StringDecoder.decode(new byte[]{}, 137));
    }

    @Override
    public Config intercept(Call2.InterceptorChain<Config> chain) {
        Config config = chain.call().getConfig();
        // The request is cast to HttpRequestImpl, so a call carrying another HttpRequest2
        // implementation throws ClassCastException here.
        HttpRequest2 request = (HttpRequestImpl) chain.call().getRequest();
        if (HttpDnsLogger.isVerbose) {
            String tip = StringDecryptor.decrypt(new byte[]{}, 38) + request.getUrl();
            HttpDnsLogger.info(StringDecoder.decode(new byte[]{}, 2), tip);
        }
        try {
            config = chain.proceed();
        } catch (IOException e) {
            if (HttpDnsLogger.isVerbose) {
                String tip = StringDecoder.decode(new byte[]{}, 112) + request.getServerAddress();
                HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 172), tip, e);
            }
        }
        // Retry against the next server while the config asks for a shift
        while (config.shouldShiftServer() && request.switchServer()) {
            try {
                if (HttpDnsLogger.isVerbose) {
                    String tag = StringDecoder.decode(new byte[]{}, 236);
                    HttpDnsLogger.info(tag, StringDecoder.decode(new byte[]{}, 254) + request.getUrl());
                }
                config = chain.proceed();
            } catch (Exception e) {
                if (HttpDnsLogger.isVerbose) {
                    String tip = StringDecoder.decode(new byte[]{}, 193) + request.getServerAddress();
                    HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 87), tip, e);
                }
            }
        }
        return config;
    }
}
