/*
 * Keeps resolved DNS records in memory, keyed by query string, and mirrors them into a
 * CacheDatabaseHelper store. The constructor opens the store and queues a load on a single
 * background thread. That load drops expired rows, fills the map, then evicts records whose IPs
 * fail the configured filter from both map and store. put updates the map at once and queues the
 * database write on the same thread, so saves run after the initial load.
 */
package com.vivo.httpdns.cache;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.resolver.DnsEngine;
import com.vivo.httpdns.resolver.NamedRunnable;
import com.vivo.httpdns.util.AppPackageUtils;
import com.vivo.httpdns.util.NetUtil;
import com.vivo.httpdns.util.ProcessNameResolver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DnsCacheManager {
    private static final String LOG_TAG = null;
    /**
     * Single worker thread with a FIFO queue. The load and every save run one at a time, in the
     * order they were submitted. Set in the constructor before any put can run.
     */
    private ThreadPoolExecutor executor;
    private final boolean ready;

    /**
     * Static entry point that the background runnable uses to reach the private refresh.
     */
    public static void applyConfig(DnsCacheManager manager, Config config) {
        manager.refreshEntries(config);
    }

    /**
     * Runs on the executor thread. Expired rows go first, and the store is then read in full.
     * Records with a null query are never mapped.
     */
    private void refreshEntries(Config config) {
        int removeCount = this.store.deleteExpired(config);
        if (HttpDnsLogger.isVerbose) {
            HttpDnsLogger.info(StringDecoder.decode(new byte[] {}, 191), StringDecoder.decode(new byte[] {}, 1) + removeCount);
        }

        List<DnsRecord> dnsEntries = this.store.loadEntries();
        Iterator iterator = dnsEntries.iterator();

        while(iterator.hasNext()) {
            DnsRecord entry = (DnsRecord)iterator.next();
            if (entry.getQuery() != null) {
                this.entries.put(entry.getQuery(), entry);
            }
        }

        // records whose ips no longer pass the configured filter are dropped
        ArrayList<DnsRecord> deleteRecords = new ArrayList();
        Iterator iterator1 = dnsEntries.iterator();

        DnsRecord dnsRecord;
        while(iterator1.hasNext()) {
            dnsRecord = (DnsRecord)iterator1.next();
            if (!NetUtil.filterIps(dnsRecord, config.getErrorIpsOrRegexs())) {
                deleteRecords.add(dnsRecord);
            }
        }

        // Eviction only touches the store when at least one record failed the filter.
        if (deleteRecords.size() > 0) {
            iterator1 = deleteRecords.iterator();

            while(iterator1.hasNext()) {
                dnsRecord = (DnsRecord)iterator1.next();
                if (dnsRecord.getQuery() != null) {
                    this.entries.remove(dnsRecord.getQuery());
                }
            }

            this.store.deleteEntries(deleteRecords);
        }

        if (HttpDnsLogger.isVerbose) {
            HttpDnsLogger.info(StringDecryptor.decrypt2(new byte[] {}, 29), StringDecoder.decode(new byte[] {}, 14) + this.entries.size());
        }

    }

    public static CacheDatabaseHelper getStore(DnsCacheManager manager) {
        return manager.store;
    }

    private void scheduleLoad(Config config) {
        LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue();
        // Core and max size are both 1 and the queue is unbounded, so tasks never get rejected.
        // With core timeout allowed, the daemon thread exits after 60 seconds idle and is
        // recreated on the next task.
        this.executor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, workQueue, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable command) {
                Thread result = new Thread(command, StringDecryptor.decrypt2(new byte[] {}, 74));
                result.setDaemon(true);
                return result;
            }
        });
        this.executor.allowCoreThreadTimeOut(true);
        this.executor.execute(new NamedRunnable(StringDecryptor.decrypt2(new byte[] {}, 0), new Object[0]) {
            @Override
            public void execute() {
                applyConfig(DnsCacheManager.this, config);
            }
        });
    }

    public DnsCacheManager(Context context, String project, DnsEngine engine) {
        this.entries = new ConcurrentHashMap();
        this.ready = true;
        ProcessNameResolver resolver = engine.getStorage();
        String externalProject = AppPackageUtils.getExternalPackageName(context, project);
        this.store = new CacheDatabaseHelper(context, resolver.getProcessSuffix(), externalProject);
        this.scheduleLoad(engine.getConfigManager().getConfig());
    }

    /**
     * Null or empty queries return null before the lookup. A ConcurrentHashMap lookup would throw
     * on a null key.
     */
    public DnsRecord get(String query) {
        if (TextUtils.isEmpty(query)) {
            return null;
        } else {
            return this.entries.get(query);
        }
    }

    /**
     * A null query or null record is ignored.
     */
    public void put(String query, final DnsRecord record) {
        if (query != null && record != null) {
            DnsRecord previous = this.entries.put(query, record);
            // A replacement record inherits the version of the one it displaced. The map already
            // holds the new object, so readers see the version change in place.
            if (previous != null) {
                record.setVersion(previous.getVersion());
            }

            // The database write is asynchronous. The record is cached and readable immediately,
            // even before it is saved.
            this.executor.execute(new NamedRunnable(StringDecryptor.decrypt2(new byte[] {}, 89), new Object[0]) {
                @Override
                public void execute() {
                    DnsCacheManager.getStore(DnsCacheManager.this).saveEntry(record);
                }
            });
        }
    }

    /**
     * Query to record. Filled by the background load and by put.
     */
    private final ConcurrentHashMap<String, DnsRecord> entries;
    private final CacheDatabaseHelper store;

}
