/*
 * Keeps a process-wide singleton that fetches identifier strings from a ProviderClient on a
 * dedicated HandlerThread and caches them in static fields. A caller thread posts a query message
 * with postRequest while holding lock, then waits up to two seconds in requestAndWait; the worker
 * runs the query, stores the result by lookup type and calls notify on the same lock.
 * SettingsObserver instances registered per type repost the query when their URI changes, so
 * cached values are refreshed later. Hit and miss counters feed a scheduled task that writes
 * summary strings through the store every ten minutes and then zeroes them.
 */
package com.vivo.mobilead.cache;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import java.lang.reflect.Method;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SyncManager {

    /**
     * Created once by initInstance under a class-level lock; volatile so the double-checked null
     * test sees a fully built object.
     */
    private static volatile SyncManager instance;
    /**
     * Set only on the first initInstance call with a non-null context, preferring the application
     * context, and reused by every later call.
     */
    private static Context appContext;
    /**
     * Monitor shared by requestAndWait, which waits on it, and the worker handler, which notifies
     * it after each query message.
     */
    private static Object lock = new Object();

    /**
     * At most one observer per lookup type, created lazily by registerObserver; a non-null field
     * means that URI is already being watched.
     */
    private static SettingsObserver generalObserver;
    private static SettingsObserver appObserver;
    private static SettingsObserver dataObserver;

    /**
     * Counters for results recorded by the worker after each completed query (types 8, 9 and 10),
     * counting a miss when the value is null; the flush task reads and zeroes them.
     */
    private static int hits8;
    private static int misses8;
    private static int hits9;
    private static int misses9;
    private static int hits10;
    private static int misses10;
    /**
     * Counters for fetch calls per lookup type (0, 1 and 2), counting a hit when the value handed
     * back to the caller is non-null.
     */
    private static int primaryHits;
    private static int primaryMisses;
    private static int secondaryHits;
    private static int secondaryMisses;
    private static int tertiaryHits;
    private static int tertiaryMisses;

    /**
     * Cached results written by the worker thread; the fetch methods return these directly when
     * already non-null instead of querying again.
     */
    private static String primaryId;
    private static String secondaryId;
    private static String tertiaryId;
    private static String fallbackId;
    /**
     * Created in initWorker; every provider query runs on this thread, off the calling thread.
     */
    private static Handler workerHandler;
    private static HandlerThread workerThread;

    /**
     * Lookup types serve as the message payload and as switch keys in the worker, countEvent and
     * registerObserver; 8, 9 and 10 select counters for worker-side results.
     */
    private final static int LOOKUP_TYPE_PRIMARY = 0;
    private final static int LOOKUP_TYPE_SECONDARY = 1;
    private final static int LOOKUP_TYPE_FALLBACK = 4;
    private final static int LOOKUP_TYPE_TERTIARY = 2;
    private final static int LOOKUP_TYPE_METRIC_IN8 = 8;
    private final static int LOOKUP_TYPE_METRIC_IN9 = 9;
    private final static int LOOKUP_TYPE_METRIC_IN10 = 10;
    private final static int LOOKUP_TYPE_THIRACE = 3;
    private final static int LOOKUP_TYPE_THIRACE2 = 5;
    private final static int LOOKUP_TYPE_SUSERVER = 6;

    // Message code of a provider query handled by the worker thread
    private final static int MSG_QUERY = 11;

    /**
     * Created in the constructor from appContext; read by the worker through getStore and by the
     * flush task.
     */
    private static volatile ProviderClient store;
    /**
     * Readiness flag set by initDebugFlag; once true it is never cleared.
     */
    private static boolean initialized;

    /**
     * Runs inside initInstance's synchronized block, so appContext is already set; the worker
     * thread is started before the store is created, and workerHandler must exist before any fetch
     * posts to it.
     */
    private SyncManager() {
        initWorker();
        store = new ProviderClient(appContext);
        readVersionCode(appContext);
    }

    public static int getPrimaryHits() { return primaryHits; }
    public static int getPrimaryMisses() { return primaryMisses; }
    public static int getMisses10() { return misses10; }
    public static int getMisses8() { return misses8; }
    public static ProviderClient getStore() { return store; }
    public static String getPrimaryId() { return primaryId; }
    public static String getSecondaryId() { return secondaryId; }
    public static String getTertiaryId() { return tertiaryId; }
    public static int getHits8() { return hits8; }
    public static Object getLock() { return lock; }
    public static int getMisses9() { return misses9; }
    public static int getSecondaryHits() { return secondaryHits; }
    public static int getSecondaryMisses() { return secondaryMisses; }
    public static int getHits9() { return hits9; }
    public static int getTertiaryHits() { return tertiaryHits; }
    public static int getTertiaryMisses() { return tertiaryMisses; }
    public static int getHits10() { return hits10; }

    /**
     * Each setter returns the value it stores so it can be used inline.
     */
    public static int setPrimaryHits(int value) { primaryHits = value; return value; }
    public static int setMisses10(int value) { misses10 = value; return value; }
    public static int setPrimaryMisses(int value) { primaryMisses = value; return value; }
    public static int setMisses8(int value) { misses8 = value; return value; }
    public static String setFallbackId(String value) { fallbackId = value; return value; }
    public static int setMisses9(int value) { misses9 = value; return value; }
    public static int setSecondaryHits(int value) { secondaryHits = value; return value; }
    public static int setSecondaryMisses(int value) { secondaryMisses = value; return value; }
    public static int setHits9(int value) { hits9 = value; return value; }
    public static int setTertiaryHits(int value) { tertiaryHits = value; return value; }
    public static int setTertiaryMisses(int value) { tertiaryMisses = value; return value; }
    public static int setHits10(int value) { hits10 = value; return value; }
    public static int setHits8(int value) { hits8 = value; return value; }
    public static String setPrimaryId(String value) { primaryId = value; return value; }
    public static String setSecondaryId(String value) { secondaryId = value; return value; }
    public static String setTertiaryId(String value) { tertiaryId = value; return value; }

    /**
     * Computes readiness from up to two reflective lookups: true when the first returns the
     * expected decoded string, otherwise when the second does; the second lookup is skipped once
     * the first matches. A failed lookup yields the default passed in, which then decides the
     * comparison.
     */
    private static void initDebugFlag() {
        String debugClassName = StringDecryptor.decode(new byte[]{}, 15);
        String result = reflectCall(debugClassName, StringDecoder.decode(new byte[]{}, 137));
        boolean cond1 = StringDecryptor.decode(new byte[]{}, 147).equals(result);
        boolean cond2 = false;
        String alt;
        if (!cond1) {
            alt = reflectCall(StringDecryptor.decode(new byte[]{}, 180),
                    StringDecryptor.decode(new byte[]{}, 97));
            cond2 = StringDecryptor.decode(new byte[]{}, 27).equals(alt);
        }
        initialized = cond1 || cond2;
    }

    /**
     * Starts the worker thread and its Handler. Each MSG_QUERY message carries a lookup type and
     * an optional key, runs one store query and routes the result by type.
     */
    private static void initWorker() {
        workerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, 61));
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                // Unknown messages return before the notify below, so they never wake a waiting
                // caller.
                if (message.what != MSG_QUERY) {
                    DebugLog.logError(StringDecryptor.decode(new byte[]{}, 81), StringDecryptor.decode(new byte[]{}, 183));
                    return;
                }
                Bundle data = message.getData();
                int type = data.getInt(StringDecryptor.decode(new byte[]{}, 41));
                String key = data.getString(StringDecryptor.decode(new byte[]{}, 72));
                try {
                    // Runs on the worker thread; a thrown exception skips the type switch but
                    // still reaches the notify.
                    String result = SyncManager.getStore().queryString(type, key);
                    // Primary and fallback results are stored even when null, replacing a cached
                    // value; secondary and tertiary keep their previous value on null and log
                    // instead.
                    switch (type) {
                        case LOOKUP_TYPE_PRIMARY:
                            setPrimaryId(result);
                            // Every completed primary query, including ones triggered by the
                            // observer, counts in the type 8 counters, separately from
                            // fetchPrimaryId's own count.
                            recordEvent(LOOKUP_TYPE_METRIC_IN8, getPrimaryId());
                            break;
                        case LOOKUP_TYPE_SECONDARY:
                            if (result != null) {
                                setSecondaryId(result);
                            } else {
                                DebugLog.logError(StringDecoder.decode(new byte[]{}, 148), StringDecryptor.decode(new byte[]{}, 84));
                            }
                            recordEvent(LOOKUP_TYPE_METRIC_IN9, getSecondaryId());
                            break;
                        case LOOKUP_TYPE_TERTIARY:
                            if (result != null) {
                                setTertiaryId(result);
                            } else {
                                DebugLog.logError(StringDecryptor.decode(new byte[]{}, 36), StringDecryptor.decode(new byte[]{}, 121));
                            }
                            recordEvent(LOOKUP_TYPE_METRIC_IN10, getTertiaryId());
                            break;
                        // Types 3 and 5 only pass the result through an echo method whose return
                        // value is discarded; neither is stored in a field.
                        case LOOKUP_TYPE_THIRACE:
                            if (result != null) {
                                echoIdAlt(result);
                            } else {
                                DebugLog.logError(StringDecoder.decode(new byte[]{}, 89), StringDecryptor.decode(new byte[]{}, 211));
                            }
                            break;
                        case LOOKUP_TYPE_FALLBACK:
                            setFallbackId(result);
                            break;
                        case LOOKUP_TYPE_THIRACE2:
                            if (result != null) {
                                echoId(result);
                            } else {
                                DebugLog.logError(StringDecoder.decode(new byte[]{}, 77), StringDecoder.decode(new byte[]{}, 1));
                            }
                            break;
                    }
                } catch (Exception e) {
                    String err = StringDecoder.decode(new byte[]{}, 125) + e.toString();
                    DebugLog.logError(StringDecryptor.decode(new byte[]{}, 35), err);
                }
                // wake up the caller waiting in requestAndWait
                synchronized (getLock()) {
                    getLock().notify();
                }
            }
        };
    }

    /**
     * Only a true result is cached: while it is false, every call repeats the reflective lookups.
     */
    public static boolean isReady() {
        if (!initialized) {
            initDebugFlag();
        }
        return initialized;
    }

    /**
     * Single-thread scheduler whose first run is ten minutes after construction and each later run
     * ten minutes after the previous one ends. Called once, right after the singleton is created.
     */
    private void schedulePeriodicFlush() {
        ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
        scheduler.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // Sums all twelve counters so a period with no events writes nothing.
                int totalEvents = getPrimaryHits() + getPrimaryMisses() + getHits8() + getMisses8();
                totalEvents += getSecondaryHits() + getSecondaryMisses() + getHits9() + getMisses9();
                totalEvents += getTertiaryHits() + getTertiaryMisses() + getHits10() + getMisses10();
                if (totalEvents > 0) {
                    ContentValues cv = new ContentValues();
                    ContentValues[] cvArray = new ContentValues[1];
                    cvArray[0] = cv;
                    // Each entry pairs a fetch counter pair with its worker counter pair; for
                    // example primaryHits 3, primaryMisses 1, hits8 4 and misses8 0 become 3, 1, 4
                    // and 0 joined by three decoded separators.
                    String summary = formatStatsFrom(SyncManager.this, getPrimaryHits(), getPrimaryMisses(), getHits8(), getMisses8());
                    cvArray[0].put(StringDecryptor.decode(new byte[]{}, 248), summary);
                    String s2 = formatStatsFrom(SyncManager.this, getSecondaryHits(), getSecondaryMisses(), getHits9(), getMisses9());
                    cvArray[0].put(StringDecryptor.decode(new byte[]{}, 43), s2);
                    String s3 = formatStatsFrom(SyncManager.this, getTertiaryHits(), getTertiaryMisses(), getHits10(), getMisses10());
                    cvArray[0].put(StringDecoder.decode(new byte[]{}, 8), s3);
                    // All three summaries go in a single row through insertBatch with code 7, then
                    // every counter is reset so the next window starts from zero.
                    getStore().insertBatch(7, StringDecoder.decode(new byte[]{}, 19), cvArray);
                    primaryHits = primaryMisses = secondaryHits = secondaryMisses = tertiaryHits = tertiaryMisses = 0;
                    hits8 = misses8 = hits9 = misses9 = hits10 = misses10 = 0;
                }
            }
        }, 600, 600, TimeUnit.SECONDS);
    }

    /**
     * Returns the cached primary value, or on a miss queries once, waits up to two seconds, then
     * registers the observer so later changes refresh the cache. The result may still be null
     * after a timeout. Both paths count the returned value as a hit or a miss.
     */
    public String fetchPrimaryId() {
        if (getPrimaryId() == null) {
            requestAndWait(LOOKUP_TYPE_PRIMARY, null);
            if (generalObserver == null) {
                registerObserver(appContext, LOOKUP_TYPE_PRIMARY, null);
            }
        } else {
            countEvent(LOOKUP_TYPE_PRIMARY, getPrimaryId());
            return getPrimaryId();
        }
        countEvent(LOOKUP_TYPE_PRIMARY, getPrimaryId());
        return getPrimaryId();
    }

    /**
     * Queries on every call, with no cache check and no observer; returns whatever the worker
     * stored, which is the previous value if the wait timed out before the query finished.
     */
    public String fetchFallbackId() {
        requestAndWait(LOOKUP_TYPE_FALLBACK, null);
        return fallbackId;
    }

    /**
     * Same pattern as fetchPrimaryId, but sends a decoded key with the query and registers the
     * observer with a separate decoded value appended to its URI.
     */
    public String fetchSecondaryId() {
        if (getSecondaryId() == null) {
            String requestValue = StringDecryptor.decode(new byte[]{}, 116);
            requestAndWait(LOOKUP_TYPE_SECONDARY, requestValue);
            if (appObserver == null) {
                registerObserver(appContext, LOOKUP_TYPE_SECONDARY, StringDecoder.decode(new byte[]{}, 131));
            }
        } else {
            countEvent(LOOKUP_TYPE_SECONDARY, getSecondaryId());
            return getSecondaryId();
        }
        countEvent(LOOKUP_TYPE_SECONDARY, getSecondaryId());
        return getSecondaryId();
    }

    /**
     * Null counts as a miss and any other value as a hit; types 3, 4 and 5 match no case and
     * change no counter.
     */
    private static void countEvent(int type, String value) {
        switch (type) {
            case LOOKUP_TYPE_PRIMARY:
                if (value == null) {
                    primaryMisses++;
                } else {
                    primaryHits++;
                }
                break;
            case LOOKUP_TYPE_SECONDARY:
                if (value == null) {
                    secondaryMisses++;
                } else {
                    secondaryHits++;
                }
                break;
            case LOOKUP_TYPE_TERTIARY:
                if (value == null) {
                    tertiaryMisses++;
                } else {
                    tertiaryHits++;
                }
                break;
            case LOOKUP_TYPE_METRIC_IN8:
                if (value == null) {
                    misses8++;
                } else {
                    hits8++;
                }
                break;
            case LOOKUP_TYPE_METRIC_IN9:
                if (value == null) {
                    misses9++;
                } else {
                    hits9++;
                }
                break;
            case LOOKUP_TYPE_METRIC_IN10:
                if (value == null) {
                    misses10++;
                } else {
                    hits10++;
                }
                break;
        }
    }

    /**
     * The context matters only until appContext is set; after that it is ignored, even if null. A
     * null context before then returns null without creating anything. The singleton is built and
     * its flush scheduled inside one synchronized block, so both happen at most once.
     */
    public static SyncManager initInstance(Context context) {
        if (appContext == null) {
            if (context == null) return null;
            Context newContext = context.getApplicationContext();
            if (newContext == null) newContext = context;
            appContext = newContext;
        }
        if (instance == null) {
            synchronized (SyncManager.class) {
                if (instance == null) {
                    instance = new SyncManager();
                    instance.schedulePeriodicFlush();
                }
            }
        }
        return instance;
    }

    /**
     * Returns 0 when the named package is not installed; the exception is printed, not rethrown.
     */
    private static int readVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        int versionCode = 0;
        try {
            PackageInfo info = pm.getPackageInfo(StringDecoder.decode(new byte[]{}, 27), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Public entry to countEvent, used by the worker for types 8, 9 and 10.
     */
    public static void recordEvent(int type, String value) {
        countEvent(type, value);
    }

    /**
     * Static bridge through which the anonymous flush task calls the private formatter on the
     * given instance.
     */
    public static String formatStatsFrom(SyncManager manager, int hits, int misses, int totalHits, int totalMisses) {
        return manager.formatStats(hits, misses, totalHits, totalMisses);
    }

    /**
     * Joins the four numbers in argument order with three decoded separators: the fetch hits and
     * misses, then the two worker counts.
     */
    private String formatStats(int hits, int misses, int totalHits, int totalMisses) {
        StringBuffer sb = new StringBuffer();
        return sb.append(hits)
                .append(StringDecoder.decode(new byte[]{}, 197))
                .append(misses)
                .append(StringDecoder.decode(new byte[]{}, 72))
                .append(totalHits)
                .append(StringDecoder.decode(new byte[]{}, 166))
                .append(totalMisses)
                .toString();
    }

    /**
     * Both return their argument unchanged.
     */
    public static String echoIdAlt(String v) { return v; }
    public static String echoId(String v) { return v; }

    /**
     * Returns null until isReady passes, and also when initInstance gets a null context before
     * appContext is set.
     */
    public static SyncManager getInstance(Context context) {
        if (!isReady()) return null;
        return initInstance(context);
    }

    /**
     * Sends one MSG_QUERY to the worker and returns at once; a key is attached only for types 1, 2
     * and 6, so types 0 and 4 reach the worker with no string and read a null key.
     */
    public void postRequest(int type, String appId) {
        Message msg = workerHandler.obtainMessage();
        msg.what = MSG_QUERY;
        Bundle data = new Bundle();
        data.putInt(StringDecoder.decode(new byte[]{}, 207), type);
        if (type == LOOKUP_TYPE_SECONDARY || type == LOOKUP_TYPE_TERTIARY || type == LOOKUP_TYPE_SUSERVER) {
            data.putString(StringDecryptor.decode(new byte[]{}, 83), appId);
        }
        msg.setData(data);
        workerHandler.sendMessage(msg);
    }

    // Reflective lookup of a value by key; any failure yields the default value
    private static String reflectCall(String key, String defaultValue) {
        String result = defaultValue;
        try {
            try {
                // Loads a class and a two-String method named by decoded strings, then calls it
                // with the key and a decoded second argument. A null return from the method
                // replaces the default.
                Class<?> c = Class.forName(StringDecoder.decode(new byte[]{}, 21));
                Method method = c.getMethod(StringDecryptor.decode(new byte[]{}, 177), String.class, String.class);
                result = (String) method.invoke(c, key, StringDecryptor.decode(new byte[]{}, 11));
            } catch (Exception e) {
                DebugLog.logError(StringDecryptor.decode(new byte[]{}, 48),
                        StringDecoder.decode(new byte[]{}, 255) + e.getMessage());
            }
        } catch (Throwable throwable) {
            // errors fall back to the default value
        }
        return result;
    }

    /**
     * Synchronized so concurrent fetches register at most one observer per type. Type 0 also
     * watches descendant URIs; types 1 and 2 watch one URI built from a decoded prefix plus the
     * given value or the app's package name. Each observer holds the current singleton and reposts
     * its own type on change.
     */
    private static synchronized void registerObserver(Context context, int type, String value) {
        switch (type) {
            case LOOKUP_TYPE_PRIMARY:
                if (generalObserver == null) {
                    generalObserver = new SettingsObserver(instance, LOOKUP_TYPE_PRIMARY, null);
                    Uri uri = Uri.parse(StringDecryptor.decode(new byte[]{}, 161));
                    context.getContentResolver().registerContentObserver(uri, true, generalObserver);
                }
                break;
            case LOOKUP_TYPE_SECONDARY:
                if (appObserver == null) {
                    appObserver = new SettingsObserver(instance, LOOKUP_TYPE_SECONDARY, value);
                    Uri uri = Uri.parse(StringDecryptor.decode(new byte[]{}, 125) + value);
                    context.getContentResolver().registerContentObserver(uri, false, appObserver);
                }
                break;
            case LOOKUP_TYPE_TERTIARY:
                if (dataObserver == null) {
                    dataObserver = new SettingsObserver(instance, LOOKUP_TYPE_TERTIARY, value);
                    Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, 31) + context.getPackageName());
                    context.getContentResolver().registerContentObserver(uri, false, dataObserver);
                }
                break;
        }
    }

    /**
     * Holding lock while posting means the worker's notify cannot run until wait releases the
     * monitor, so a fast reply is not lost. Returns on notify, after 2000 ms or on interrupt, with
     * no result; callers read the cached fields afterwards. A wait of 2000 ms or more is logged.
     */
    private void requestAndWait(int type, String value) {
        synchronized (lock) {
            postRequest(type, value);
            long startTime = SystemClock.uptimeMillis();
            try {
                lock.wait(2000L);
            } catch (InterruptedException e) {
                DebugLog.logError(StringDecoder.decode(new byte[]{}, 78),
                        StringDecoder.decode(new byte[]{}, 17));
            }
            long wait = SystemClock.uptimeMillis() - startTime;
            if (wait >= 2000L) {
                DebugLog.logInfo(StringDecoder.decode(new byte[]{}, 161),
                        StringDecryptor.decode(new byte[]{}, 240));
            }
        }
    }
}
