/*
 * Takes its server list from the custom IPs when that switch is on, and otherwise from the
 * config's HTTPS or HTTP list, as RequestPolicy decides. Query parameters are rebuilt on every
 * call from the ParamSource, with the pairs added through addParam on top.
 */
package com.vivo.httpdns.http;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.params.ParamSource;
import com.vivo.httpdns.util.RequestPolicy;

import java.util.HashMap;
import java.util.Map;

/**
 * A lookup of one host at the HTTP-DNS servers, or at the server IPs the caller gives.
 */
public class HttpRequest extends HttpRequest2 implements DnsRequest {
    private final ParamSource params;
    private final Map<String, String> extraParams = new HashMap<>();
    private boolean useCustomIps;
    private String[] customIps;
    private boolean httpOnly;

    public HttpRequest(String host, Config config, ParamSource params) {
        super(host, config);
        this.params = params;
    }

    @Override
    protected String[] getServers() {
        if (useCustomIps) {
            // With the switch on and no custom IPs set, getServerAddress() returns null, so no URL
            // is built.
            return customIps;
        }
        return RequestPolicy.isHttpsRequired(this, config) ? config.getHttpsServerIps() : config.getHttpServerIps();
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>(params.getRequestParams(this));
        // Extra pairs are put last, so an extra pair with the same key replaces the base value.
        map.putAll(extraParams);
        return map;
    }

    public void setUseCustomIps(boolean useCustomIps) {
        this.useCustomIps = useCustomIps;
    }

    public void setCustomIps(String[] customIps) {
        this.customIps = customIps;
    }

    public void setHttpOnly(boolean httpOnly) {
        this.httpOnly = httpOnly;
    }

    public void addParam(String key, String value) {
        // ParamSource decides how the pair goes into this request's own map, which getParams()
        // lays over the base parameters.
        params.putParam(extraParams, key, value);
    }

    @Override
    public int getRequestType() {
        return getRecordType().ordinal();
    }

    @Override
    public boolean isExtraParamRequired() {
        return httpOnly;
    }
}
