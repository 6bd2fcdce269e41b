/*
 * Coordinates SDK startup through a single process-wide instance that InstanceHolder creates
 * lazily. init sets up environment checks, crash and activity tracking, configuration and the
 * HTTPS hostname verifier, and builds the proxy client. It then starts SdkClientLoader with a
 * ClientInitTask, which later stores the real client here through the static setters. Calls made
 * on the proxy client are recorded in the shared SdkInitQueue, which initSdk starts with
 * pluginClient and the collected configParams.
 */
package com.vivo.unionsdk.client.loader;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.unionsdk.account.StartupHelper;
import com.vivo.unionsdk.activity.ActivityTracker;
import com.vivo.unionsdk.init.queue.InvokeTask;
import com.vivo.unionsdk.init.queue.SdkInitQueue;
import com.vivo.unionsdk.component2.SdkEnvChecker;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.dynamic.stability.DegradeReporter.StabilityStats;
import com.vivo.unionsdk.open.MiitIds;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.security.HostnameMatcher;
import com.vivo.unionsdk.update.UpdateChecker;
import com.vivo.unionsdk.utils.DoubleCallInterceptor;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class SdkInitializer {
    /**
     * Created in the constructor, registered in init and set to null by collectActivityInfos;
     * after that, later calls to collectActivityInfos return an empty array and init no longer
     * registers it.
     */
    private ActivityTracker activityCollector;
    private SdkInitCallback initCallback;
    private final SdkInitQueue initQueue;
    private ISdkClient pluginClient;
    private ISdkClient proxyClient;
    private Context appContext;
    /**
     * Stays 1 until init copies the value from VivoConfigInfo; the proxy passes it to
     * StartupHelper.
     */
    private int appType;
    /**
     * Default matcher built with false; the verifier installed in installHostnameVerifier uses it
     * for every host it does not reject.
     */
    private final HostnameVerifier hostnameVerifier;
    private ISdkClient sdkClient;
    /**
     * Collects config from init, putConfig and initSdk; initSdk hands the whole map to the init
     * queue.
     */
    private final Map<String, String> configParams;
    private static final Set<String> hiddenMethodNames;
    /**
     * Holds the hidden names plus three more; proxy calls with any of these names make the proxy
     * fetch device IDs.
     */
    private static final Set<String> filteredMethodNames;
    
    public static class InstanceHolder {
        private static final SdkInitializer INSTANCE = new SdkInitializer();
        
        public static SdkInitializer getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }
    
    static {
        hiddenMethodNames = new HashSet();
        hiddenMethodNames.add(StringDecryptor.decrypt(new byte[]{}, 194));
        hiddenMethodNames.add(StringDecoder.decode(new byte[]{}, 238));
        hiddenMethodNames.add(StringDecryptor.decrypt(new byte[]{}, 149));
        (filteredMethodNames = new HashSet()).addAll(com.vivo.unionsdk.client.loader.SdkInitializer.hiddenMethodNames);
        filteredMethodNames.add(StringDecryptor.decrypt(new byte[]{}, 174));
        filteredMethodNames.add(StringDecoder.decode(new byte[]{}, 161));
        filteredMethodNames.add(StringDecryptor.decrypt(new byte[]{}, 242));
    }
    
    private SdkInitializer() {
        super();
        this.appType = 1;
        this.hostnameVerifier = new HostnameMatcher(false);
        this.configParams = new HashMap<String, String>();
        this.initQueue = new SdkInitQueue();
        this.activityCollector = new ActivityTracker();
    }
    
    public static SdkInitializer getInstance() {
        return InstanceHolder.getInstance();
    }
    
    /**
     * Built on the first call and reused afterwards; init calls this, so the proxy exists before
     * client loading starts.
     */
    public ISdkClient getProxyClient() {
        if (this.proxyClient == null) {
            this.proxyClient = this.createProxyClient();
        }
        return this.proxyClient;
    }
    
    /**
     * Before ClientInitTask delivers the client, this is the loader of this class; afterwards it
     * is the loader that defined the client's class.
     */
    public ClassLoader getClientClassLoader() {
        if (this.sdkClient == null) {
            return SdkInitializer.class.getClassLoader();
        }
        return this.sdkClient.getClass().getClassLoader();
    }
    
    // Every call on the proxy is recorded as a task in the init queue and returns null.
    private ISdkClient createProxyClient() {
        final InvocationHandler invocationHandler = new InvocationHandler() {
            @Override
            public Object invoke(final Object o, Method method, final Object[] array) {
                // A hidden-name call is dropped without being queued when
                // DoubleCallInterceptor.intercept returns true for its full signature; other
                // hidden-name calls go on like any other call.
                if (com.vivo.unionsdk.client.loader.SdkInitializer.hiddenMethodNames.contains(method.getName()) && DoubleCallInterceptor.intercept(method.toGenericString())) {
                    LOG.e(StringDecoder.decode(new byte[]{}, 203), StringDecoder.decode(new byte[]{}, 119) + method.toGenericString());
                    return null;
                }
                LOG.d(StringDecryptor.decrypt(new byte[]{}, 129), StringDecoder.decode(new byte[]{}, 217) + method.toGenericString() + StringDecoder.decode(new byte[]{}, 231) + String.valueOf(Helpers.isDynamicEnv()));
                // One specific method name reconfigures StartupHelper with true and the current
                // appType, which is still 1 if init has not run.
                if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 152), method.getName())) {
                    StartupHelper.getInstance().configure(true, com.vivo.unionsdk.client.loader.SdkInitializer.this.appType);
                }
                // Because filteredMethodNames includes the hidden names, those calls also trigger
                // the device ID fetch, which uses the appContext set in init.
                if (SdkInitializer.getFilteredNames().contains(method.getName())) {
                    MiitIds.getDeviceAvalidIds(com.vivo.unionsdk.client.loader.SdkInitializer.this.appContext);
                }
                // Every call that reaches this point is queued with its arguments, whether or not
                // sdkClient has been set; both branches below return null and differ only in the
                // warning they log.
                final InvokeTask invokeTask = new InvokeTask(method, array);
                SdkInitializer.this.initQueue.enqueue(invokeTask);
                if (com.vivo.unionsdk.client.loader.SdkInitializer.this.sdkClient != null) {
                    method = null;
                }
                else {
                    LOG.w(StringDecryptor.decrypt(new byte[]{}, 9), StringDecoder.decode(new byte[]{}, 15) + method.toGenericString());
                    method = null;
                }
                return method;
            }
        };
        return (ISdkClient)Proxy.newProxyInstance(SdkInitializer.class.getClassLoader(), new Class[] { ISdkClient.class }, invocationHandler);
    }
    
    // Rejects hosts contained in the stored value; all other hosts go to the default matcher.
    private void installHostnameVerifier(final Context context) {
        try {
            // A matching stored flag value skips installation entirely.
            if (TextUtils.equals(UpdateChecker.getInstance().getStoredValue(StringDecoder.decode(new byte[]{}, 20), StringDecryptor.decrypt(new byte[]{}, 170)), StringDecoder.decode(new byte[]{}, 11))) {
                return;
            }
            // Installation also requires the stored list to contain this app's package name.
            if (!UpdateChecker.getInstance().getStoredValue(StringDecryptor.decrypt(new byte[]{}, 145), "").contains(context.getPackageName())) {
                return;
            }
            final String storedValue = UpdateChecker.getInstance().getStoredValue(StringDecryptor.decrypt(new byte[]{}, 226), "");
            // setDefaultHostnameVerifier affects every HttpsURLConnection created afterwards in
            // the process, not only the connections of this SDK.
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(final String s, final SSLSession sslSession) {
                    // Rejection is a substring test on the stored value: with "api.x,img.x"
                    // stored, the host "img.x" is rejected and so is "api"; an empty stored value
                    // rejects nothing.
                    if (!TextUtils.isEmpty(storedValue) && storedValue.contains(s)) {
                        LOG.e(StringDecryptor.decrypt(new byte[]{}, 49), StringDecoder.decode(new byte[]{}, 190));
                        return false;
                    }
                    try {
                        // Hosts that are not rejected are decided by the default matcher, and any
                        // exception from it counts as a failed check.
                        return com.vivo.unionsdk.client.loader.SdkInitializer.this.hostnameVerifier.verify(s, sslSession);
                    }
                    catch (Exception ex) {
                        return false;
                    }
                }
            });
        }
        catch (Exception ex) {
            LOG.e(StringDecryptor.decrypt(new byte[]{}, 129), StringDecryptor.decrypt(new byte[]{}, 84), ex);
        }
    }
    
    /**
     * vivoConfigInfo is dereferenced without checks and must not be null; s reaches ClientInitTask
     * as appKey.
     */
    public void init(final Context context, final String s, final VivoConfigInfo vivoConfigInfo) {
        SdkEnvChecker.verifyInterfaces();
        UpdateChecker.getInstance().init(context);
        final StabilityStats stabilityStats = new StabilityStats();
        final long currentTimeMillis = System.currentTimeMillis();
        // appContext is set before the proxy is built, so device ID fetches triggered by proxy
        // calls after init have a context.
        this.appContext = context.getApplicationContext();
        CrashReporter.getInstance().init(context);
        if (this.activityCollector != null) {
            this.activityCollector.register(context);
        }
        vivoConfigInfo.appendToMap(this.configParams);
        this.appType = vivoConfigInfo.getAppType();
        StartupHelper.getInstance().configure(vivoConfigInfo.isPassPrivacy(), vivoConfigInfo.getAppType());
        // Creating the proxy before starting the loader means calls made while the client loads go
        // into the queue.
        this.getProxyClient();
        this.installHostnameVerifier(context);
        final SdkClientLoader clientLoader = new SdkClientLoader();
        // The loader delivers the client through the LoadCallback method onClientReady, which
        // stores sdkClient and pluginClient here; the same StabilityStats and start time are
        // shared with that task.
        clientLoader.load(context, new ClientInitTask(this, clientLoader, stabilityStats, currentTimeMillis, context, s, vivoConfigInfo), vivoConfigInfo.getAppType());
        // initMillis covers only the time spent in this method, including the call to load, while
        // loadMillis is measured from the same start time in ClientInitTask.
        stabilityStats.initMillis = System.currentTimeMillis() - currentTimeMillis;
    }
    
    public void setInitCallback(final SdkInitCallback initCallback) {
        this.initCallback = initCallback;
    }
    
    public void putConfig(final String s, final String s2) {
        this.configParams.put(s, s2);
    }
    
    /**
     * pluginClient stays null until onClientReady has run, and that null is what the queue
     * receives if this is called earlier; the inline callback only logs, and the callback from
     * vivoConfigInfo is passed as a separate argument.
     */
    public void initSdk(final Context context, final String s, final VivoConfigInfo vivoConfigInfo) {
        vivoConfigInfo.appendToMap(this.configParams);
        this.initQueue.init(this.pluginClient, context, s, this.configParams, new SdkInitCallback() {
            @Override
            public void onInitFinished() {
                LOG.i(StringDecryptor.decrypt(new byte[]{}, 29), StringDecoder.decode(new byte[]{}, 20));
            }
        }, vivoConfigInfo.getInitCallback());
    }
    
    /**
     * Builds a report map holding one fixed entry, s and s2 under their own keys, and a type value
     * that switches to a second value only when s equals one specific string, then sends the map
     * with PayReporter defaults.
     */
    public void reportEvent(final Context context, final String s, final String s2) {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put(StringDecoder.decode(new byte[]{}, 109), StringDecryptor.decrypt(new byte[]{}, 28));
        hashMap.put(StringDecryptor.decrypt(new byte[]{}, 42), s);
        hashMap.put(StringDecoder.decode(new byte[]{}, 23), s2);
        String s3 = StringDecoder.decode(new byte[]{}, 131);
        if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 216), s)) {
            s3 = StringDecoder.decode(new byte[]{}, 89);
        }
        hashMap.put(StringDecoder.decode(new byte[]{}, 137), s3);
        PayReporter.reportWithDefaults(hashMap, context);
    }
    
    /**
     * Works only once: the tracker is unregistered and dropped after its activities are taken, so
     * any later call returns a new empty SparseArray.
     */
    public SparseArray<ActivityInfo> collectActivityInfos(final Context context) {
        if (this.activityCollector == null) {
            return new SparseArray<ActivityInfo>();
        }
        this.activityCollector.unregister(context);
        final SparseArray<ActivityInfo> activities = this.activityCollector.getActivities();
        this.activityCollector = null;
        return activities;
    }
    
    public static Set getFilteredNames() {
        return filteredMethodNames;
    }
    
    /**
     * These static setters and getters, which take an instance, give ClientInitTask and
     * InitFinishedCallback access to private fields; the setters return the value they assign.
     */
    public static ISdkClient setSdkClient(final com.vivo.unionsdk.client.loader.SdkInitializer sdkInitializer, final ISdkClient sdkClient) {
        return sdkInitializer.sdkClient = sdkClient;
    }
    
    public static Set getHiddenNames() {
        return com.vivo.unionsdk.client.loader.SdkInitializer.hiddenMethodNames;
    }
    
    public static HostnameVerifier getHostnameVerifier(final com.vivo.unionsdk.client.loader.SdkInitializer sdkInitializer) {
        return sdkInitializer.hostnameVerifier;
    }
    
    public static Context getAppContext(final com.vivo.unionsdk.client.loader.SdkInitializer sdkInitializer) {
        return sdkInitializer.appContext;
    }
    
    public static ISdkClient getSdkClient(final com.vivo.unionsdk.client.loader.SdkInitializer sdkInitializer) {
        return sdkInitializer.sdkClient;
    }
    
    public static SdkInitCallback getInitCallback(final com.vivo.unionsdk.client.loader.SdkInitializer sdkInitializer) {
        return sdkInitializer.initCallback;
    }
    
    public static SdkInitQueue getInitQueue(final com.vivo.unionsdk.client.loader.SdkInitializer sdkInitializer) {
        return sdkInitializer.initQueue;
    }
    
    public static Map getConfigParams(final com.vivo.unionsdk.client.loader.SdkInitializer sdkInitializer) {
        return sdkInitializer.configParams;
    }
    
    public static int getAppType(final com.vivo.unionsdk.client.loader.SdkInitializer sdkInitializer) {
        return sdkInitializer.appType;
    }
    
    public static ISdkClient setPluginClient(final com.vivo.unionsdk.client.loader.SdkInitializer sdkInitializer, final ISdkClient pluginClient) {
        return sdkInitializer.pluginClient = pluginClient;
    }
}
