/*
 * Public face of the resolver, with every operation keyed by an app id. It covers initialisation
 * with options, synchronous and asynchronous lookup of a domain, lookups restricted to a network
 * type, and lookups with caller-supplied IPs. It also holds the per-app setup of a collector,
 * degradation filter, options and test interface.
 */
package com.vivo.httpdns.resolver;

import android.content.Context;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.Callback;
import com.vivo.httpdns.ConfigOptions;
import com.vivo.httpdns.DegradationFilter;
import com.vivo.httpdns.DnsCallback;
import com.vivo.httpdns.DnsResult;
import com.vivo.httpdns.test.ApiInterface;

public interface DnsService {
    boolean init(Context context, ConfigOptions configOptions);

    DnsResult resolve(String appId, String domain);

    void setCollector(String appId, BaseCollector collector);

    String[] getIps(String appId, String domain);

    void resolveAsync(String appId, String domain, Callback callback);

    String[] getIpsByType(String appId, String domain, int netType);

    void resolveAsyncByType(String appId, String domain, int netType, Callback callback);

    void resolveWithCallback(String appId, String domain, DnsCallback<DnsResult> callback);

    /**
     * Takes IPs from the caller alongside the domain and returns the same result type as a plain
     * resolve.
     */
    DnsResult resolveWithIps(String appId, String domain, String[] ips);

    void resolveWithIpsAsync(String appId, String domain, String[] ips, DnsCallback<DnsResult> callback);

    void setDegradationFilter(String appId, DegradationFilter degradationFilter);

    void updateOptions(String appId, ConfigOptions configOptions);

    void setApiInterface(String appId, ApiInterface apiInterface);
}
