/*
 * Routes host lookups through one engine. init stores options and a context, then an executor task
 * builds the configuration, request parameters, HTTP client, collector and cache, and marks the
 * engine ready last. Every sync and async lookup first needs that ready state. It then refreshes
 * configuration when due, rejects malformed hosts, IP literals and degraded hosts, and applies the
 * whitelist and flag rules to an HttpRequest before running it through DnsHttpClient. Sync entry
 * points turn failures into null or empty results, while async ones report numeric failure codes
 * to the callback. Calls passed to enqueue are limited to maxConcurrent running at once, and the
 * rest wait until onTaskFinished frees a slot.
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
import com.vivo.httpdns.cache.DnsCacheManager;
import com.vivo.httpdns.call.AbstractCall;
import com.vivo.httpdns.callback.Callback2;
import com.vivo.httpdns.collector.trace.TraceListener;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.config.ConfigManager;
import com.vivo.httpdns.http.DnsHttpClient;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.http.HttpRequest2;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.network.NetworkChangeCallback;
import com.vivo.httpdns.network.NetworkChangeMonitor;
import com.vivo.httpdns.params.DnsRequestParams;
import com.vivo.httpdns.params.ParamSource;
import com.vivo.httpdns.response.DnsResponse;
import com.vivo.httpdns.test.ApiInterface;
import com.vivo.httpdns.util.AppPackageUtils;
import com.vivo.httpdns.util.NetUtil;
import com.vivo.httpdns.util.NetworkStatus;
import com.vivo.httpdns.util.ProcessNameResolver;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * HTTPDNS 调度核心模块
 */
public class HttpDnsManager implements DnsEngine {
    private static final String logTag = null;

    /**
     * The values form a one-way progression stored in state; only InitTask moves it to
     * INITIALIZED, and no shown code moves it back.
     */
    public interface State {
        int NOT_INITIALIZED = 0;    // 初始状态
        int INITIALIZING = 1;       // 初始化中
        int INITIALIZED = 2;        // 初始化完成
    }

    private ConfigOptions options;                   // 配置选项
    private DnsHttpClient httpClient;                // HTTP 请求处理类
    private BaseCollector collector;
    private DnsCacheManager recordStore;             // 缓存记录
    private DegradationFilter degradationFilter;     // 降级管理
    private ParamSource requestParams;               // DNS 请求参数
    private ApiInterface apiInterface;               // 测试接口，仅在日志开启时设置
    private ProcessNameResolver storage;
    private Context context;                         // 上下文
    private String appId;                            // AppID 相关信息
    /**
     * Written on the caller thread in init and on the executor thread in InitTask; InitTask writes
     * it last, so a thread that reads INITIALIZED also sees the fields InitTask assigned before
     * it.
     */
    private volatile int state = State.NOT_INITIALIZED;   // 标示当前初始化状态, 多线程访问, 使用 volatile 修饰

    /**
     * 调度器支持的最大并发数
     */
    private int maxConcurrent = 16;
    /**
     * Both deques are only touched inside the synchronized enqueue and onTaskFinished, so the lock
     * on this manager guards them; runningTasks never grows past maxConcurrent (16), and
     * pendingTasks holds the overflow in arrival order.
     */
    private final Deque<NamedRunnable> pendingTasks = new ArrayDeque<>();
    private final Deque<NamedRunnable> runningTasks = new ArrayDeque<>();

    /**
     * Runs InitTask and every call admitted by enqueue; the limit on parallel lookups comes from
     * enqueue's bookkeeping, not from this executor.
     */
    private final ExecutorService executor = ExecutorFactory.newCachedThreadPool();
    /**
     * Built together with the manager, before init runs, so getConfigManager never returns null;
     * its configuration is only loaded later by InitTask.
     */
    private final ConfigManager configManager = new ConfigManager(this);    // 配置管理

    @Override
    public ConfigManager getConfigManager() {
        return configManager;
    }

    @Override
    public ProcessNameResolver getStorage() {
        return storage;
    }

    @Override
    public BaseCollector getCollector() {
        return collector;
    }

    @Override
    public DnsHttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * Returns one of the State constants; lookups are only attempted while it is INITIALIZED.
     */
    public int getState() {
        return state;
    }

