/*
 * Static entry point that forwards setup and synchronous host lookups to one shared
 * DnsServiceImpl.
 */
package com.vivo.httpdns;

import android.content.Context;

import com.vivo.httpdns.resolver.DnsServiceImpl;

public class HttpDnsSDKService {
    /**
     * Created when the class loads and shared by every static call in the process.
     */
    private static final DnsServiceImpl service = new DnsServiceImpl();

    public static boolean init(Context context, ConfigOptions options) {
        return service.init(context, options);
    }

    public static String[] getIpsByHostSync(String appId, String host) {
        return service.getIps(appId, host);
    }
}
