/*
 * Gives resolution calls the shared pieces they need (configuration, storage, collector, HTTP
 * client and record cache) and accepts their events, queued tasks, task completions and hostname
 * prefetches.
 */
package com.vivo.httpdns.resolver;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.cache.DnsCacheManager;
import com.vivo.httpdns.call.AbstractCall;
import com.vivo.httpdns.config.ConfigManager;
import com.vivo.httpdns.http.DnsHttpClient;
import com.vivo.httpdns.util.ProcessNameResolver;

public interface DnsEngine {
    ConfigManager getConfigManager();

    ProcessNameResolver getStorage();

    BaseCollector getCollector();

    DnsHttpClient getHttpClient();

    DnsCacheManager getRecordStore();

    void onEvent(AbstractCall call);

    void enqueue(NamedRunnable call);

    void onTaskFinished(NamedRunnable call);

    void prefetch(String hostname);
}
