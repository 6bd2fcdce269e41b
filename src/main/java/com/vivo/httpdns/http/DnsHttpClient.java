/*
 * Shares one Config and one ParamSource across every request and call it builds. Each lookup call
 * gets a fresh list of seven DNS steps, and the HTTP-DNS step's parser is chosen from the provider
 * value when the call is built. Config calls get two steps and no trace listener. Call2 runs the
 * steps in list order.
 */
package com.vivo.httpdns.http;

import com.vivo.httpdns.call.Call2;
import com.vivo.httpdns.collector.trace.TraceListener;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.f.config.ConfigFetchTask;
import com.vivo.httpdns.f.config.ConfigShiftHandler;
import com.vivo.httpdns.fetch.retry.RetryInterceptor;
import com.vivo.httpdns.handler.BaseInterceptor;
import com.vivo.httpdns.handler.ip.GuaranteedIpHandler;
import com.vivo.httpdns.handler.ip.HostResolveInterceptor;
import com.vivo.httpdns.handler.ip.HttpDnsInterceptor;
import com.vivo.httpdns.handler.ip.IpFallbackHandler;
import com.vivo.httpdns.handler.ip.ReconnectInterceptor;
import com.vivo.httpdns.i.parse.DnsProtocol;
import com.vivo.httpdns.i.parse.ErrorJsonParser;
import com.vivo.httpdns.i.parse.KeyedJsonParser;
import com.vivo.httpdns.i.parse.PlainTextParser;
import com.vivo.httpdns.i.parse.SimpleJsonParser;
import com.vivo.httpdns.params.ParamSource;
import com.vivo.httpdns.resolver.DnsEngine;
import com.vivo.httpdns.response.DnsResponse;

import java.util.Arrays;
import java.util.List;

/**
 * Makes the requests and the calls that run them through their steps.
 */
public class DnsHttpClient {
    private final Config config;
    private final ParamSource params;

    public DnsHttpClient(Config config, ParamSource params) {
        this.config = config;
        this.params = params;
    }

    public HttpRequest2 newRequest(String host) {
        return new HttpRequest(host, config, params);
    }

    /**
     * cache, retry with the cached retry count, retry, next server, HTTP-DNS, local DNS, guaranteed IPs.
     */
    public Call2<DnsResponse> newCall(DnsEngine engine, HttpRequest2 request, TraceListener listener) {
        // Order matters: each step wraps the ones after it, so it sees their result and may call
        // proceed() again. The last step must not call proceed(), or the chain throws.
        List<BaseInterceptor<DnsResponse>> steps = Arrays.asList(new IpFallbackHandler(), new RetryInterceptor(),
                new com.vivo.httpdns.handler.ip.RetryInterceptor(), new ReconnectInterceptor(),
                new HttpDnsInterceptor(newProtocol()), new HostResolveInterceptor(), new GuaranteedIpHandler());
        return new Call2<>(engine, request, config, steps, listener);
    }

    public Call2<Config> newConfigCall(DnsEngine engine) {
        List<BaseInterceptor<Config>> steps = Arrays.asList(new ConfigShiftHandler(), new ConfigFetchTask());
        // The config call uses an HttpRequestImpl and a null listener, so Call2 sends no trace
        // report for it.
        return new Call2<>(engine, new HttpRequestImpl(config, params), config, steps, null);
    }

    private DnsProtocol newProtocol() {
        // Read each time a lookup call is built, so a changed provider applies to the next call;
        // provider 3 gives PlainTextParser, and 0 or 1 give ErrorJsonParser.
        switch (config.getProvider()) {
            case 2:
                return new KeyedJsonParser();
            case 3:
                return new PlainTextParser();
            case 4:
                return new SimpleJsonParser();
            default:
                return new ErrorJsonParser();
        }
    }
}
