package app.core;

import app.ads.manager.AdInfo;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import java.io.BufferedInputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface StatsService {

    void reportEvent(int event, String page, int x, int y, int desc, String ele1, String ele2, String ele3);

    void flushEvents();

    void setLogLevel(int logLevel);

    void setUserId(String value);

    void setCallback(SdkManager.Callback callback);

    void trackPage(String value);

    void trackClick(String value);

    void trackEvent(String value, int eventType, int param1, String param2);

    String encodeText(String value);

    boolean isEnabled();

    String decodeText(String value);

    String getSessionId();

    int getNetworkType();

    int getCounter(String key);

    void setChannel(String value);

    boolean checkPermission(String permission, int type);

    void refreshConfig();

    void setSyncEnabled(boolean enabled, long interval);

    void clearCache();

    String getDeviceId();

    String getUserAgent();

    String resolveHost(String value);

    void reset();

    void putPair(String key, String value);

    void loadState();

    void reportCrash(int code, int type, String param1, String param2, int lang, String page, String param3, String param4);

    void logPair(String key, String value);

    void initNetwork();

    void setServer(String value);

    void storeString(String key, String value);

    void startService();

    String mergeParams(String value1, String value2);

    boolean invokeHook() throws IllegalAccessException, InvocationTargetException;

    void sendBatch(HashMap<String, String> map, String value, int code, String param1, int lang);

    boolean isReady();

    void setToken(String value);

    String getToken();

    void setEndpoint(String value);

    void registerReceiver(int code, SdkManager.Listener receiver);

    void reportDevice(String info, String param1, String param2, String param3, String param4);

    String getRegion();

    void log(String param);

    void showNotice();

    void recordMetric(String key, int param1, double value);

    void setDebug(boolean debug);

    String getAppVersion();

    void setAppVersion(String key);

    void pause();

    void setHeader(String key, String value);

    void setCookie(String key, String value);

    String getRegionCode();

    void setTimeout(int timeout, int interval);

    void setProxy(String value);

    void setRetryCount(int count);

    void scheduleUpload(int unit, int interval, int extra, String param);

    boolean hasKey(String key);

    void removeKey(String key);

    void flushQueue();

    void stopSync();

    void setForeground(boolean isForeground);

    void updateChannel(String value);

    void retry();

    void setDataCollection(boolean enabled);

    void setBaseUrl(String value);

    boolean isConnected();

    void addTag(String key, String value);

    String getBuildId();

    void setMeta(String key, String value);

    boolean isBlocked(String key);

    void resetSession();

    String formatMessage(int code, String param1);

    String getLocale();

    void setSampleRate(double rate, int code);

    void sendPayload(String value, HashMap<String, String> map);

    void removeTag(String key);

    void setFlag(String key, String value, boolean flag);

    void setTriple(String param1, String param2, String param3);

    String pickValue(String key, String param);

    void recordRange(double value1, double value2, int code);

    void recordFloat(String key, int code, float value);

    boolean isActive();

    void closeSession();

    int getPriority();

    void setPolicy(String key);

    void recordScore(String key, int param1, float value);

    void setSecret(String value);

    void setStatus(boolean success, String param);

    void refresh();

    void setOrigin(String key);

    void setState(int state);

    void reportLaunch(String param1, int type, String param2, String param3, int lang, String param4, String param5, String param6);

    void dispatch();

    String encrypt(String value);

    void setLabel(int id, String value);

    void setRegistrationId(String value);

    void setSource(int id, String value);

    void unbind();

    void setAccount(String key);

    String getStatus();

    void setRatio(String key, String param, float value);

    void stopTimer();

    void startTimer();

    void setRetry(boolean flag);

    void onError();

    void clearHistory();

    String getHost();

    void setHost(String value);

    int getUploadCount();

    void setPair(String key, String value);

    void setCategory(String value);

    void setReferrer(String value);

    void setAdId(String value);

    int getRetryCount();

    void setProvider(String value);

    void rebuild();

    boolean isSupported(int code);

    void init();

    boolean isOnline();

    void recordAmount(String key, int param1, double value);

    void reportFull(int code, String param1, String param2, String param3, String param4, int lang, int type, int extra, int size, String param5, String param6, String param7, String param8);

    void setTimestamp(long value);

    void setExtra(String key, String value);

    void setUrl(String value);

    void setOption(String key, String value);

    void sendBatchWithRetry(String value, HashMap<String, String> map, int code);

    void setKey(String value);

    void onLaunch();

    void setDelay(int timeout);

    int getCode();

    long getTime();

    void attach(Context ctx);

    void setProperty(String key, String value);

    int getCount();

    String getAppId();

    void reload();

    int getIntValue(String key);

    void open();

    void setSender(String value);

    void setObserver(SdkManager.Observer observer);

    void close();

    String getVersion();

    void save();

    void sendWithParams(int code, HashMap<String, String> map);

    String getSdkVersion();

    String getValue(String key);

    void setName(String value);

    void recordItem(String key, int param1, String param2);

    void release();

    int getSize();

    void reportError(String param1, String param2, String param3, String param4);

    void setAttributes(HashMap<String, String> map);

    void setTag(String value);

    void setWeight(String key, float value);

    void flushTimer();

    void setLanguage(String value);

    void processQueue();

    void setKeyword(String value);

    void stop();

    void setPath(String value);

    String getPathValue(String key);

    void recordValue(String key, int param1, float value);

    void reportAction(String param1, String param2, String param3, String param4);

    String getModel();

    void d(String param1, String param2);

    String getAppKey();

    String getAppName();

    String getChannel();

    String getImsi();

    String getIp();

    String getOaid();

    String getSignature();

    void setVersion(String value);

    void setPhone(String value);

    void clearUser();

    void setDevice(String value);

    void setVendor(String param1, String param2);

    boolean isDebugMode();

    void logout();

    void setRegion(String value);

    Object fetchData(String param1, List<Map> list);

    void recordSize(String key, int param, int unit, int extra, int code);

    void pollEvents();

    void recordRate(String key, int param1, double value, int code);

    void setCarrier(String key, String param);

    boolean isLoaded();

    void setSlot(String key, int param1, String value);

    void setBucket(int code1, int code2, String param);

    void setPort(String key, int param1);

    void setHeaders(HashMap<String, String> map);

    void setScheme(String value);

    void setSecureMode(boolean flag, String param);

    void cancel();

    void setRange(int code1, int code2);

    void setWindow(int param, int size);

    boolean hasFeature(String key);

    void setLocation(String value);

    void setCustom(String key, String value);

    void setAlias(String value);

    void purge();

    void onBackground();

    String getUserId();

    String getDeviceModel();

    String getStringAt(int index);

    boolean isValid(String key);

    void setSession(String value);

    HashMap<String, String> getAttributes();

    void reportInstall(String param1, String param2, int code1, String param3, String param4, String param5, int code2, int code3, String param6);

    void setParams(HashMap<String, String> map);

    String getBundleId();

    void reportPerformance(int code, String param1, String param2, float value, int extra);

    int getBatteryLevel();

    void startSession();

    void endSession();

    void resetDevice();

    void setPreference(String key, String value);

    String getPreference();

    void syncNow();

    void setTrackingId(String value);

    int getErrorCount();

    void setEnv(String key, String value);

    void dismiss2();

    void setMode(String key);

    String getMode();

    String readConfig() throws IllegalAccessException, InvocationTargetException;

    void setReferer(String value);

    void setInterval(int value);

    void reportIdentity(String param1, String param2, String param3, String param4);

    void setBatchSize(int size);

    void setSecretKey(String value);

    String getRange(int param1, int size);

    String decrypt(String value);

    void setOffset(int code1, int code2);

    String getHash(String value);

    void setScale(String key, String param, float value);

    void reloadAll();

    String getSignatureHash();

    void disable();

    void setMediator(String key);

    String getNetwork();

    void enable();

    void setAgent(String key);

    void clearAll();

    boolean isRunning();

    void reportDetail(int code1, String param1, int code2, int extra, int code3, HashMap<String, String> map, String param2, String param3);

    void flushAll();

    boolean isOpen();

    void onCreate(LifecycleOwner owner);

    void onDestroy(LifecycleOwner owner);

    void onPause(LifecycleOwner owner);

    void onResume(LifecycleOwner owner);

    void onStart(LifecycleOwner owner);

    void onStop(LifecycleOwner owner);

    void addCallback(int code, SdkManager.Listener callback);

    void setIdentifier(String value);

    void refreshAll();

    void setLimit(int code1, int code2);

    void removeCallback(int code, SdkManager.Listener callback);

    boolean isEnabledFor(String key);

    void reportAd(String param1, String param2, String param3, String param4, String param5, int size);

    void resetAll();

    void scheduleRetry(String param1, int param2, int delay, int max);

    int getFlags();

    void setOverride(int code1, String param, int code2);

    String getOverrideValue();

    void setUserAgent(String value);

    void setCookieDomain(String value);

    void setNamespace(String key, String param, String value);

    void setStage(int stage);

    void recordGeo(double value1, String param1, int code, double value2, int lang);

    void setMapping(String key, int param1, int code, String param2);

    void setGroup(int code1, int code2, int extra, String param);

    String readStream(BufferedInputStream stream);

    void refreshToken();

    void reportFullEvent(String param1, int code1, String param2, int code2, String param3, int code3, String param4, String param5, int extra, String param6, String param7, int lang);

    void reportSession(int code1, int code2, String param1, String param2, int extra, String param3, String param4, String param5, String param6);

    void sendPending();

    void setThreshold(int code, float value);

    void clearThreshold();

    void saveState();

    void setTopic(String value);

    void setRect(String key, int param1, int code1, int code2, int extra, int lang);

    void reportFullSession(int code1, String param1, String param2, String param3, String param4, int lang, int type, int extra, int size, HashMap<String, String> map, String param5, String param6, String param7);

    boolean isInitialized();

    void setLimits(String key, int param, int size, int extra);

    void runTask();

    String getLogPath();

    boolean isAllowed(AdInfo adInfo);

    boolean hasPermission();

    void setRegistry(String key);

    void setSalt(String value);

    int getLevel();

    String getNameFor(int id);

    void flushNow();

    void setHandler(String param1, String param2, SdkManager.Listener receiver);

    void setBounds(int code1, int code2);

    void setRoute(String key);

    void reportRecord(String param1, int code1, String param2, String param3, int lang, String param4, String param5, String param6, String param7);

    void setCodes(int code, String param);

    String getAdUnit();

    boolean isWhitelisted(String key);

    void setTier(int tier);

    String getEndpoint();

    void setFilter(String key);

    void reportNetwork(String param1, String param2, String param3, String param4);

    void clearFlags();

    void resetCounters();

    void setBrand(String value);

    void setVersionCode(int code);

    void setMetadata(String key, String value);
}
