/*
 * DnsRecord holds one host's resolution result: its IP list, record type, TTL in seconds, the
 * resolution time in epoch seconds and a query key built by NetUtil.buildQueryKey. Every static
 * create overload ends in the four-argument one, which fills in the current time, sets the type to
 * the RecordType.PRIMARY ordinal and builds the matching query key. Setters adjust status,
 * version, cache origin and retry count afterwards. The expiry checks compare nowSeconds() with
 * timestamp, either against ttl or against the configured cache time. equals and hashCode use
 * version, host, type, ttl, timestamp, query and ips, but not status, flags, label, fromCache or
 * retryTimes.
 */
package com.vivo.httpdns.cache;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.resolver.RecordType;
import com.vivo.httpdns.util.NetUtil;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * 域名解析的Bean信息
 *
 */
public class DnsRecord {
    // 解析的主机信息
    private String host;
    // 解析到的IP地址
    private String[] ips;
    // host的记录类型
    private int type;
    // 过期时间
    private int ttl;
    // 解析的时间
    private long timestamp;
    // host解析时的拼装信息
    private String query;
    private int maxSize = 200;
    // 缓存版本号
    private long version = -1;
    // 解析的状态
    private int status = 0;
    // 状态标识位
    private int flags = 0;
    // 是否来自缓存
    private boolean fromCache = false;
    private String label;
    // 解析的重试次数
    private int retryTimes;

    /**
     * With an empty IP array, both isEmpty and isInvalid are true for this record, and with ttl 0
     * isTtlExpired turns true once the clock passes the creation second.
     */
    public static DnsRecord create(String host) {
        return create(host, new String[0], 0, nowSeconds());
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getHost() {
        return host;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    public String[] getIps() {
        return ips;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact class is compared, so an instance of a subclass never equals a DnsRecord.
        if (o != null && DnsRecord.class == o.getClass()) {
            DnsRecord that = (DnsRecord) o;
            return version == that.version
                    && type == that.type
                    && ttl == that.ttl
                    && timestamp == that.timestamp
                    && objectsEqual(host, that.host)
                    && Arrays.equals(ips, that.ips)
                    && objectsEqual(query, that.query);
        }
        return false;
    }

    public String getLabel() {
        return label;
    }

    public int getStatus() {
        return status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public int hashCode() {
        // The boxed fields plus the separately hashed ips cover the same fields as equals, and
        // Arrays.hashCode hashes the array contents, so records that are equal hash alike.
        int result = Arrays.hashCode(new Object[]{version, host, type, ttl, timestamp, query});
        result = 31 * result + Arrays.hashCode(ips);
        return result;
    }

    public int getTtl() {
        return ttl;
    }

    public int getType() {
        return type;
    }

    public int getFlags() {
        return flags;
    }

    public boolean isInvalid() {
        if (ips == null) {
            return true;
        }
        if (ips.length == 0) {
            return true;
        }

        return !NetUtil.isIpAddress(ips[0]);
    }

    public boolean isEmpty() {
        return ips == null || ips.length == 0;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    public boolean isTtlExpired() {
        // The comparison is strict: with timestamp 100 and ttl 60 the record is still live at
        // second 160 and expired at 161.
        return nowSeconds() - timestamp > ttl;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public boolean isFailed() {
        return status == 8;
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, 158)
                + version
                + StringDecoder.decode(new byte[]{}, 99)
                + host
                + "'"
                + StringDecoder.decode(new byte[]{}, 13)
                + Arrays.toString(ips)
                + StringDecoder.decode(new byte[]{}, 111)
                + type
                + StringDecryptor.decrypt2(new byte[]{}, 114)
                + ttl
                + StringDecryptor.decrypt2(new byte[]{}, 116)
                + timestamp
                + StringDecoder.decode(new byte[]{}, 128)
                + query
                + "'"
                + StringDecryptor.decrypt2(new byte[]{}, 238)
                + fromCache
                + "}";
    }

    public static DnsRecord create(String host, String[] ips) {
        return create(host, ips, 0);
    }


    public String getQuery() {
        return query;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public long getVersion() {
        return version;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static DnsRecord create(String host, String[] ips, int ttl) {
        return create(host, ips, ttl, nowSeconds());
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * timestamp must be in epoch seconds, because both expiry checks subtract it from
     * nowSeconds().
     */
    public static DnsRecord create(String host, String[] ips, int ttl, long timestamp) {
        DnsRecord record = new DnsRecord();
        record.host = host;
        record.type = RecordType.PRIMARY.ordinal();
        record.ips = ips;
        record.ttl = ttl;
        record.timestamp = timestamp;
        // The key includes the current network name from NetworkStatus, so the same host created
        // on different networks gets different query keys.
        record.query = NetUtil.buildQueryKey(host, RecordType.PRIMARY);

        return record;
    }

    /**
     * Stores the status and, for the values 2 and 4 only, also ORs it into flags.
     */
    public void setStatusAndFlag(int status) {
        setStatus(status);
        addFlag(status);
    }

    public boolean isCacheExpired(Config config) {
        // TimeUnit.SECONDS.toSeconds(1) is 1, so cacheTime is the configured value in seconds, and
        // a value of zero or less makes every record count as expired.
        long cacheTime = config.getCacheTime() * TimeUnit.SECONDS.toSeconds(1);
        return cacheTime <= 0 || nowSeconds() - timestamp > cacheTime;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public void setIps(String[] ips) {
        this.ips = ips;
    }

    /**
     * Flags only accumulate: 2 and 4 are ORed in, so adding both gives 6, and nothing here clears
     * them.
     */
    public void addFlag(int status) {
        switch (status) {
            case 2:
            case 4:
                this.flags |= status;
                break;
            default:
                break;
        }
    }

    public void setVersion(long version) {
        this.version = version;
    }

    /**
     * Null-safe equality: two nulls are equal, and a null is never equal to a non-null value.
     */
    private boolean objectsEqual(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Integer division truncates, so 1999 ms and 1000 ms both give second 1.
     */
    public static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }
}
