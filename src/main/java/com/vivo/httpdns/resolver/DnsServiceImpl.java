/*
 * Routes each DNS request to an HttpDnsManager chosen by app id. init creates one manager per app
 * id and stores it only if its own init succeeds. The id is taken from ConfigOptions, or from the
 * package name when none is set. Every other method looks up its manager through getAppManager and
 * delegates unchanged. Until init has run, or when the id matches no stored manager, calls go to a
 * shared default manager that this class never initializes.
 */
package com.vivo.httpdns.resolver;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.Callback;
import com.vivo.httpdns.ConfigOptions;
import com.vivo.httpdns.DegradationFilter;
import com.vivo.httpdns.DnsCallback;
import com.vivo.httpdns.DnsResult;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.test.ApiInterface;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DnsServiceImpl implements DnsService {

    private static final String TAG = null;
    private Context context;
    /**
     * Fallback for every lookup that finds no stored manager; it is never passed to init here.
     */
    private final HttpDnsManager defaultManager = new HttpDnsManager();
    /**
     * Keyed by app id; concurrent because lookups may come from any thread.
     */
    private final Map<String, HttpDnsManager> appManagers = new ConcurrentHashMap<String, HttpDnsManager>();

    @Override
    public boolean init(Context context, ConfigOptions configOptions) {
        this.context = context;
        String appId;
        // Example: null options, or an empty app id, means the package name becomes the key.
        if (configOptions != null && !TextUtils.isEmpty(configOptions.getAppId())) {
            appId = configOptions.getAppId();
        } else {
            appId = context.getPackageName();
        }
        // A repeated id is rejected and the existing manager is kept, so a second init for the
        // same app returns false.
        if (appManagers.containsKey(appId)) {
            final String appLog = StringDecryptor.decrypt2(new byte[]{}, 98) + appId;
            HttpDnsLogger.error(StringDecryptor.decrypt2(new byte[]{}, 130), appLog);
            return false;
        } else {
            HttpDnsManager httpDnsManager = new HttpDnsManager();
            boolean success = httpDnsManager.init(context, configOptions);
            // A failed manager is discarded, so init can be retried later with the same id.
            if (success) {
                appManagers.put(appId, httpDnsManager);
            }
            return success;
        }
    }

    @Override
    public DnsResult resolve(String appId, String domain) {
        return getAppManager(appId).resolveDns(domain);
    }

    private HttpDnsManager getAppManager(String appId) {
        // context is set only by init, so before the first init every call lands on
        // defaultManager.
        if (context == null) {
            HttpDnsLogger.error(StringDecryptor.decrypt2(new byte[]{}, 11), StringDecryptor.decrypt2(new byte[]{}, 128));
            return this.defaultManager;
        }
        HttpDnsManager manager = null;
        // An empty or null id maps to the package-name entry, which exists only if init ran
        // without an app id in its options. Example: after init with app id "a", resolve(null,
        // ...) misses and falls back to the default manager.
        if (TextUtils.isEmpty(appId)) {
            manager = appManagers.get(context.getPackageName());
        } else {
            if (appManagers.containsKey(appId)) {
                manager = appManagers.get(appId);
            }
        }

        // Unknown ids are logged but not rejected, so the call still proceeds on the default
        // manager.
        if (manager == null) {
            manager = defaultManager;
            final String appLog = StringDecryptor.decrypt2(new byte[]{}, 237) + appId;
            HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 73), appLog);
        }
        return manager;
    }

    @Override
    public void setCollector(String appId, BaseCollector collector) {
        getAppManager(appId).setCollector(collector);
    }

    @Override
    public String[] getIps(String appId, String domain) {
        return getAppManager(appId).resolveHost(domain);
    }

    @Override
    public void resolveAsync(String appId, String domain, Callback callback) {
        getAppManager(appId).resolveAsync(domain, callback);
    }

    @Override
    public String[] getIpsByType(String appId, String domain, int netType) {
        return getAppManager(appId).resolveHostIps(domain, netType);
    }

    @Override
    public void resolveAsyncByType(String appId, String domain, int netType, Callback callback) {
        getAppManager(appId).resolveAsync(domain, netType, callback);
    }

    /**
     * The async variants hand their callback straight to the manager; any threading is the
     * manager's concern.
     */
    @Override
    public void resolveWithCallback(String appId, String domain, DnsCallback<DnsResult> callback) {
        getAppManager(appId).resolveAsyncResult(domain, callback);
    }

    @Override
    public DnsResult resolveWithIps(String appId, String domain, String[] ips) {
        return getAppManager(appId).resolveDnsWithIps(domain, ips);
    }

    @Override
    public void resolveWithIpsAsync(String appId, String domain, String[] ips, DnsCallback<DnsResult> callback) {
        getAppManager(appId).resolveAsyncWithIps(domain, ips, callback);
    }

    @Override
    public void setDegradationFilter(String appId, DegradationFilter degradationFilter) {
        getAppManager(appId).setDegradationFilter(degradationFilter);
    }

    /**
     * Changes options only for the chosen manager, which is the default one if the id is unknown.
     */
    @Override
    public void updateOptions(String appId, ConfigOptions configOptions) {
        getAppManager(appId).setOptions(configOptions);
    }

    @Override
    public void setApiInterface(String appId, ApiInterface apiInterface) {
        getAppManager(appId).setApiInterface(apiInterface);
    }
}
