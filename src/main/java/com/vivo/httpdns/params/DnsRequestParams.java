/*
 * Builds the query parameters and device fields that accompany an HTTP DNS lookup. A CommonParams
 * holder is built once per DnsRequestParams instance; it reads device and package values and loads
 * or creates a persisted UUID. Later calls copy those cached entries into fresh maps.
 * getRequestParams picks a builder by config.getProvider(). Three of the four builders add a host,
 * an expiry time and a lowercase hex digest over host, secret and expiry. ParamWriter is the one
 * place where entries enter a map or JSON object, and it drops any pair whose key or value is
 * empty.
 */
package com.vivo.httpdns.params;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.DnsRequest;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.util.AppPackageUtils;
import com.vivo.httpdns.util.DeviceInfo;
import com.vivo.httpdns.util.NetUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ParamSource over values cached at construction plus per-request values from Config
 * and DnsRequest; every map-returning method builds a new map on each call.
 */
public class DnsRequestParams implements ParamSource {

    /**
     * Starting value of every CommonParams entry; an entry left null is skipped by ParamWriter, so
     * its key is simply absent from the maps built here.
     */
    private static final String UNSET = null;
    /**
     * Filled once in the constructor; its entry objects are shared by every later call, so a
     * setValue on one of them changes all later output.
     */
    private final CommonParams commonParams;
    private final Config config;

    /**
     * Creating CommonParams does SharedPreferences I/O and, on the first run, writes a new
     * identifier.
     */
    public DnsRequestParams(Context context, String packageName, Config config) {
        commonParams = new CommonParams(context, packageName);
        this.config = config;
    }

    /**
     * Returns the entry named imei, whose value the CommonParams constructor took from
     * AppPackageUtils.getVersionCode.
     */
    @Override
    public String getImei() {
        return CommonParams.getImei(commonParams).value;
    }

    /**
     * Starts from a fresh getCommonParams map and adds two fixed pairs, the Config data version
     * and the persisted UUID; a null or empty version leaves that key out.
     */
    @Override
    public Map<String, String> getAllParams() {
        Map<String, String> allParams = getCommonParams();
        ParamWriter writer = new ParamWriter();
        writer.putString2(allParams, StringDecoder.decode(new byte[]{}, 172), StringDecryptor.decrypt2(new byte[]{}, 244));
        String version = config.getDataVersion();
        writer.putString2(allParams, StringDecoder.decode(new byte[]{}, 144), version);
        String uuid = getUuid();
        writer.putString2(allParams, StringDecryptor.decrypt2(new byte[]{}, 219), uuid);
        writer.putString2(allParams, StringDecoder.decode(new byte[]{}, 208), StringDecoder.decode(new byte[]{}, 178));
        return allParams;
    }

    @Override
    public String getUuid() {
        return CommonParams.getUuid(commonParams).value;
    }

    @Override
    public String getAppId() {
        return commonParams.appId.value;
    }

    /**
     * Copies eight cached entries into a new HashMap; entries with a null or empty value are left
     * out, so the map can hold fewer than eight keys.
     */
    @Override
    public Map<String, String> getCommonParams() {
        HashMap<String, String> params = new HashMap<>();
        ParamWriter writer = new ParamWriter();
        writer.putEntry(params, CommonParams.getOsVersion(commonParams));
        writer.putEntry(params, CommonParams.getImei(commonParams));
        writer.putEntry(params, CommonParams.getModel(commonParams));
        writer.putEntry(params, CommonParams.getImsi(commonParams));
        writer.putEntry(params, CommonParams.getNetworkType(commonParams));
        writer.putEntry(params, commonParams.appId);
        writer.putEntry(params, CommonParams.getSdkVersion(commonParams));
        writer.putEntry(params, CommonParams.getOaid(commonParams));
        return params;
    }

    @Override
    public String getSdkVersion() {
        return CommonParams.getSdkVersion(commonParams).value;
    }

