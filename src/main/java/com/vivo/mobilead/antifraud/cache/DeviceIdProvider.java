/*
 * Supplies the SDK's device identifier from cached, stored or computed sources, and fetches a
 * server-issued one over HTTP. refresh runs a task that waits while the runtime state is disabled,
 * up to a configured retry limit, and then sends the shared DeviceIdRequest through a
 * DeviceIdRequestTask. The reply reaches serverRequest, which checks the result code and hands the
 * JSON to parseServerResponse; that method stores the id and reports success, while failures are
 * mapped to negative codes for the server id callback. getDeviceId answers synchronously, and each
 * result carries a prefix marking which source produced it. One shared instance comes from
 * InstanceHolder.
 */
package com.vivo.mobilead.antifraud.cache;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.codec.ByteCodec;
import com.vivo.mobilead.antifraud.codec.StringCodec;
import com.vivo.mobilead.antifraud.http.HttpSender;
import com.vivo.mobilead.antifraud.report.ContextHolder;
import com.vivo.mobilead.antifraud.report.CrashReporter;
import com.vivo.mobilead.antifraud.report.ReportConfig;
import com.vivo.mobilead.antifraud.report.ReportStore;
import com.vivo.mobilead.antifraud.report.policy.PolicyRecorder;
import com.vivo.mobilead.antifraud.report.storage.IdRecordStore;
import com.vivo.mobilead.antifraud.runtime.RuntimeState;
import com.vivo.mobilead.antifraud.threads.HandlerDispatcher;
import com.vivo.mobilead.antifraud.threads.ThreadTask;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Serves as both the device-info source and the app-id source for its own request, so the request
 * body is the id from IdCache and the app id comes from the SDK options.
 */
public class DeviceIdProvider implements DeviceInfoProvider, AppIdProvider {
    private static final int ERROR_CODE_1 = -1;
    private static final int ERROR_CODE_3 = -3;
    private static int errorCode4 = -4;
    private static final int ERROR_CODE_2 = -2;
    private static final String NO_VALUE = null;
    /**
     * Counts delayed reruns of refreshTask while the runtime is disabled; it is shared across
     * refresh calls and reset to 0 once the task goes on to send.
     */
    private AtomicInteger retryCount;
    private DeviceIdRequest request;
    private ThreadTask refreshTask;
    private HttpSender.ResponseCallback<Object> serverRequest;

