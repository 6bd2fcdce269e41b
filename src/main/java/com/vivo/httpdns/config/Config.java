/*
 * Each annotated field has a preference key, and the three account fields are in the encrypted
 * group. ConfigManager fills the fields with readAll() in init(), calls apply() only after a
 * successful fetch, and reads updateTime, expireTime, preParseSwitch, preParseDomains and
 * succeeded directly. Setters change only the in-memory field, and the list getters parse the
 * stored text again on each call, so a setter shows on the next read. The succeeded flag has no
 * preference key and steers which config server a fetch uses.
 */
package com.vivo.httpdns.config;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.httpdns.cache.PrefsStore;
import com.vivo.httpdns.util.NetUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The server-side settings of one app, kept in SharedPreferences between starts.
 * The lists are kept as JSON array text, as the config server sends them.
 */
@PrefsStore.PrefFile("httpdns_config")
public class Config extends PrefsStore {
    @PrefField("dataVersion")
    private String dataVersion = "";
    @PrefField("backDomains")
    private String backDomains = "";
    @PrefField("whiteList")
    private String whiteList = "";
    @PrefField("preParseDomains")
    String preParseDomains = "";
    @PrefField("guaranteedDomainIps")
    private String guaranteedDomainIps = "";
    @PrefField("httpServerIps")
    private String httpServerIps = "";
    @PrefField("httpsServerIps")
    private String httpsServerIps = "";
    /**
     * Unlike the JSON lists, this text is split by NetUtil in getErrorIpsOrRegexs().
     */
    @PrefField("errorIps")
    private String errorIpsStr = "";
    @PrefField("sampleRatio")
    private String sampleRatio = "";
    /**
     * Time of the last update in milliseconds; 0 or less makes ConfigManager fetch again.
     */
    @PrefField("updateTime")
    long updateTime;
    @PrefField("delayTime")
    private int delayTime;
    /**
     * Lifetime in seconds; ConfigManager multiplies it by 1000 before comparing it with the age in
     * milliseconds.
     */
    @PrefField("expireTime")
    int expireTime;
    /**
     * Picks the response parser in DnsHttpClient: 2, 3 and 4 map to specific parsers, and every
     * other value to ErrorJsonParser.
     */
    @PrefField("provider")
    private int provider;
    @PrefField("strategy")
    private int strategy;
    @PrefField("cacheTime")
    private int cacheTime;
    /**
     * isHttps() is true only for 1.
     */
    @PrefField("scheme")
    private int scheme;
    /**
     * isForbiden() is true only for 1.
     */
    @PrefField("forbiden")
    private int forbiden;
    @PrefField("monitorSwitch")
    private boolean monitorSwitch;
    @PrefField("preParseSwitch")
    boolean preParseSwitch;
    @PrefField("ipGuaranteedEnable")
    private boolean ipGuaranteedEnable;
    @PrefField("allowHttpOnly")
    private boolean allowHttpOnly;
    /**
     * Account ID, secret and token are stored in the GROUP_ENCRYPT group, apart from the other
     * settings.
     */
    @PrefField(value = "accountId", group = GROUP_ENCRYPT)
    private String accountId = "";
    @PrefField(value = "secret", group = GROUP_ENCRYPT)
    private String secret = "";
    @PrefField(value = "token", group = GROUP_ENCRYPT)
    private String token = "";

    /** Whether the last config fetch got an answer; while not, the fetch moves on to the next server. */
    volatile boolean succeeded;

    public Config(Context context, String appId) {
        super(context, appId);
    }