    /**
     * Dispatches on the provider code: 3 gives token parameters, 4 gives account-signed
     * parameters, 2 gives signed parameters and 1 gives the common request parameters. Any other
     * code returns the empty map created at the start.
     */
    @Override
    public Map<String, String> getRequestParams(DnsRequest args) {
        Map<String, String> params = new HashMap<>();
        if (config.getProvider() == 3) {
            if (HttpDnsLogger.isVerbose) {
                HttpDnsLogger.info(StringDecryptor.decrypt2(new byte[]{}, 241), StringDecoder.decode(new byte[]{}, 38));
            }
            // If buildTokenParams throws, the exception is only logged in verbose mode and the
            // empty map is returned, so the caller cannot tell a failure from a request that needs
            // no parameters.
            try {
                params = buildTokenParams(args);
            } catch (Exception e) {
                if (HttpDnsLogger.isVerbose) {
                    HttpDnsLogger.error(StringDecryptor.decrypt2(new byte[]{}, 132), StringDecryptor.decrypt2(new byte[]{}, 96), e);
                }
            }
        } else if (config.getProvider() == 4) {
            if (HttpDnsLogger.isVerbose) {
                HttpDnsLogger.info(StringDecryptor.decrypt2(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 176));
            }
            params = buildAccountSignedParams(args);
        } else if (config.getProvider() == 2) {
            if (HttpDnsLogger.isVerbose) {
                HttpDnsLogger.info(StringDecoder.decode(new byte[]{}, 80), StringDecoder.decode(new byte[]{}, 186));
            }
            params = buildSignedParams(args);
        } else if (config.getProvider() == 1) {
            if (HttpDnsLogger.isVerbose) {
                HttpDnsLogger.info(StringDecryptor.decrypt2(new byte[]{}, 254), StringDecryptor.decrypt2(new byte[]{}, 200));
            }
            params = buildCommonRequestParams(args);
        }
        return params;
    }

    /**
     * Adds the host and an expiry time, then signs them with NetUtil.digestHex when a secret is
     * configured.
     */
    private Map<String, String> buildSignedParams(DnsRequest args) {
        HashMap<String, String> map = new HashMap<>();
        ParamWriter writer = new ParamWriter();
        writer.putEntry(map, new ParamEntry(StringDecoder.decode(new byte[]{}, 111), args.getHost()));
        // Signature expires two hours from now (seconds)
        long dnsTime = (System.currentTimeMillis() / 1000) + TimeUnit.HOURS.toSeconds(2L);
        String uploadTime = String.valueOf(dnsTime);
        // The same uploadTime string goes into the map and into the digest input, so the server
        // can recompute the signature from the query. Example: 5,000,999 ms becomes 5,000 s, plus
        // 7,200, giving "12200".
        writer.putEntry(map, new ParamEntry(StringDecryptor.decrypt2(new byte[]{}, 14), uploadTime));

        String secret = config.getSecret();
        // With no secret the map still carries host and expiry but no signature key, and the error
        // is logged only in verbose mode.
        if (TextUtils.isEmpty(secret)) {
            if (HttpDnsLogger.isVerbose) {
                HttpDnsLogger.error(StringDecryptor.decrypt2(new byte[]{}, 1), StringDecryptor.decrypt2(new byte[]{}, 149));
            }
        } else {
            // Detailed signing logs are gated by isCustomLog rather than isVerbose; they print the
            // host and the resulting digest.
            boolean isVerbose = HttpDnsLogger.isCustomLog;
            if (isVerbose) {
                HttpDnsLogger.info(StringDecryptor.decrypt2(new byte[]{}, 177), StringDecryptor.decrypt2(new byte[]{}, 151) + args.getHost());
            }
            // Digest input is host, separator, secret, separator, expiry concatenated in that
            // order; lowercasing fixes the hex case, so changing the order or any separator
            // changes every signature.
            String hexDigest = NetUtil.digestHex(
                    args.getHost()
                    + StringDecryptor.decrypt2(new byte[]{}, 62)
                    + config.getSecret()
                    + StringDecryptor.decrypt2(new byte[]{}, 177)
                    + uploadTime
            ).toLowerCase();
            ParamEntry sn = new ParamEntry(StringDecryptor.decrypt2(new byte[]{}, 10), hexDigest);
            if (isVerbose) {
                HttpDnsLogger.info(StringDecryptor.decrypt2(new byte[]{}, 15), StringDecryptor.decrypt2(new byte[]{}, 202) + hexDigest);
            }
            writer.putEntry(map, sn);
        }
        return map;
    }