    private DeviceIdProvider() {
        retryCount = new AtomicInteger(0);
        refreshTask = new ThreadTask(true, 1) {
            @Override
            public final void run() {
                try {
                    // Retries later while the runtime state is not enabled, up to the configured limit.
                    ReportConfig config = ReportStore.getInstance().getConfig();
                    // Because of short-circuiting, the counter only grows while a positive limit
                    // exists and the runtime is disabled. With maxRetry 3, runs that bring the
                    // counter to 1, 2 and 3 repost after 1000 ms, and the run that reaches 4 falls
                    // through to send. A null config or a limit of 0 sends at once.
                    if (config != null && config.getMaxRetry() > 0 &&
                            !RuntimeState.isEnabled() &&
                            getRetryCount(DeviceIdProvider.this).incrementAndGet() <= config.getMaxRetry()) {
                        HandlerDispatcher.getInstance().postDelayedTask(this, 1, 1000L, false);
                        return;
                    }
                    // Gives the next refresh a fresh retry budget; the reset happens even if
                    // sending is disabled below.
                    getRetryCount(DeviceIdProvider.this).set(0);
                    DeviceIdRequest request = getRequest(DeviceIdProvider.this);
                    boolean enabled = request.enabled;
                    // The request's own flag and attempt count, not the task's, are passed to the
                    // new task.
                    if (VivoAntiFraud.option.isRequestEnabled()) {
                        new DeviceIdRequestTask(request, enabled, request.attempts, false, 0L, false).execute();
                    }
                } catch (Exception e2) {
                }
            }
        };
        final DeviceIdProvider deviceIdProvider = this;
        // Receives the HTTP result of the request built below, through the request's callback
        // field.
        this.serverRequest = new HttpSender.ResponseCallback<Object>(true, 2) {
            @Override
            public final void onResponse(String response) {

                try {
                    JSONObject json = new JSONObject(response);
                    int code = json.getInt(StringDecoder.decode(new byte[]{}, 140));
                    // Any result code other than 1100 is handed to onFailure with that code.
                    if (code != 1100) {
                        onFailure("", code);
                        return;
                    }
                    // state is inherited from ResponseCallback; when it is marked rejected, -3 is
                    // reported and the body is not parsed.
                    if (state.rejected) {
                        VivoAntiFraud.getServerIdCallback().onError(-3);
                        return;
                    } else if (!deviceIdProvider.parseServerResponse(json)) {
                        onFailure("", code);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public final boolean onFailure(String response, int code) {
                // On code 1902 with another attempt left, the body is refreshed from IdCache
                // before the superclass decides. For example, count 0 and max 2 give 1 < 2, so the
                // body is replaced.
                if (code == 1902 &&
                        state.count + 1 < state.max) {
                    boolean useAlternateId = VivoAntiFraud.option.useAlternateId();
                    String deviceId = IdCache.getInstance().getId(useAlternateId ? 1 : 0);
                    state.body = deviceId.getBytes();
                }
                boolean result = super.onFailure(response, code);
                // Only when the superclass returns true are the body and tag recorded and an error
                // reported to the callback.
                if (result) {
                    IdRecordStore.getInstance().store(new String(state.body), state.tag);
                    int errorCode;
                    // Maps 0 and 1 to -1, 2 and 3 to -2, and everything else, including 1100 and
                    // 1902, to -3.
                    switch (code) {
                        case 0:
                        case 1:
                            errorCode = -1;
                            break;
                        case 2:
                            errorCode = -2;
                            break;
                        case 3:
                            errorCode = -2;
                            break;
                        default:
                            errorCode = -3;
                    }
                    if (VivoAntiFraud.getServerIdCallback() != null) {
                        VivoAntiFraud.getServerIdCallback().onError(errorCode);
                    }
                }
                return result;
            }
        };
        // This object is passed as both providers, so DeviceIdRequestTask fills the body from
        // getDeviceInfo and the app id from getAppId.
        this.request = new DeviceIdRequest(this,
                this,
                true,
                1,
                this.serverRequest, "");
    }

    public DeviceIdProvider(byte b) {
        this();
    }

    @Override
    public String getAppId() {
        return VivoAntiFraud.option.getAppId();
    }

    public final void refresh() {
        refreshTask.execute();
    }

    /**
     * Both values default to -1, so the policy is recorded only when both keys hold non-negative
     * numbers.
     */
    private static void applyServerConfig(JSONObject json) {
        int interval = json.optInt(StringDecryptor.decrypt2(new byte[]{}, 100), -1);
        int maxRetry = json.optInt(StringDecryptor.decrypt2(new byte[]{}, 99), -1);
        if (interval >= 0 && maxRetry >= 0) {
            PolicyRecorder.getInstance().record(maxRetry, interval);
        }
    }

    /**
     * Starts a new thread on each call. The id type sets bit 1 for the alternate id and bit 2 for
     * isGet, so alternate plus isGet asks for type 3. The callback fires only for a non-empty id,
     * and exceptions are dropped.
     */
    public final void requestDeviceId(final VivoAntiFraud.IDeviceIdCallback callback,
                                final boolean isGet) {
        new Thread(new Runnable() {
            public final void run() {
                try {
                    int idType = VivoAntiFraud.option.useAlternateId() ? 1 : 0;
                    String deviceId = IdCache.getInstance().getId(idType | (isGet ? 2 : 0));
                    if (callback != null && deviceId != null && !deviceId.isEmpty()) {
                        callback.onSuccess(new StringBuilder(StringDecryptor.decrypt2(new byte[]{}, 59))
                                .append(deviceId).toString());
                    }
                } catch (Exception e) {

                }
            }
        }).start();
    }

    /**
     * Static accessor through which the anonymous refresh task reads the counter.
     */
    public static AtomicInteger getRetryCount(DeviceIdProvider deviceIdProvider) {
        return deviceIdProvider.retryCount;
    }

    public static DeviceIdRequest getRequest(DeviceIdProvider deviceIdProvider) {
        return deviceIdProvider.request;
    }

    @Override
    public String getDeviceInfo() {
        // Bit 2 is set when no config exists or the config is enabled, and bit 1 for the alternate
        // id. With no config and the alternate id off, this asks for type 2.
        ReportConfig reportConfig = ReportStore.getInstance().getConfig();
        boolean useCache = reportConfig == null || reportConfig.isEnabled();
        return IdCache.getInstance()
                .getId((useCache ? 2 : 0) |
                        (VivoAntiFraud.option.useAlternateId() ? 1 : 0));
    }

    /**
     * Returns false when the nested object is missing or the id is empty, so the caller reports a
     * failure. Once an id is present it returns true even if storing or the callback throws. The
     * in-memory id is set only when a server callback is registered.
     */
    public final boolean parseServerResponse(JSONObject json) {
        try {
            JSONObject user = json.getJSONObject(StringCodec.unhideText(StringDecoder.decode(new byte[]{}, 143)));
            String deviceId = user.optString(StringCodec.unhideText(StringDecryptor.decrypt2(new byte[]{}, 252)));
            // Same rule as applyServerConfig: the policy is recorded only when both values are
            // non-negative.
            int interval = user.optInt(StringDecoder.decode(new byte[]{}, 252), -1);
            int maxRetry = user.optInt(StringDecryptor.decrypt2(new byte[]{}, 69), -1);
            if (interval >= 0 && maxRetry >= 0) {
                PolicyRecorder.getInstance().record(maxRetry, interval);
            }
            if (TextUtils.isEmpty(deviceId)) {
                return false;
            }
            try {
                DeviceIdManager.getInstance().store(deviceId);
                if (VivoAntiFraud.getServerIdCallback() != null) {
                    ContextHolder.deviceId = deviceId;
                    VivoAntiFraud.getServerIdCallback()
                            .onSuccess(new StringBuilder(StringDecoder.decode(new byte[]{}, 114))
                                    .append(deviceId).toString());
                }
                // Runs only after a successful store and callback.
                HandlerDispatcher.releaseAll();
                return true;
            } catch (Exception e) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }

    // Falls back through cached, stored and computed ids; failures are encoded into the returned value.
    public final synchronized String getDeviceId() {
        // The in-memory id, set here or by parseServerResponse, is tried first and returned with
        // its own prefix.
        if (!TextUtils.isEmpty(ContextHolder.deviceId)) {
            return new StringBuilder(StringDecoder.decode(new byte[]{}, 171))
                    .append(ContextHolder.deviceId)
                    .toString();
        }
        String deviceId = DeviceIdManager.getInstance().readComputed();
        if (!TextUtils.isEmpty(deviceId)) {
            // Caching the computed id lets later calls return through the first branch.
            ContextHolder.deviceId = deviceId;
            return new StringBuilder(StringDecoder.decode(new byte[]{}, 224))
                    .append(ContextHolder.deviceId)
                    .toString();
        } else {
            // The file value is returned but not cached in memory.
            deviceId = IdCache.getInstance().readFile();
            if (!TextUtils.isEmpty(deviceId)) {
                return new StringBuilder(StringDecryptor.decrypt2(new byte[]{}, 117))
                        .append(deviceId).toString();
            } else if (VivoAntiFraud.option == null) {
                deviceId = StringCodec.unhideText(StringDecoder.decode(new byte[]{}, 64));
                try {
                    return new StringBuilder(StringDecryptor.decrypt2(new byte[]{}, 233))
                            .append(ByteCodec.toHex(
                                    CrashReporter.getInstance()
                                            .toReportJson(new IllegalAccessException(deviceId))
                                            .getBytes()))
                            .toString();
                } catch (Exception e) {
                    // Flag 0 is Base64.DEFAULT, so the encoded text may contain line breaks.
                    return new StringBuilder(StringDecoder.decode(new byte[]{}, 24))
                            .append(
                                    Base64.encodeToString(
                                            new StringBuilder()
                                                    .append(deviceId)
                                                    .append(StringDecoder.decode(new byte[]{}, 136))
                                                    .append(e)
                                                    .toString()
                                                    .getBytes(),
                                            0))
                            .toString();
                }
            } else {
                int idType = VivoAntiFraud.option.useAlternateId() ? 1 : 0;
                deviceId = IdCache.getInstance()
                        .getId(idType);
                // An empty id from IdCache yields a hex crash report of an IllegalStateException
                // under its own prefix.
                if (TextUtils.isEmpty(deviceId)) {
                    try {
                        return new StringBuilder(StringDecoder.decode(new byte[]{}, 222))
                                .append(ByteCodec.toHex(
                                        CrashReporter.getInstance()
                                                .toReportJson(new IllegalStateException())
                                                .getBytes()))
                                .toString();
                    } catch (IOException e2) {
                        return new StringBuilder(StringDecoder.decode(new byte[]{}, 42))
                                .append(Base64.encodeToString(e2.toString()
                                        .getBytes(), 0)).toString();
                    }
                } else {
                    try {
                        // A found id is returned hex-encoded; if encoding throws, a crash report
                        // of that exception is returned instead, and Base64 text is the last
                        // fallback.
                        return new StringBuilder(StringDecoder.decode(new byte[]{}, 44))
                                .append(ByteCodec.toHex(deviceId.getBytes()))
                                .toString();
                    } catch (Exception e3) {
                        try {
                            return new StringBuilder(StringDecoder.decode(new byte[]{}, 69))
                                    .append(ByteCodec.toHex(CrashReporter.getInstance()
                                            .toReportJson(e3)
                                            .getBytes()))
                                    .toString();
                        } catch (Exception e4) {
                            return new StringBuilder(StringDecoder.decode(new byte[]{}, 11))
                                    .append(Base64.encodeToString(e4.toString()
                                            .getBytes(), 0))
                                    .toString();
                        }
                    }
                }
            }
        }
    }

    public static DeviceIdProvider getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Returns null for an empty endpoint and replaces an empty url with a default. An endpoint
     * with a particular prefix is returned unchanged. Otherwise the result is scheme + url +
     * endpoint: no scheme when url already has a certain prefix, and one chosen by isOfficial when
     * it does not.
     */
    public static String buildEndpoint(String url, String endpoint, boolean isOfficial) {
        if (TextUtils.isEmpty(endpoint)) {
            return null;
        }
        if (TextUtils.isEmpty(url)) {
            url = StringDecryptor.decrypt2(new byte[]{}, 251);
        }
        if (endpoint.startsWith(StringDecryptor.decrypt2(new byte[]{}, 106))) {
            return endpoint;
        }
        String scheme;
        if (url.startsWith(StringDecryptor.decrypt2(new byte[]{}, 201))) {
            scheme = "";
        } else {
            // A url equal to the endpoint is replaced with another value so the endpoint is not
            // doubled.
            if (url.equals(endpoint)) {
                url = StringDecryptor.decrypt2(new byte[]{}, 125);
            }
            if (isOfficial) {
                scheme = StringDecoder.decode(new byte[]{}, 22);
            } else {
                scheme = StringDecryptor.decrypt2(new byte[]{}, 6);
            }
        }
        return new StringBuilder(scheme)
                .append(url)
                .append(endpoint)
                .toString();
    }

    /**
     * Holds the providers and callback of one request, plus the body and app id that
     * DeviceIdRequestTask fills in through the static accessors before posting.
     */
    public static class DeviceIdRequest {
        private static String packageName = "com.vivo.mobilead.antifraud";
        private static String buildType = "release";
        private static String defaultTag = "";
        private static int defaultCode = -1;
        private static String defaultValue = "";
        private static boolean debugMode;
        private static boolean testMode;
        private String responseBody;
        private String appId;
        private AppIdProvider appIdProvider;
        public HttpSender.ResponseCallback<?> callback;
        private DeviceInfoProvider deviceInfoProvider;
        public boolean enabled;
        public int attempts;
        private String label;

        public DeviceIdRequest() {
        }

        public DeviceIdRequest(DeviceInfoProvider deviceInfoProvider, AppIdProvider appIdProvider, boolean enabled,
                               int attempts, HttpSender.ResponseCallback<?> callback, String label) {
            responseBody = null;
            appId = null;
            this.appIdProvider = null;
            this.callback = null;
            this.deviceInfoProvider = deviceInfoProvider;
            this.appIdProvider = appIdProvider;
            // The flag and attempt count are fixed, whatever is passed in.
            this.enabled = true;
            this.attempts = 1;
            this.callback = callback;
            this.label = label;
        }

        public static DeviceInfoProvider getDeviceInfoProvider(DeviceIdRequest request) {
            return request.deviceInfoProvider;
        }

        /**
         * The static setters return the value they store, so they can be used inline.
         */
        public static String setResponseBody(DeviceIdRequest request, String responseBody) {
            request.responseBody = responseBody;
            return responseBody;
        }

        /**
         * Does nothing when the SDK options disable requests.
         */
        private void send(boolean enabled) {
            if (VivoAntiFraud.option.isRequestEnabled()) {
                new DeviceIdRequestTask(this, enabled, attempts, false, 0L, false).execute();
            }
        }

        public static String getAppId(DeviceIdRequest request) {
            return request.appId;
        }

        public static String getResponseBody(DeviceIdRequest request) {
            return request.responseBody;
        }

        public static AppIdProvider getInfoProvider(DeviceIdRequest request) {
            return request.appIdProvider;
        }

        public static String setAppId(DeviceIdRequest request, String appId) {
            request.appId = appId;
            return appId;
        }

        public final void start() {
            send(enabled);
        }
    }

    /**
     * The JVM initialises this holder class on first use, so the single instance is created once
     * and safely, on the first getInstance call.
     */
    public static final class InstanceHolder {
        private static final DeviceIdProvider instance = new DeviceIdProvider((byte) 0);

        private InstanceHolder() {
        }

        public static DeviceIdProvider getInstance() {
            return instance;
        }
    }

}
