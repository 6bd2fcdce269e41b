/*
 * Supplies device and app identifiers and the parameter maps sent with requests, including the
 * per-request parameters for a DNS request.
 */
package com.vivo.httpdns.params;

import com.vivo.httpdns.http.DnsRequest;

import java.util.Map;

public interface ParamSource {
    String getImei();

    Map<String, String> getAllParams();

    String getUuid();

    String getAppId();

    Map<String, String> getCommonParams();

    String getSdkVersion();

    Map<String, String> getRequestParams(DnsRequest request);

    void putParam(Map<String, String> map, String key, String value);
}