    /**
     * The host and config token are added only for HTTPS; two fixed pairs are always added, so a
     * plain-HTTP request still yields a two-key map.
     */
    private Map<String, String> buildTokenParams(DnsRequest args) throws Exception {
        HashMap<String, String> map = new HashMap<>();
        ParamWriter writer = new ParamWriter();
        if (config.isHttps()) {
            writer.putEntry(map, new ParamEntry(StringDecryptor.decrypt2(new byte[]{}, 153), args.getHost()));
            writer.putEntry(map, new ParamEntry(StringDecryptor.decrypt2(new byte[]{}, 106), config.getToken()));
        }
        writer.putEntry(map, new ParamEntry(StringDecoder.decode(new byte[]{}, 176), StringDecryptor.decrypt2(new byte[]{}, 26)));
        writer.putEntry(map, new ParamEntry(StringDecryptor.decrypt2(new byte[]{}, 85), StringDecryptor.decrypt2(new byte[]{}, 105)));
        return map;
    }

    /**
     * Same scheme as buildSignedParams with different key strings and separators, plus the
     * configured account id as the first entry; a null or empty account id is silently dropped.
     */
    private Map<String, String> buildAccountSignedParams(DnsRequest args) {
        HashMap<String, String> map = new HashMap<>();
        ParamWriter writer = new ParamWriter();
        writer.putEntry(map, new ParamEntry(StringDecryptor.decrypt2(new byte[]{}, 195), config.getAccountId()));
        writer.putEntry(map, new ParamEntry(StringDecryptor.decrypt2(new byte[]{}, 33), args.getHost()));
        // Expiry is again now in whole seconds plus 7,200, computed separately per call, so two
        // builders never share a timestamp.
        long dnsTime = (System.currentTimeMillis() / 1000) + TimeUnit.HOURS.toSeconds(2L);
        String uploadTime = String.valueOf(dnsTime);
        writer.putEntry(map, new ParamEntry(StringDecoder.decode(new byte[]{}, 185), uploadTime));
        String secret = config.getSecret();
        if (TextUtils.isEmpty(secret)) {
            if (HttpDnsLogger.isVerbose) {
                HttpDnsLogger.error(StringDecryptor.decrypt2(new byte[]{}, 63), StringDecryptor.decrypt2(new byte[]{}, 236));
            }
        } else {
            boolean isVerbose = HttpDnsLogger.isCustomLog;
            if (isVerbose) {
                HttpDnsLogger.info(StringDecoder.decode(new byte[]{}, 104), StringDecoder.decode(new byte[]{}, 162) + args.getHost());
            }
            String hexDigest = NetUtil.digestHex(
                    args.getHost()
                    + StringDecoder.decode(new byte[]{}, 193)
                    + config.getSecret()
                    + StringDecryptor.decrypt2(new byte[]{}, 88)
                    + uploadTime
            ).toLowerCase();
            ParamEntry sn = new ParamEntry(StringDecoder.decode(new byte[]{}, 20), hexDigest);
            if (isVerbose) {
                HttpDnsLogger.info(StringDecryptor.decrypt2(new byte[]{}, 48), StringDecryptor.decrypt2(new byte[]{}, 163) + hexDigest);
            }
            writer.putEntry(map, sn);
        }
        return map;
    }

