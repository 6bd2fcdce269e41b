/*
 * A mutable value object holding one resolved DNS record: callers build it with the constructor
 * plus setters that return the same instance, so calls can be chained, and read it back through
 * plain getters. toJson turns the record into a JSONObject. It always writes the nine core fields,
 * adds domain, label and port only after setVerified(true), and writes fallback and secure only
 * when they are true. The timestamp is captured once, when the object is built, and no setter can
 * change it.
 */
package com.vivo.httpdns.collector;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class DnsRecord {
    private String label;
    private int port;
    private String address;
    private String domain;
    private String ip;
    private long ttl;
    private long timeout;
    private int type;
    private int weight;
    private String path;
    private String name;
    private boolean enabled;
    private boolean temporary;
    private boolean verified;
    private boolean fallback;
    private boolean secure;
    /**
     * Set to System.currentTimeMillis() when the object is built and never changed after, so it
     * records when this object was created.
     */
    private final long timestamp = System.currentTimeMillis();
    private String raw;
    public static final String KEY_NAME = null;
    public static final String KEY_ENABLED = null;
    public static final String KEY_TEMPORARY = null;
    public static final String KEY_IP = null;
    public static final String KEY_TTL = null;
    public static final String KEY_TYPE = null;
    public static final String KEY_PATH = null;
    public static final String KEY_ADDRESS = null;
    public static final String KEY_WEIGHT = null;
    public static final String KEY_DOMAIN = null;
    public static final String KEY_LABEL = null;
    public static final String KEY_PORT = null;
    public static final String KEY_FALLBACK = null;
    public static final String KEY_SECURE = null;

    /**
     * Only type and raw are set here; every other field keeps its Java default (null, 0 or false)
     * until a setter is called, and setType can later replace the type given here.
     */
    public DnsRecord(int type, String raw) {
        this.raw = raw;
        this.type = type;
    }

    /**
     * Like the other setters except setVerified, this returns this so calls chain, e.g. new
     * DnsRecord(t, r).setIp(ip).setTtl(60).setEnabled(true).
     */
    public DnsRecord setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public DnsRecord setName(String name) {
        this.name = name;
        return this;
    }

    public DnsRecord setType(int type) {
        this.type = type;
        return this;
    }

    public DnsRecord setTemporary(boolean temporary) {
        this.temporary = temporary;
        return this;
    }

    public DnsRecord setLabel(String label) {
        this.label = label;
        return this;
    }

    public DnsRecord setAddress(String address) {
        this.address = address;
        return this;
    }

    /**
     * Returns the same field as getDomainName.
     */
    public String getDomain() {
        return this.domain;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public int getWeight() {
        return this.weight;
    }

    public long getTimeout() {
        return this.timeout;
    }

    public String getAddress() {
        return this.address;
    }

    public String getRaw() {
        return this.raw;
    }

    public int getType() {
        return this.type;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public boolean isFallback() {
        return this.fallback;
    }

    public boolean isTemporary() {
        return this.temporary;
    }

    public boolean isSecure() {
        return this.secure;
    }

    /**
     * Builds a new JSONObject on every call, so changing the record later does not alter objects
     * already returned.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();

        try {
            // The core fields are put on every call; in org.json, put with a null value removes
            // the key, so a String field that was never set (name, ip, path, address) is simply
            // absent from the output.
            object.put(StringDecryptor.decrypt2(new byte[0], 20), this.name);
            object.put(StringDecryptor.decrypt2(new byte[0], 190), this.enabled);
            object.put(StringDecoder.decode(new byte[0], 149), this.temporary);
            object.put(StringDecryptor.decrypt2(new byte[0], 27), this.ip);
            object.put(StringDecryptor.decrypt2(new byte[0], 86), this.ttl);
            object.put(StringDecoder.decode(new byte[0], 232), this.type);
            object.put(StringDecryptor.decrypt2(new byte[0], 39), this.path);
            object.put(StringDecryptor.decrypt2(new byte[0], 143), this.address);
            object.put(StringDecryptor.decrypt2(new byte[0], 56), this.weight);
            // Domain, label and port appear only when setVerified(true) was called; otherwise they
            // are left out even if they were set.
            if (this.verified) {
                object.put(StringDecoder.decode(new byte[0], 243), this.domain);
                object.put(StringDecoder.decode(new byte[0], 3), this.label);
                object.put(StringDecryptor.decrypt2(new byte[0], 233), this.port);
            }

            // Fallback and secure are written only when true, so a reader must treat a missing key
            // as false.
            if (this.fallback) {
                object.put(StringDecryptor.decrypt2(new byte[0], 197), true);
            }

            if (this.secure) {
                object.put(StringDecryptor.decrypt2(new byte[0], 169), true);
            }
        } catch (JSONException e) {
            // A failed put is only printed; the object returned then holds just the keys put
            // before the failure.
            e.printStackTrace();
        }

        return object;
    }

    @Override
    public String toString() {
        // Fields are appended in a fixed order, and each String value is followed by a quote
        // character; the text ends with a closing brace.
        return StringDecoder.decode(new byte[0], 253) + this.name + '\'' + StringDecryptor.decrypt2(new byte[0], 229) + this.enabled + StringDecoder.decode(new byte[0], 164) + this.temporary + StringDecoder.decode(new byte[0], 245) + this.ip + '\'' + StringDecryptor.decrypt2(new byte[0], 73) + this.ttl + StringDecryptor.decrypt2(new byte[0], 192) + this.domain + '\'' + StringDecryptor.decrypt2(new byte[0], 152) + this.address + '\'' + StringDecoder.decode(new byte[0], 39) + this.type + StringDecryptor.decrypt2(new byte[0], 73) + this.path + '\'' + StringDecoder.decode(new byte[0], 33) + this.label + '\'' + StringDecryptor.decrypt2(new byte[0], 37) + this.port + StringDecryptor.decrypt2(new byte[0], 251) + this.weight + StringDecryptor.decrypt2(new byte[0], 225) + this.fallback + StringDecryptor.decrypt2(new byte[0], 206) + this.secure + '}';
    }

    public DnsRecord setIp(String ip) {
        this.ip = ip;
        return this;
    }

    public DnsRecord setWeight(int weight) {
        this.weight = weight;
        return this;
    }

    public DnsRecord setPath(String path) {
        this.path = path;
        return this;
    }

    public DnsRecord setDomain(String domain) {
        this.domain = domain;
        return this;
    }

    public DnsRecord setSecure(boolean secure) {
        this.secure = secure;
        return this;
    }

    /**
     * Same value as getDomain; both read the domain field.
     */
    public String getDomainName() {
        return this.domain;
    }

    public DnsRecord setTtl(long ttl) {
        this.ttl = ttl;
        return this;
    }

    public DnsRecord setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public DnsRecord setFallback(boolean fallback) {
        this.fallback = fallback;
        return this;
    }

    public int getPort() {
        return this.port;
    }

    public String getPath() {
        return this.path;
    }

    public DnsRecord setPort(int port) {
        this.port = port;
        return this;
    }

    public String getIp() {
        return this.ip;
    }

    public String getName() {
        return this.name;
    }

    public long getTtl() {
        return this.ttl;
    }

    /**
     * Returns void, unlike the other setters, so it cannot be chained; its only effect in this
     * class is to gate domain, label and port in toJson.
     */
    public void setVerified(boolean verified) {
        this.verified = verified;
    }
}
