package com.vivo.httpdns.http;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.params.ParamSource;

import java.util.Map;

/**
 * The request for the app's config, sent to the config's back domains in turn.
 */
public class HttpRequestImpl extends HttpRequest2 {
    private final ParamSource params;

    public HttpRequestImpl(Config config, ParamSource params) {
        super(null, config);
        this.params = params;
    }

    @Override
    protected String[] getServers() {
        return config.getBackDomains();
    }

    @Override
    public Map<String, String> getParams() {
        return params.getAllParams();
    }
}