    /**
     * Null or empty text and malformed JSON all give an empty list, because the whole array is
     * parsed before any element is added; ["a","b"] gives [a, b].
     */
    static List<String> toList(String json) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.optString(i));
                }
            } catch (JSONException ignored) {
            }
        }
        return list;
    }

    /**
     * The opposite of toList: a null array becomes empty text, which toList reads back as an empty
     * list; {a, b} becomes ["a","b"].
     */
    private static String toJson(String[] values) {
        return values == null ? "" : new JSONArray(Arrays.asList(values)).toString();
    }

    public int getCacheTime() {
        return cacheTime;
    }

    public String[] getErrorIpsOrRegexs() {
        return NetUtil.split(errorIpsStr);
    }

    public List<String> getWhiteList() {
        return toList(whiteList);
    }

    /**
     * Parses the stored text on every call and returns a new array, which is empty for malformed
     * text.
     */
    public String[] getBackDomains() {
        return toList(backDomains).toArray(new String[0]);
    }

    public String[] getHttpServerIps() {
        return toList(httpServerIps).toArray(new String[0]);
    }

    public String[] getHttpsServerIps() {
        return toList(httpsServerIps).toArray(new String[0]);
    }

    public boolean isAllowHttpOnly() {
        return allowHttpOnly;
    }

    public int getProvider() {
        return provider;
    }

    public boolean isForbiden() {
        return forbiden == 1;
    }

    public boolean isIpGuaranteedEnable() {
        return ipGuaranteedEnable;
    }

    /**
     * The guaranteed IPs of a host: the list holds objects that map a host to its IPs.
     */
    public String getGuaranteedIps(String host) {
        if (!TextUtils.isEmpty(guaranteedDomainIps)) {
            try {
                JSONArray array = new JSONArray(guaranteedDomainIps);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    // The first object with a non-empty value for the host wins;
                    // [{"a.com":"x"},{"a.com":"y"}] gives "x" for a.com.
                    if (item != null && !TextUtils.isEmpty(item.optString(host))) {
                        return item.optString(host);
                    }
                }
            } catch (JSONException ignored) {
            }
        }
        // Also returned when the list is empty, is malformed or has no entry for the host.
        return null;
    }

    /**
     * True from the moment ConfigManager clears the flag before a fetch until success() sets it.
     */
    public boolean shouldShiftServer() {
        return !succeeded;
    }

    public String getDataVersion() {
        return dataVersion;
    }

    public String getSecret() {
        return secret;
    }

    public boolean isHttps() {
        return scheme == 1;
    }

    public String getToken() {
        return token;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setBackDomains(String backDomains) {
        this.backDomains = backDomains;
    }

    public void setWhiteList(String whiteList) {
        this.whiteList = whiteList;
    }

    public void setPreParseDomains(String preParseDomains) {
        this.preParseDomains = preParseDomains;
    }

    public void setGuaranteedDomainIps(String guaranteedDomainIps) {
        this.guaranteedDomainIps = guaranteedDomainIps;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void success() {
        succeeded = true;
    }

    /**
     * From here on the setters return this, so several settings can be chained; the setters above
     * return nothing.
     */
    public Config setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
        return this;
    }

    public Config setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Config setExpireTime(int expireTime) {
        this.expireTime = expireTime;
        return this;
    }

    public Config setProvider(int provider) {
        this.provider = provider;
        return this;
    }

    public Config setStrategy(int strategy) {
        this.strategy = strategy;
        return this;
    }

    public Config setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public Config setScheme(int scheme) {
        this.scheme = scheme;
        return this;
    }

    public Config setForbiden(int forbiden) {
        this.forbiden = forbiden;
        return this;
    }

    public Config setErrorIpsStr(String errorIpsStr) {
        this.errorIpsStr = errorIpsStr;
        return this;
    }

    public Config setMonitorSwitch(boolean monitorSwitch) {
        this.monitorSwitch = monitorSwitch;
        return this;
    }

    public Config setPreParseSwitch(boolean preParseSwitch) {
        this.preParseSwitch = preParseSwitch;
        return this;
    }

    public Config setIpGuaranteedEnable(boolean ipGuaranteedEnable) {
        this.ipGuaranteedEnable = ipGuaranteedEnable;
        return this;
    }

    public Config setAllowHttpOnly(boolean allowHttpOnly) {
        this.allowHttpOnly = allowHttpOnly;
        return this;
    }

    public Config setSampleRatio(String sampleRatio) {
        this.sampleRatio = sampleRatio;
        return this;
    }

    /**
     * Arrays are stored as JSON text so that getHttpServerIps() can parse them back with toList.
     */
    public Config setHttpServerIps(String[] httpServerIps) {
        this.httpServerIps = toJson(httpServerIps);
        return this;
    }

    public Config setHttpsServerIps(String[] httpsServerIps) {
        this.httpsServerIps = toJson(httpsServerIps);
        return this;
    }

    public Config setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public Config setSecret(String secret) {
        this.secret = secret;
        return this;
    }

    public Config setToken(String token) {
        this.token = token;
        return this;
    }
}