    /**
     * Used for provider 1. Request type 0 adds the account id and type 1 adds a fixed pair; then
     * come host, expiry and signature, an optional extra pair, and finally the cached app id.
     */
    private Map<String, String> buildCommonRequestParams(DnsRequest args) {
        HashMap<String, String> params = new HashMap<>();
        ParamWriter writer = new ParamWriter();
        if (args.getRequestType() == 0) {
            writer.putEntry(params, new ParamEntry(StringDecoder.decode(new byte[]{}, 23), config.getAccountId()));
        }
        if (args.getRequestType() == 1) {
            writer.putEntry(params, new ParamEntry(StringDecryptor.decrypt2(new byte[]{}, 116), StringDecryptor.decrypt2(new byte[]{}, 161)));
        }
        writer.putEntry(params, new ParamEntry(StringDecoder.decode(new byte[]{}, 180), args.getHost()));
        long dnsTime = (System.currentTimeMillis() / 1000) + TimeUnit.HOURS.toSeconds(2L);
        String uploadTime = String.valueOf(dnsTime);
        writer.putEntry(params, new ParamEntry(StringDecoder.decode(new byte[]{}, 207), uploadTime));
        String secret = config.getSecret();
        if (TextUtils.isEmpty(secret)) {
            if (HttpDnsLogger.isVerbose) {
                HttpDnsLogger.error(StringDecryptor.decrypt2(new byte[]{}, 228), StringDecryptor.decrypt2(new byte[]{}, 54));
            }
        } else {
            boolean isVerbose = HttpDnsLogger.isCustomLog;
            if (isVerbose) {
                HttpDnsLogger.info(StringDecoder.decode(new byte[]{}, 5), StringDecryptor.decrypt2(new byte[]{}, 163) + args.getHost());
            }
            // Unlike the other two signed builders, this one hashes with NetUtil.digestHexAlt, so
            // its signature differs even for the same host, secret and time.
            String hexDigest = NetUtil.digestHexAlt(
                    args.getHost()
                    + StringDecryptor.decrypt2(new byte[]{}, 113)
                    + config.getSecret()
                    + StringDecryptor.decrypt2(new byte[]{}, 49)
                    + uploadTime
            ).toLowerCase();
            ParamEntry sn = new ParamEntry(StringDecoder.decode(new byte[]{}, 28), hexDigest);
            if (isVerbose) {
                HttpDnsLogger.info(StringDecoder.decode(new byte[]{}, 78), StringDecoder.decode(new byte[]{}, 102) + hexDigest);
            }
            writer.putEntry(params, sn);
        }
        // The extra fixed pair is controlled per request by DnsRequest, not by Config.
        if (args.isExtraParamRequired()) {
            writer.putEntry(params, new ParamEntry(StringDecryptor.decrypt2(new byte[]{}, 18), StringDecryptor.decrypt2(new byte[]{}, 140)));
        }
        // Reads the app id that CommonParams resolved from the package, not a Config value.
        writer.putEntry(params, new ParamEntry(StringDecoder.decode(new byte[]{}, 57), commonParams.appId.value));
        return params;
    }

    /**
     * A null map is ignored; an empty key or value is dropped by ParamWriter, so this never stores
     * null.
     */
    @Override
    public void putParam(Map<String, String> map, String key, String value) {
        if (map == null) return;
        new ParamWriter().putEntry(map, new ParamEntry(key, value));
    }

    /**
     * Mutable Map.Entry whose key is fixed at creation; value is public and can also be replaced
     * through setValue.
     */
    public static class ParamEntry implements Map.Entry<String, String> {
        private final String key;
        public String value;

        public ParamEntry(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public String getKey() {
            return key;
        }

        @Override
        public String getValue() {
            return value;
        }

        /**
         * Matches any Map.Entry with equal key and value, comparing null-safely through
         * objectsEqual.
         */
        @Override
        public final boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            return o instanceof Map.Entry &&
                    objectsEqual(key, ((Map.Entry<?, ?>) o).getKey())
                    && objectsEqual(value, ((Map.Entry<?, ?>) o).getValue());
        }

        /**
         * Returns the previous value, as the Map.Entry contract requires.
         */
        @Override
        public String setValue(String value) {
            String old = this.value;
            this.value = value;
            return old;
        }

        /**
         * Null-safe equality: two nulls are equal, and a null never equals a non-null.
         */
        private static boolean objectsEqual(Object a, Object b) {
            return a == b || (a != null && a.equals(b));
        }
    }

    /**
     * Holds the cached device and app entries; each getter returns the live entry object, not a
     * copy.
     */
    public static final class CommonParams {
        /**
         * Only appId is public; the outer class reads its value directly, the other entries go
         * through the static getters.
         */
        public final ParamEntry appId = new ParamEntry(StringDecoder.decode(new byte[]{}, 217), UNSET);
        private final ParamEntry imei = new ParamEntry(StringDecoder.decode(new byte[]{}, 152), UNSET);
        private final ParamEntry sdkVersion = new ParamEntry(StringDecryptor.decrypt2(new byte[]{}, 68), UNSET);
        private final ParamEntry model = new ParamEntry(StringDecoder.decode(new byte[]{}, 119), UNSET);
        private final ParamEntry osVersion = new ParamEntry(StringDecryptor.decrypt2(new byte[]{}, 101), UNSET);
        private final ParamEntry networkType = new ParamEntry(StringDecryptor.decrypt2(new byte[]{}, 181), UNSET);
        private final ParamEntry imsi = new ParamEntry(StringDecoder.decode(new byte[]{}, 79), UNSET);
        private final ParamEntry oaid = new ParamEntry(StringDecoder.decode(new byte[]{}, 67), UNSET);
        private final ParamEntry uuid = new ParamEntry(StringDecoder.decode(new byte[]{}, 248), UNSET);

