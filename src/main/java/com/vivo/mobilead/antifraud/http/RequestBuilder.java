package com.vivo.mobilead.antifraud.http;

import com.vivo.mobilead.antifraud.cache.DeviceIdProvider;

public final class RequestBuilder {
    final String appId;
    final String url;

    private RequestBuilder(String appId, String url) {
        this.appId = appId;
        this.url = url;
    }

    // host is the server that a relative endpoint is joined to
    public static RequestBuilder build(String appId, String endpoint, String host) {
        return new RequestBuilder(appId, DeviceIdProvider.buildEndpoint(host, endpoint, true));
    }
}
