/*
 * Builds a summary of a lookup for one host from a list of DnsRecord objects, serializes it to a
 * JSON string and also renders it as text. The static create method is the only way to get an
 * instance, because the constructor is private. It copies the first record's timeout into
 * expireTime and, when HttpDnsLogger.isCustomLog is on, logs timing details. Status, source,
 * protocol, ip and ipv6 are filled afterwards through setters. toJson nests each record's own JSON
 * in an array.
 */
package com.vivo.httpdns.collector;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import com.vivo.httpdns.log.HttpDnsLogger;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DnsResponse {
    private String host;
    private String createTime;
    private String extra;
    private static final String TAG = null;
    public static final String KEY_HOST = null;
    public static final String KEY_CREATE_TIME = null;
    public static final String KEY_EXTRA = null;
    public static final String KEY_IP = null;
    public static final String KEY_STATUS = null;
    public static final String KEY_SOURCE = null;
    public static final String KEY_PROTOCOL = null;
    public static final String KEY_IPV6 = null;
    public static final String KEY_EXPIRE_TIME = null;
    public static final String KEY_RECORDS = null;
    public static final String KEY_DATA = null;
    private String ip;
    private int status;
    private String source;
    private String protocol;
    private String ipv6;
    private long expireTime;
    private List<DnsRecord> records;

    private DnsResponse() {
    }

    /**
     * createTime is stored as the decimal string of the current milliseconds, and extra always
     * starts as an empty string.
     */
    public static DnsResponse create(String host, List<DnsRecord> records) {
        DnsResponse response = new DnsResponse();
        response.host = host;
        response.createTime = String.valueOf(System.currentTimeMillis());
        response.extra = "";
        // With a null or empty list, records stays null and expireTime stays 0. In every case
        // create never assigns response.ip; the local ip below is used only for logging, so getIp
        // returns null until setIp is called.
        if (records != null && !records.isEmpty()) {
            // Only the first record counts here: expireTime comes from its timeout field, not its
            // ttl, and later records do not change it.
            long expireTime = records.get(0).getTimeout();
            String ip = records.get(0).getIp();
            // The static flag is read once into a local, so both logging blocks below see the same
            // value for the whole call.
            boolean customLog = HttpDnsLogger.isCustomLog;
            if (customLog) {
                HttpDnsLogger.error(StringDecryptor.decrypt2(new byte[0], 146), StringDecryptor.decrypt2(new byte[0], 135) + ip + StringDecryptor.decrypt2(new byte[0], 139) + expireTime + StringDecryptor.decrypt2(new byte[0], 88));
            }

            response.expireTime = expireTime;
            // The caller's list is assigned directly, so later changes the caller makes to it show
            // up in toJson and toString.
            response.records = records;
            if (customLog) {
                // Only the first record with a matching raw value is logged
                Iterator<DnsRecord> iterator = records.iterator();
                DnsRecord record;
                // Walks the records until one whose raw equals the given constant; if none
                // matches, it returns early with the same response the method would return anyway.
                do {
                    if (!iterator.hasNext()) {
                        return response;
                    }

                    record = iterator.next();
                } while(!StringDecryptor.decrypt2(new byte[0], 127).equals(record.getRaw()));

                HttpDnsLogger.error(StringDecoder.decode(new byte[0], 225), StringDecoder.decode(new byte[0], 40) + ip + StringDecryptor.decrypt2(new byte[0], 24) + record.getTtl() + StringDecryptor.decrypt2(new byte[0], 91));
                // Logs expireTime minus the matched record's ttl, where expireTime is the first
                // record's timeout; e.g. a timeout of 1000 and a ttl of 300 logs 700.
                HttpDnsLogger.error(StringDecoder.decode(new byte[0], 189), StringDecoder.decode(new byte[0], 32) + ip + StringDecryptor.decrypt2(new byte[0], 3) + (expireTime - record.getTtl()) + StringDecoder.decode(new byte[0], 20));
            }
        }

        return response;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setIpv6(String ipv6) {
        this.ipv6 = ipv6;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getIpv6() {
        return this.ipv6;
    }

    public int getStatus() {
        return this.status;
    }

    public long getExpireTime() {
        return this.expireTime;
    }

    public String getIp() {
        return this.ip;
    }

    /**
     * Returns the JSON as a String, not a JSONObject; a null records list still yields an empty
     * array under the records key.
     */
    public String toJson() {
        JSONObject object = new JSONObject();

        try {
            object.put(StringDecryptor.decrypt2(new byte[0], 236), this.host);
            object.put(StringDecoder.decode(new byte[0], 91), this.createTime);
            object.put(StringDecoder.decode(new byte[0], 36), this.extra);
            object.put(StringDecryptor.decrypt2(new byte[0], 235), this.ip);
            object.put(StringDecoder.decode(new byte[0], 110), this.status);
            object.put(StringDecryptor.decrypt2(new byte[0], 176), this.source);
            object.put(StringDecoder.decode(new byte[0], 212), this.protocol);
            object.put(StringDecoder.decode(new byte[0], 228), this.ipv6);
            object.put(StringDecoder.decode(new byte[0], 194), this.expireTime);
            JSONArray recordsArray = new JSONArray();
            if (this.records != null) {
                for (DnsRecord record : this.records) {
                    // Each element is that record's own toJson, so the verified, fallback and
                    // secure rules apply per record.
                    recordsArray.put(record.toJson());
                }
            }

            object.put(StringDecoder.decode(new byte[0], 59), recordsArray);
        } catch (JSONException e) {
            // The error is logged only in verbose mode; either way, the string of whatever keys
            // were put before the failure is returned.
            if (HttpDnsLogger.isVerbose) {
                HttpDnsLogger.error(StringDecryptor.decrypt2(new byte[0], 184), StringDecryptor.decrypt2(new byte[0], 154), e);
            }
        }

        return object.toString();
    }

    @Override
    public String toString() {
        // Records are rendered by the List's toString, which calls DnsRecord.toString for each
        // element, or prints null when no records were stored.
        return StringDecoder.decode(new byte[0], 189) + this.host + '\'' + StringDecoder.decode(new byte[0], 28) + this.createTime + '\'' + StringDecoder.decode(new byte[0], 108) + this.extra + '\'' + StringDecryptor.decrypt2(new byte[0], 221) + this.ip + '\'' + StringDecryptor.decrypt2(new byte[0], 54) + this.status + StringDecryptor.decrypt2(new byte[0], 55) + this.source + '\'' + StringDecoder.decode(new byte[0], 31) + this.protocol + '\'' + StringDecryptor.decrypt2(new byte[0], 198) + this.ipv6 + '\'' + StringDecoder.decode(new byte[0], 38) + this.expireTime + StringDecryptor.decrypt2(new byte[0], 134) + this.records + '}';
    }

    public String getProtocol() {
        return this.protocol;
    }

    public String getExtra() {
        return this.extra;
    }

    public String getHost() {
        return this.host;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return this.source;
    }
}