        /**
         * Fills each entry from a device or package lookup, then loads or creates the persisted
         * identifier; entries whose lookup returns empty stay null.
         */
        private CommonParams(Context context, String appId) {
            // AppPackageUtils.getPackageNameOrDefault receives the packageName passed to the outer
            // constructor, here named appId.
            this.appId.setValue(AppPackageUtils.getPackageNameOrDefault(context, appId));
            imei.setValue(AppPackageUtils.getVersionCode(context));
            sdkVersion.setValue(String.valueOf(1800));
            model.setValue(DeviceInfo.getRomVersion());
            // Appending "" turns a null result into the text "null" instead of leaving the entry
            // unset; the networkType line below does the same.
            osVersion.setValue(Build.VERSION.RELEASE + "");
            networkType.setValue(DeviceInfo.getDeviceModel() + "");
            String deviceName = DeviceInfo.getDeviceName();
            // Unlike the lines above, imsi and oaid are set only for non-empty results, so they
            // stay null and are left out of every map.
            if (!TextUtils.isEmpty(deviceName)) imsi.setValue(deviceName);
            String productName = DeviceInfo.getProductName();
            if (!TextUtils.isEmpty(productName)) oaid.setValue(productName);

            // Generate a device identifier once and persist it for later runs
            SharedPreferences preferences = context.getSharedPreferences(StringDecoder.decode(new byte[]{}, 76), Context.MODE_PRIVATE);
            // An empty default makes a missing preference and a stored empty string take the same
            // path.
            String token = preferences.getString(StringDecoder.decode(new byte[]{}, 204), "");
            if (TextUtils.isEmpty(token)) {
                // Name-based UUID over a random UUID, nanoTime and several cached values; in Java
                // concatenation a null field becomes the text "null", so unset oaid does not break
                // the hash.
                token = UUID.nameUUIDFromBytes(
                        (UUID.randomUUID()
                                + StringDecoder.decode(new byte[]{}, 32)
                                + System.nanoTime()
                                + StringDecryptor.decrypt2(new byte[]{}, 214)
                                + this.appId.value
                                + StringDecoder.decode(new byte[]{}, 8)
                                + oaid.value
                                + StringDecoder.decode(new byte[]{}, 72)
                                + networkType.value
                                + StringDecoder.decode(new byte[]{}, 58)
                                + imei.value)
                                .getBytes()).toString();
                if (HttpDnsLogger.isVerbose) {
                    HttpDnsLogger.info(StringDecoder.decode(new byte[]{}, 241), StringDecoder.decode(new byte[]{}, 195) + token);
                }
                // apply() queues the write asynchronously, so a process killed right after may
                // lose it and generate a new identifier on the next start.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(StringDecoder.decode(new byte[]{}, 30), token).apply();
            }
            // Both the stored and the newly generated token end up here, so getUuid is stable for
            // this instance.
            uuid.setValue(token);
        }

        public static ParamEntry getImei(CommonParams commonParams) {
            return commonParams.imei;
        }

        public static ParamEntry getSdkVersion(CommonParams commonParams) {
            return commonParams.sdkVersion;
        }

        public static ParamEntry getUuid(CommonParams commonParams) {
            return commonParams.uuid;
        }

        public static ParamEntry getOsVersion(CommonParams commonParams) {
            return commonParams.osVersion;
        }

        public static ParamEntry getModel(CommonParams commonParams) {
            return commonParams.model;
        }

        public static ParamEntry getImsi(CommonParams commonParams) {
            return commonParams.imsi;
        }

        public static ParamEntry getNetworkType(CommonParams commonParams) {
            return commonParams.networkType;
        }

        public static ParamEntry getOaid(CommonParams commonParams) {
            return commonParams.oaid;
        }
    }