    /**
     * Replaces the options that NetworkListener reads on every network change, and refreshes the
     * network name at once with whatever context is stored, which is still null if init has not
     * yet succeeded.
     */
    public void setOptions(ConfigOptions options) {
        this.options = options;
        NetworkStatus.refreshNetworkName(context, options.getNetworkConfig());
    }

    /**
     * 初始化，优先使用 getApplicationContext()，为空时使用传入的 Context
     *
     * @param context 上下文
     * @param options ConfigOptions，为空时使用默认配置
     * @return Boolean false: Context 为空
     */
    public boolean init(Context context, ConfigOptions options) {
        // With no options, defaults are built with sensitive flag 0 and appId keeps its previous
        // value (null on a first call); either way options and collector are stored before the
        // context check, so they stay even when init then returns false.
        if (options == null) {
            options = new ConfigOptions.Builder().setSensitiveFlag(0).build();
            this.options = options;
            this.collector = options.getCollector();
        } else {
            this.options = options;
            this.appId = options.getAppId();
            this.collector = options.getCollector();
        }

        if (context == null) {
            HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 69), StringDecryptor.decrypt2(new byte[]{}, 109));
            return false;
        }

        // The application context is preferred so the long-lived manager does not hold a
        // shorter-lived context; the given context is the fallback.
        if (context.getApplicationContext() != null) {
            this.context = context.getApplicationContext();
        } else {
            this.context = context;
        }

        // A second call while initializing or initialized returns true without starting another
        // InitTask, but the options, collector and context assigned above still replace the
        // earlier ones.
        if (state != State.NOT_INITIALIZED) {
            if (HttpDnsLogger.isVerbose) {
                HttpDnsLogger.info(StringDecryptor.decrypt2(new byte[]{}, 153), StringDecryptor.decrypt2(new byte[]{}, 234));
            }
            return true;
        }

        // State becomes INITIALIZING on the caller thread before the task is queued, so a later
        // init call that reads it is turned away; lookups keep failing until InitTask sets
        // INITIALIZED.
        state = State.INITIALIZING;
        HttpDnsLogger.init(this.context, false);
        storage = new ProcessNameResolver(this.context);
        // The rest of the setup runs off the caller thread, and init returns true as soon as it is
        // queued, so true means started, not ready; InitTask receives the context argument as
        // given, not the application context.
        executor.execute(new InitTask(this, StringDecryptor.decrypt2(new byte[]{}, 66), new Object[0], context));
        return true;
    }

    /**
     * Uses flag 14, which keeps the bits 2, 4 and 8 after masking, so a host outside the whitelist
     * is still resolved; every failure, including an engine that is not yet initialized, becomes
     * an empty array.
     */
    public String[] resolveHost(String hostname) {
        DnsResponse response = fetch(hostname, 14, false,
                null);
        return response == null || response.getRecord() == null || response.getRecord().isEmpty() ?
                new String[0] : response.getRecord().getIps();
    }

    /**
     * Same as resolveHost but with a caller flag; for example flag 4 lacks bit 2, so a host
     * outside the whitelist gives an empty array, and it also requires configuration to allow
     * HTTP-only.
     */
    public String[] resolveHostIps(String hostname, int flag) {
        DnsResponse response = fetch(hostname, flag, false, null);
        return response == null || response.getRecord() == null || response.getRecord().isEmpty() ?
                new String[0] : response.getRecord().getIps();
    }

    /**
     * Passes the caller's ips to the request as custom IPs; a null response yields
     * DnsResult.empty, an empty record keeps the response's code and message, and a filled record
     * is reported with code 0.
     */
    public DnsResult resolveDnsWithIps(String hostname, String[] ips) {
        DnsResponse response = fetch(hostname, 14, true, ips);
        if (response == null) {
            return DnsResult.empty(hostname);
        }
        DnsResult result;
        if (response.getRecord() == null || response.getRecord().isEmpty()) {
            result = new DnsResult(hostname, new String[0]);
            result.setCode(response.getCode()).setMsg(response.getMessage());
        } else {
            result = new DnsResult(response.getRecord());
            result.setCode(0).setMsg(StringDecryptor.decrypt2(new byte[]{}, 32));
        }
        return result;
    }

    /**
     * Same mapping as resolveDnsWithIps, without custom IPs.
     */
    public DnsResult resolveDns(String hostname) {
        DnsResponse response = fetch(hostname, 14, false, null);
        if (response == null) {
            return DnsResult.empty(hostname);
        }
        DnsResult result;
        if (response.getRecord() != null && !response.getRecord().isEmpty()) {
            result = new DnsResult(response.getRecord());
            result.setCode(0).setMsg(StringDecryptor.decrypt2(new byte[]{}, 229));
        } else {
            result = new DnsResult(hostname, new String[0]);
            result.setCode(response.getCode()).setMsg(response.getMessage());
        }
        return result;
    }

    /**
     * 统一处理同步调用请求
     */
    private DnsResponse fetch(String hostname, int flag, boolean useIps,
                            String[] ips) {
        // Shared synchronous path for the resolve methods, where each rejection returns null and
        // callers map that to an empty answer. Checks run in a fixed order: ready state,
        // configuration refresh, host validity and degradation, whitelist, HTTP-only, then the
        // network call.
        if (state != State.INITIALIZED) {
            if (HttpDnsLogger.isVerbose) {
                HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 243), StringDecryptor.decrypt2(new byte[]{}, 211) + hostname + StringDecoder.decode(new byte[]{}, 129));
            }
            return null;
        }

        Config config = configManager.getConfig();
        // apiInterface is only stored while verbose logging is on, so this hook is normally
        // skipped.
        if (apiInterface != null) {
            apiInterface.doRequestIpsByHostSync(config);
        }

        // config was read above, before this refresh; the whitelist and HTTP-only checks below use
        // that reference.
        if (configManager.needUpdate()) {
            configManager.update();
        }

        // Passing null as the callback means shouldReject only reports the rejection; no failure
        // callback is sent.
        if (shouldReject(hostname, null)) {
            if (HttpDnsLogger.isVerbose) {
                HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 195), StringDecryptor.decrypt2(new byte[]{}, 82) + hostname + StringDecoder.decode(new byte[]{}, 13));
            }
            return null;
        }

        // The cast requires newRequest to return an HttpRequest, otherwise ClassCastException is
        // thrown; the custom IP and HTTP-only setters below are called on that type.
        HttpRequest req = (HttpRequest) httpClient.newRequest(hostname);

        if (useIps) {
            req.setUseCustomIps(true);
            req.setCustomIps(ips);
        }

        // A host outside the whitelist is marked on the request and only continues when bit 2 of
        // flag is set; an empty whitelist marks every host this way.
        if (!isInWhiteList(hostname, config)) {
            if (HttpDnsLogger.isVerbose) {
                HttpDnsLogger.error(StringDecryptor.decrypt2(new byte[]{}, 203), StringDecoder.decode(new byte[]{}, 208) + hostname + StringDecoder.decode(new byte[]{}, 102));
            }
            req.setOutOfWhiteList(true);
            if ((flag & 2) == 0) {
                if (HttpDnsLogger.isVerbose) {
                    HttpDnsLogger.error(StringDecryptor.decrypt2(new byte[]{}, 88), StringDecryptor.decrypt2(new byte[]{}, 11));
                }
                return null;
            }
        }

        // Only a flag equal to exactly 4 selects HTTP-only mode, so a combination such as 6 skips
        // this block even though it contains the bit worth 4.
        if (flag == 4) {
            if (!config.isAllowHttpOnly()) {
                if (HttpDnsLogger.isVerbose) {
                    HttpDnsLogger.error(StringDecryptor.decrypt2(new byte[]{}, 104), StringDecryptor.decrypt2(new byte[]{}, 66));
                }
                return null;
            }
            req.setHttpOnly(true);
            // Provider 1 gets one extra request parameter in HTTP-only mode; other providers get
            // none.
            if (config.getProvider() == 1) {
                req.addParam(StringDecoder.decode(new byte[]{}, 131), StringDecoder.decode(new byte[]{}, 226));
            }
        }

        // Masking with 0xe keeps only the bits worth 2, 4 and 8: 14 stays 14, 15 becomes 14 and 1
        // becomes 0.
        req.setFlags(flag & 0xe);
        try {
            // execute blocks the calling thread until the call ends; each call gets a fresh
            // TraceListener around the current collector.
            DnsResponse response =
                    (DnsResponse) httpClient.
                            newCall(this, req, new TraceListener(collector)).execute();
            if (HttpDnsLogger.isVerbose) {
                if (response == null || response.getRecord() == null) {
                    HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 12), StringDecoder.decode(new byte[]{}, 123) + hostname + StringDecryptor.decrypt2(new byte[]{}, 141));
                } else if (response.getRecord().isEmpty()) {
                    HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 207), StringDecryptor.decrypt2(new byte[]{}, 254) + hostname + StringDecoder.decode(new byte[]{}, 111));
                } else {
                    HttpDnsLogger.info(StringDecryptor.decrypt2(new byte[]{}, 253), StringDecryptor.decrypt2(new byte[]{}, 241) + hostname + StringDecoder.decode(new byte[]{}, 227));
                }
            }
            return response;
        } catch (IOException e) {
            if (HttpDnsLogger.isVerbose) {
                HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 95), StringDecryptor.decrypt2(new byte[]{}, 153) + hostname + StringDecoder.decode(new byte[]{}, 158) + e.toString());
            }
            return null;
        }
    }

    /**
     * Callback codes are 6 when no response arrives and 5 when the record is missing or empty;
     * otherwise succeed receives the IP array.
     */
    public void resolveAsync(final String hostName, final Callback callback) {
        resolveInternal(hostName, 14, false, null, callback,
                new ResultListener<DnsResponse>() {
                    @Override
                    public void onResult(DnsResponse response) {
                        if (response == null) {
                            callback.failed(6, StringDecryptor.decrypt2(new byte[]{}, 173) + hostName);
                        } else if (response.getRecord() == null
                                || response.getRecord().isEmpty()) {
                            callback.failed(5, StringDecryptor.decrypt2(new byte[]{}, 222) + hostName);
                        } else {
                            String[] ips = response.getRecord().getIps();
                            callback.succeed(ips);
                        }
                    }
                });
    }

    /**
     * Same as the two-argument form, with the caller's flags in place of 14.
     */
    public void resolveAsync(final String hostName, int flags, final Callback callback) {
        resolveInternal(hostName, flags, false, null, callback, new ResultListener<DnsResponse>() {
            @Override
            public void onResult(DnsResponse response) {
                if (response == null) {
                    callback.failed(6, StringDecryptor.decrypt2(new byte[]{}, 226) + hostName);
                } else if (response.getRecord() == null
                        || response.getRecord().isEmpty()) {
                    callback.failed(5, StringDecoder.decode(new byte[]{}, 127) + hostName);
                } else {
                    String[] ips = response.getRecord().getIps();
                    callback.succeed(ips);
                }
            }
        });
    }

    /**
     * Unlike the Callback forms, an empty record forwards the response's own code and message
     * instead of code 5.
     */
    public void resolveAsyncResult(final String hostname, final DnsCallback<DnsResult> callback) {
        resolveInternal(hostname, 14, false, null, callback, new ResultListener<DnsResponse>() {
            @Override
            public void onResult(DnsResponse response) {
                if (response == null) {
                    callback.failed(6, StringDecryptor.decrypt2(new byte[]{}, 123) + hostname);
                } else if (response.getRecord() == null
                        || response.getRecord().isEmpty()) {
                    callback.failed(response.getCode(),
                            response.getMessage());
                } else {
                    DnsResult result = new DnsResult(response.getRecord());
                    result.setCode(
                            0).setMsg(StringDecoder.decode(new byte[]{}, 234));
                    callback.succeed(result);
                }
            }
        });
    }

    /**
     * Adds the caller's ips as custom IPs; the failure and success mapping match
     * resolveAsyncResult.
     */
    public void resolveAsyncWithIps(final String hostname, String[] ips, final DnsCallback<DnsResult> callback) {
        resolveInternal(hostname, 14, true, ips, callback, new ResultListener<DnsResponse>() {
            @Override
            public void onResult(DnsResponse response) {
                if (response == null) {
                    callback.failed(6, StringDecryptor.decrypt2(new byte[]{}, 86) + hostname);
                } else if (response.getRecord() == null
                        || response.getRecord().isEmpty()) {
                    callback.failed(response.getCode(),
                            response.getMessage());
                } else {
                    DnsResult result = new DnsResult(response.getRecord());
                    result.setCode(
                            0).setMsg(StringDecryptor.decrypt2(new byte[]{}, 34));
                    callback.succeed(result);
                }
            }
        });
    }

    /**
     * Asynchronous counterpart of fetch, with the same checks in the same order. Each rejection
     * goes to callback with a code: 0 for not ready, 3 or 4 from shouldReject, 7 for a whitelist
     * or HTTP-only refusal and 6 for a transport failure. resultListener runs only when a response
     * arrives.
     */
    private void resolveInternal(final String hostName, int flags, boolean hasCustomIps,
                                 String[] customIps, final Callback callback,
                                 final ResultListener<DnsResponse> resultListener) {
        // Without a callback nothing can be reported, so the request is dropped before any check
        // and resultListener never runs.
        if (callback == null) {
            if (HttpDnsLogger.isVerbose) {
                HttpDnsLogger.error(StringDecryptor.decrypt2(new byte[]{}, 124), StringDecoder.decode(new byte[]{}, 161) + hostName + StringDecoder.decode(new byte[]{}, 51));
            }
            return;
        }

        if (state != State.INITIALIZED) {
            if (HttpDnsLogger.isVerbose) {
                HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 140), StringDecryptor.decrypt2(new byte[]{}, 12) + hostName + StringDecoder.decode(new byte[]{}, 191));
            }
            // Code 0 means the engine is not initialized, which includes the window while InitTask
            // is still running.
            callback.failed(0,
                    StringDecryptor.decrypt2(new byte[]{}, 161) + hostName);
            return;
        }

        Config config = configManager.getConfig();
        if (apiInterface != null) {
            apiInterface.doRequestIpsByHostAsync(config);
        }

        if (configManager.needUpdate()) {
            configManager.update();
        } else if (HttpDnsLogger.isVerbose) {
            HttpDnsLogger.info(StringDecryptor.decrypt2(new byte[]{}, 100), StringDecoder.decode(new byte[]{}, 42));
        }

        // shouldReject has already sent the failure (code 3 or 4) to callback, so only a log line
        // is added here.
        if (shouldReject(hostName, callback)) {
            if (HttpDnsLogger.isVerbose) {
                HttpDnsLogger.error(StringDecryptor.decrypt2(new byte[]{}, 1), StringDecoder.decode(new byte[]{}, 194) + hostName + StringDecoder.decode(new byte[]{}, 193));
            }
            return;
        }

        HttpRequest request = (HttpRequest) httpClient.newRequest(hostName);

        if (hasCustomIps) {
            request.setUseCustomIps(true);
            request.setCustomIps(customIps);
        }

        if (!isInWhiteList(hostName, config)) {
            if (HttpDnsLogger.isVerbose) {
                HttpDnsLogger.error(StringDecryptor.decrypt2(new byte[]{}, 148), StringDecryptor.decrypt2(new byte[]{}, 211) + hostName + StringDecryptor.decrypt2(new byte[]{}, 51));
            }
            request.setOutOfWhiteList(true);
            // With bit 2 clear the request is refused with code 7; the default flags of 14 pass.
            if ((flags & 2) == 0) {
                if (HttpDnsLogger.isVerbose) {
                    HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 163), StringDecoder.decode(new byte[]{}, 92));
                }
                callback.failed(7,
                        StringDecoder.decode(new byte[]{}, 201));
                return;
            }
        }

        if (flags == 4) {
            if (!config.isAllowHttpOnly()) {
                if (HttpDnsLogger.isVerbose) {
                    HttpDnsLogger.error(StringDecryptor.decrypt2(new byte[]{}, 95), StringDecryptor.decrypt2(new byte[]{}, 240));
                }
                // HTTP-only mode also fails with code 7 when configuration does not allow it.
                callback.failed(7,
                        StringDecoder.decode(new byte[]{}, 55));
                return;
            }
            request.setHttpOnly(true);
            if (config.getProvider() == 1) {
                request.addParam(StringDecryptor.decrypt2(new byte[]{}, 161),
                        StringDecoder.decode(new byte[]{}, 203));
            }
        }

        request.setFlags(flags & 0xe);
        // Unlike fetch this returns at once; the outcome arrives later through the anonymous
        // Callback2.
        httpClient.newCall(this, request, new TraceListener(collector))
                .enqueue(new Callback2<DnsResponse>() {
                    @Override
                    public void succeed(DnsResponse response) {
                        if (HttpDnsLogger.isVerbose) {
                            if (response == null) {
                                HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 102), StringDecryptor.decrypt2(new byte[]{}, 70) + hostName + StringDecryptor.decrypt2(new byte[]{}, 148));
                            } else if (response.getRecord() == null
                                    || response.getRecord().isEmpty()) {
                                HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 58), StringDecryptor.decrypt2(new byte[]{}, 121) + hostName + StringDecryptor.decrypt2(new byte[]{}, 115));
                            } else {
                                HttpDnsLogger.info(StringDecoder.decode(new byte[]{}, 246), StringDecoder.decode(new byte[]{}, 122) + hostName + StringDecryptor.decrypt2(new byte[]{}, 93));
                            }
                        }
                        // The listener turns the response into the public callback's terms; every
                        // shown caller passes one, so the null check only guards the local copy.
                        ResultListener<DnsResponse> listener = resultListener;
                        if (listener != null) {
                            listener.onResult(response);
                        }
                    }

                    @Override
                    public void failed(int code, String errorMessage) {
                        if (HttpDnsLogger.isVerbose) {
                            HttpDnsLogger.error(StringDecryptor.decrypt2(new byte[]{}, 67), StringDecryptor.decrypt2(new byte[]{}, 147) + hostName + StringDecoder.decode(new byte[]{}, 148) + code + StringDecoder.decode(new byte[]{}, 193) + errorMessage);
                        }
                        callback.failed(6, StringDecryptor.decrypt2(new byte[]{}, 112) + hostName);

                    }
                });
    }

    public void setDegradationFilter(DegradationFilter degradationFilter) {
        this.degradationFilter = degradationFilter;
    }

    /*
     * 校验域名是否合法、是否为 IP 地址以及是否需要降级，命中任一项时回调失败并返回 true
     */
    private boolean shouldReject(String hostname, Callback callback) {
        if (!NetUtil.isValidHostname(hostname)) {
            if (HttpDnsLogger.isVerbose) {
                HttpDnsLogger.error(StringDecryptor.decrypt2(new byte[]{}, 210), StringDecryptor.decrypt2(new byte[]{}, 26) + hostname);
            }
            if (callback != null) {
                callback.failed(3,
                        StringDecryptor.decrypt2(new byte[]{}, 149));
            }
            return true;
        }

        if (NetUtil.isIpAddress(hostname)) {
            if (HttpDnsLogger.isVerbose) {
                HttpDnsLogger.error(StringDecryptor.decrypt2(new byte[]{}, 167), StringDecoder.decode(new byte[]{}, 88) + hostname);
            }
            if (callback != null) {
                callback.failed(3,
                        StringDecryptor.decrypt2(new byte[]{}, 175));
            }
            return true;
        }

        // The field is read once into a local, so a setDegradationFilter from another thread
        // cannot change it between the null check and the call.
        DegradationFilter degradationFilter = this.degradationFilter;
        if (degradationFilter != null) {
            if (degradationFilter.shouldDegradeHttpDNS(hostname)) {
                if (HttpDnsLogger.isVerbose) {
                    HttpDnsLogger.error(StringDecryptor.decrypt2(new byte[]{}, 248), StringDecryptor.decrypt2(new byte[]{}, 99) + hostname);
                }
                if (null != callback) {
                    callback.failed(4,
                            StringDecryptor.decrypt2(new byte[]{}, 83));
                }
                // Degradation is the only rejection reported with code 4.
                return true;
            }
        }
        return false;
    }

    @Override
    public DnsCacheManager getRecordStore() {
        return recordStore;
    }

    /**
     * The collector is stored even when it cannot be initialized now; if init has not run yet,
     * InitTask later initializes whatever collector is set by then.
     */
    public void setCollector(BaseCollector collector) {
        this.collector = collector;

        // Before init there is no context, so initializing the collector is left to InitTask.
        if (context == null) {
            if (HttpDnsLogger.isVerbose) {
                HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 155), StringDecoder.decode(new byte[]{}, 192));
            }
            return;
        }

        if (collector == null) {
            if (HttpDnsLogger.isVerbose) {
                HttpDnsLogger.error(StringDecryptor.decrypt2(new byte[]{}, 86), StringDecoder.decode(new byte[]{}, 168));
            }
            return;
        }
        // Uses the current config and requestParams; requestParams stays null until InitTask has
        // created it.
        collector.init(context, configManager.getConfig(), requestParams);
    }

    /**
     * The test interface is only kept while verbose logging is on; otherwise the argument is
     * ignored and the field keeps its previous value.
     */
    public void setApiInterface(ApiInterface apiInterface) {
        if (HttpDnsLogger.isVerbose) {
            this.apiInterface = apiInterface;
        }
    }

    /**
     * Does the setup that init defers to the executor, in dependency order. Configuration comes
     * first, then the request parameters and HTTP client built from it, then the collector,
     * network monitoring, the cache and configuration start. It writes the manager's fields
     * directly.
     */
    static class InitTask extends NamedRunnable {
        private final HttpDnsManager manager;
        private final Context context;

        InitTask(HttpDnsManager manager, String name, Object[] args, Context context) {
            super(name, args);
            this.manager = manager;
            this.context = context;
        }

        @Override
        public void execute() {
            // configManager.init must come first, because requestParams, httpClient and the
            // collector all take its config.
            manager.configManager.init(manager.context, manager.appId);
            manager.requestParams = new DnsRequestParams(manager.context,
                    manager.appId, manager.configManager.getConfig());

            manager.httpClient = new DnsHttpClient(manager.configManager.getConfig(), manager.requestParams);

            if (manager.collector != null) {
                manager.collector.init(manager.context, manager.configManager.getConfig(), manager.requestParams);
            }

            // From here a network change refreshes the network name through NetworkListener, even
            // while the manager is still INITIALIZING.
            new NetworkChangeMonitor(manager.context).registerListener(new NetworkListener(this));
            manager.recordStore = new DnsCacheManager(manager.context, manager.appId, manager);
            manager.configManager.start();
            // Set last, after every field above is assigned, so no lookup starts with a null
            // httpClient or recordStore; the volatile write makes those assignments visible to
            // threads that then read INITIALIZED.
            manager.state = State.INITIALIZED;

            // The package lookup uses the context given to init rather than manager.context.
            String packageInfo = StringDecryptor.decrypt2(new byte[]{}, 130) + AppPackageUtils.getPackageNameOrDefault(context, manager.appId);
            HttpDnsLogger.info(StringDecoder.decode(new byte[]{}, 26), packageInfo);
        }
    }

    /**
     * On a network change the network name, which keys the cache, is read again.
     */
    static class NetworkListener implements NetworkChangeCallback {
        /**
         * Holds the InitTask only to reach its manager.
         */
        private final InitTask task;

        NetworkListener(InitTask task) {
            this.task = task;
        }

        @Override
        public void onNetworkChanged() {
            // options are read at each change, so options replaced through setOptions or a later
            // init are the ones used.
            NetworkStatus.refreshNetworkName(task.manager.context, task.manager.options.getNetworkConfig());
        }
    }

    @Override
    public void onEvent(AbstractCall call) {
    }

    @Override
    public synchronized void enqueue(NamedRunnable call) {
        if (runningTasks.size() < maxConcurrent) {
            runningTasks.add(call);
            executor.execute(call);
        } else {
            pendingTasks.add(call);
        }
    }

    @Override
    public synchronized void onTaskFinished(NamedRunnable call) {
        // ArrayDeque.remove removes the first element equal to call; if call was not running,
        // nothing is removed, and a pending call may still start when there is room.
        runningTasks.remove(call);

        if (runningTasks.size() >= maxConcurrent) return;
        if (pendingTasks.isEmpty()) return;

        Iterator<NamedRunnable> iterator = pendingTasks.iterator();
        while (iterator.hasNext()) {
            NamedRunnable next = iterator.next();
            // Removing through the iterator avoids the ConcurrentModificationException that
            // pendingTasks.remove would cause during iteration.
            iterator.remove();

            runningTasks.add(next);
            executor.execute(next);

            if (runningTasks.size() >= maxConcurrent) return;
        }
    }

    /**
     * 预取请求ip地址
     * 只进行网络请求 不进行回调
     */
    @Override
    public void prefetch(String hostname) {
        // Runs a blocking request on the calling thread and returns nothing; the response is only
        // logged and then discarded.
        if (state != State.INITIALIZED) {
            if (HttpDnsLogger.isVerbose) {
                HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 36),
                        StringDecoder.decode(new byte[]{}, 95) + hostname + StringDecryptor.decrypt2(new byte[]{}, 190));
            }
            return;
        }

        // Null or empty hostnames return here, before shouldReject.
        if (TextUtils.isEmpty(hostname)) {
            if (HttpDnsLogger.isVerbose) {
                HttpDnsLogger.error(StringDecryptor.decrypt2(new byte[]{}, 94),
                        StringDecryptor.decrypt2(new byte[]{}, 105));
            }
            return;
        }

        if (shouldReject(hostname, null)) {
            if (HttpDnsLogger.isVerbose) {
                HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 101),
                        StringDecryptor.decrypt2(new byte[]{}, 245) + hostname);
            }

            return;
        }

        // No flags are set, and a host outside the whitelist is only marked, not refused, so
        // prefetch requests hosts that fetch with flag 4 would reject.
        HttpRequest2 request = httpClient.newRequest(hostname);

        if (!isInWhiteList(hostname, configManager.getConfig())) {
            if (HttpDnsLogger.isVerbose) {
                HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 222),
                        StringDecryptor.decrypt2(new byte[]{}, 98) + hostname + StringDecoder.decode(new byte[]{}, 175));
            }
            request.setOutOfWhiteList(true);
        }

        try {
            DnsResponse response = (DnsResponse) httpClient.newCall(this, request, new TraceListener(collector)).execute();

            if (response != null && response.getRecord() != null) {
                if (!response.getRecord().isEmpty()) {
                    if (HttpDnsLogger.isVerbose) {
                        HttpDnsLogger.info(StringDecryptor.decrypt2(new byte[]{}, 243), StringDecryptor.decrypt2(new byte[]{}, 14) + hostname);
                    }
                } else {
                    if (HttpDnsLogger.isVerbose) {
                        HttpDnsLogger.error(StringDecryptor.decrypt2(new byte[]{}, 243), StringDecoder.decode(new byte[]{}, 81) + hostname);
                    }
                }
            } else {
                if (HttpDnsLogger.isVerbose) {
                    HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 200), StringDecryptor.decrypt2(new byte[]{}, 53) + hostname);
                }
            }
        } catch (IOException e) {
            // This IOException is logged even when verbose logging is off, unlike the other paths.
            String exception = StringDecoder.decode(new byte[]{}, 230) + hostname
                    + StringDecoder.decode(new byte[]{}, 203) + e.toString();
            HttpDnsLogger.error(StringDecryptor.decrypt2(new byte[]{}, 118), exception);
        }
    }

    /**
     * 根据用户设置的白名单进行校验
     * 1、白名单hostname是否和当前请求hostname完全一致
     * 2、白名单规则作为正则表达式是否匹配当前请求hostname
     *
     * @param hostname 请求域名
     * @param config   当前配置
     */
    private boolean isInWhiteList(String hostname, Config config) {
        // An empty whitelist returns false, so with no rules every host counts as outside it.
        List<String> list = config.getWhiteList();
        if (list.isEmpty()) return false;

        for (String ruleHost : list) {
            if (TextUtils.isEmpty(ruleHost)) {
                continue;
            }

            // Rules that begin with one fixed prefix have another fixed string put in front before
            // both comparisons below; both strings come from StringDecoder.
            if (ruleHost.startsWith(StringDecoder.decode(new byte[]{}, 247))) {
                ruleHost = StringDecoder.decode(new byte[]{}, 117) + ruleHost;
            }

            // Equality uses the trimmed rule, while matches uses it untrimmed and must cover the
            // whole hostname; for example the rule .*\.example\.com matches a.example.com, and a
            // rule that is not a valid regular expression makes matches throw
            // PatternSyntaxException.
            if (ruleHost.trim().equals(hostname) || hostname.matches(ruleHost)) {
                return true;
            }
        }

        return false;
    }
}