    /**
     * Helper with chained calls: every put method returns this, and all skip empty keys or values
     * instead of throwing.
     */
    public static class ParamWriter {
        /**
         * Only this file can create instances, and each method here makes a new one.
         */
        private ParamWriter() {
        }

        /**
         * A null map adds nothing; each entry goes through putEntryJson, so empty values are
         * skipped.
         */
        public ParamWriter putAllJson(JSONObject jsonObject, Map<String, String> map) {
            if (map != null) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    putEntryJson(jsonObject, entry);
                }
            }
            return this;
        }

        public ParamWriter putEntryJson(JSONObject jsonObject, Map.Entry<String, String> entry) {
            return entry != null
                    ? putStringJson(jsonObject, entry.getKey(), entry.getValue())
                    : this;
        }

        /**
         * Unlike the int, long and object variants, this one skips empty strings as well as nulls.
         */
        public ParamWriter putStringJson(JSONObject jsonObject, String key, String value) {
            return !TextUtils.isEmpty(value) ? putJson(jsonObject, key, value) : this;
        }

        public ParamWriter putIntJson(JSONObject jsonObject, String key, int value) {
            return putJson(jsonObject, key, value);
        }

        public ParamWriter putLongJson(JSONObject jsonObject, String key, long value) {
            return putJson(jsonObject, key, value);
        }

        public ParamWriter putObjectJson(JSONObject jsonObject, String key, JSONObject value) {
            return putJson(jsonObject, key, value);
        }

        /**
         * Skips an empty key or a null value; a JSONException is logged at debug level only in
         * verbose mode and swallowed, so callers always get this back.
         */
        private ParamWriter putJson(JSONObject jsonObject, String key, Object value) {
            try {
                if (!TextUtils.isEmpty(key) && value != null) {
                    jsonObject.put(key, value);
                }
            } catch (JSONException e) {
                if (HttpDnsLogger.isVerbose) {
                    HttpDnsLogger.debug(StringDecryptor.decrypt2(new byte[]{}, 210), StringDecoder.decode(new byte[]{}, 166), e);
                }
            }
            return this;
        }

        /**
         * Passes the map straight to putWithPrefix, so the map must be non-null whenever key and
         * value are both non-empty.
         */
        public ParamWriter putString2(Map<String, String> map, String key, String value) {
            return putWithPrefix(map, key, value, "");
        }

        /**
         * Empty prefix, so the stored key is the entry's key unchanged.
         */
        public ParamWriter putEntry(Map<String, String> map, Map.Entry<String, String> entry) {
            return putEntryWithPrefix(map, entry, "");
        }

        public ParamWriter putAll(Map<String, String> map, Map<String, String> p) {
            if (p != null) {
                for (Map.Entry<String, String> entry : p.entrySet()) {
                    putString2(map, entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        /**
         * Null map or null entry is ignored here, unlike putString2.
         */
        public ParamWriter putEntryWithPrefix(Map<String, String> map, Map.Entry<String, String> entry, String prefix) {
            if (map != null && entry != null) {
                putWithPrefix(map, entry.getKey(), entry.getValue(), prefix);
            }
            return this;
        }

        /**
         * Example: prefix "x_", key "host", value "a" stores "x_host" -> "a"; an empty value
         * stores nothing and leaves any older value under that key in place.
         */
        public ParamWriter putWithPrefix(Map<String, String> map, String key, String value, String prefix) {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                map.put(prefix + key, value);
            }
            return this;
        }

        /**
         * A null map returns null rather than an empty object.
         */
        public JSONObject toJsonObject(Map<String, String> map) {
            if (map == null) return null;
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Null values are replaced by a fixed string so every key still appears in the
                // JSON, unlike the put methods, which drop them.
                if (value == null) {
                    value = StringDecryptor.decrypt2(new byte[]{}, 154);
                }
                try {
                    jsonObject.put(key, value);
                } catch (JSONException e) {
                    if (HttpDnsLogger.isVerbose) {
                        HttpDnsLogger.warn(StringDecoder.decode(new byte[]{}, 14), StringDecryptor.decrypt2(new byte[]{}, 75) + key, e);
                    }
                }
            }
            return jsonObject;
        }
    }
}
