/*
 * Static helpers for the resolver: validating IPs against a precompiled pattern, joining and
 * splitting IP lists, hex digests, set-like array operations, building cache query keys, and
 * filtering resolved IPs and requested hosts against user lists. DnsRecord.isInvalid relies on
 * isIpAddress, and DnsRecord.create stores the output of buildQueryKey. filterIps(DnsRecord, ...)
 * both decides whether a record is usable and rewrites its IP list in place. The digest helpers
 * and toHex share the hexDigits table.
 */
package com.vivo.httpdns.util;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.text.TextUtils;

import com.vivo.httpdns.cache.DnsRecord;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.resolver.RecordType;

import java.io.IOException;
import java.net.InetAddress;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 网络工具类
 *
 */
public class NetUtil {
    /**
     * Compiled once when the class loads and reused by every isIpAddress call.
     */
    private static Pattern ipPattern =
            Pattern.compile(StringDecryptor.decrypt2(new byte[]{}, 160));
    // 十六进制字符表
    private static final char[] hexDigits = StringDecryptor.decrypt2(new byte[]{}, 82).toCharArray();
    private static final String reservedText = StringDecoder.decode(new byte[]{}, 153);
    public static final String sharedText = StringDecoder.decode(new byte[]{}, 215);
    private static final String spareText = StringDecoder.decode(new byte[]{}, 8);

    /**
     * A null array gives null and an empty array gives ""; the separator goes only between
     * entries, so {"a","b"} becomes a, separator, b.
     */
    public static String join(String[] ips) {
        if (ips == null) {
            return null;
        } else {
            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < ips.length; ++i) {
                if (i != 0) {
                    builder.append(StringDecryptor.decrypt2(new byte[]{}, 102));
                }

                builder.append(ips[i]);
            }

            return builder.toString();
        }
    }

    /**
     * 判断是否是IP地址
     */
    public static boolean isIpAddress(String ipAddress) {
        // Strings shorter than 7 or longer than 15 characters are rejected without consulting the
        // pattern, so "::1" is false at once.
        if (ipAddress == null || ipAddress.length() < 7 || ipAddress.length() > 15
                || ipAddress.equals("")) {
            return false;
        } else {
            return ipPattern.matcher(ipAddress).matches();
        }
    }

    /**
     * 判断网络是否可达
     */
    private boolean isHostReachable(String host) {
        // A result of true means only that neither the name lookup nor the probe (timeout of 1000
        // ms) threw an IOException.
        try {
            long time = System.currentTimeMillis();
            InetAddress inetAddress = InetAddress.getByName(host);
            inetAddress.isReachable(1000);
            time = System.currentTimeMillis() - time;
            if (HttpDnsLogger.isVerbose) {
                HttpDnsLogger.info(StringDecoder.decode(new byte[]{}, 181),
                        StringDecryptor.decrypt2(new byte[]{}, 195) + time);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * If the digest algorithm is unavailable the result is "" rather than an exception, and a null
     * key throws NullPointerException.
     */
    public static String digestHex(String key) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, 52));
        } catch (NoSuchAlgorithmException e) {
            if (HttpDnsLogger.isVerbose) {
                HttpDnsLogger.error(StringDecryptor.decrypt2(new byte[]{}, 75),
                        StringDecoder.decode(new byte[]{}, 100), e);
            }
            digest = null;
        }

        if (digest == null) {
            return "";
        }
        byte[] keyBytes = key.getBytes();
        digest.update(keyBytes, 0, keyBytes.length);
        return toHex(digest.digest());
    }

    public static String[] split(String ip) {
        // Both null and "" give an empty array; otherwise the separator is applied as a regular
        // expression by String.split.
        if (TextUtils.isEmpty(ip)) {
            return new String[0];
        }
        return ip.split(StringDecryptor.decrypt2(new byte[]{}, 251));
    }

    /**
     * Works the same way as digestHex, but with a different algorithm name, so its output length
     * may differ.
     */
    public static String digestHexAlt(String key) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, 1));
        } catch (NoSuchAlgorithmException e) {
            if (HttpDnsLogger.isVerbose) {
                HttpDnsLogger.error(StringDecryptor.decrypt2(new byte[]{}, 169),
                        StringDecoder.decode(new byte[]{}, 36), e);
            }
            digest = null;
        }
        if (digest == null) {
            return "";
        }
        byte[] keyBytes = key.getBytes();
        digest.update(keyBytes, 0, keyBytes.length);
        return toHex(digest.digest());
    }

    public static String trimOrEmpty(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return str.trim();
    }

    /**
     * Right's entries come first, then left's entries that are not in right: left {a,b} and right
     * {b,c} give {b,c,a}. An empty left yields an empty array even when right has entries.
     */
    public static String[] mergeArrays(String[] left, String[] right) {
        if ((left == null) || (left.length <= 0)) {
            return new String[0];
        }

        if ((right == null) || (right.length <= 0)) {
            // This returns the caller's own array, not a copy.
            return left;
        }

        List rightList = Arrays.asList(right);

        List tmpList = new ArrayList();
        tmpList.addAll(rightList);

        for (String s : left) {
            if (!rightList.contains(s)) {
                tmpList.add(s);
            }
        }
        return (String[]) tmpList.toArray(new String[0]);
    }

    public static String buildQueryKey(String host, RecordType recordType) {
        // UNSUPPORTED is rejected here; any other type not listed in the switch falls to the
        // default suffix.
        if (recordType == RecordType.UNSUPPORTED) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 184));
        }
        StringBuilder requestType = new StringBuilder();
        requestType.append(host);
        switch (recordType) {
            case PRIMARY:
                requestType.append(StringDecoder.decode(new byte[]{}, 8));
                requestType.append(StringDecoder.decode(new byte[]{}, 64));
                break;

            case SECONDARY:
                requestType.append(StringDecoder.decode(new byte[]{}, 227));
                requestType.append(StringDecoder.decode(new byte[]{}, 106));
                break;

            default:
                requestType.append(StringDecryptor.decrypt2(new byte[]{}, 198));
                requestType.append(StringDecryptor.decrypt2(new byte[]{}, 172));
                break;
        }
        // The network name comes first, so one host gives different keys on different networks.
        return (NetworkStatus.getNetworkName() + StringDecoder.decode(new byte[]{}, 64)
                + requestType.toString());
    }

    /**
     * Only ASCII letters, digits, '.' and '-' are accepted, and length must be between 1 and 255;
     * "a_b.com" fails on the underscore, and null or "" give false.
     */
    public static boolean isValidHostname(String host) {
        boolean isValidHost = true;
        try {
            if (!TextUtils.isEmpty(host)) {
                char[] hostCharArr = host.toCharArray();
                if (hostCharArr.length > 0 && hostCharArr.length <= 255) {
                    for (char hostChar : hostCharArr) {
                        if (!((hostChar >= 'A' && hostChar <= 'Z') || (hostChar >= 'a' && hostChar <= 'z') || (hostChar >= '0' && hostChar <= '9') || hostChar == '.' || hostChar == '-')) {
                            isValidHost = false;
                            break;
                        }
                    }

                    return isValidHost;
                }
            }

            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 将摘要字节转换成16进制字符串
     */
    private static String toHex(byte[] bytes) {
        // Each byte yields two characters, high nibble first: 0xAB maps to hexDigits[10] then
        // hexDigits[11].
        char[] hexChars = new char[2 * bytes.length];

        for (int i = 0; i < bytes.length; ++i) {
            // Masking with 255 removes sign extension, so byte -1 becomes 255 rather than a
            // negative index.
            int low = bytes[i] & 255;
            hexChars[i * 2] = hexDigits[low >>> 4];
            hexChars[i * 2 + 1] = hexDigits[low & 15];
        }

        return new String(hexChars);
    }

    /**
     * 针对服务端返回来的IP数据进行过滤操作
     *
     * @param record        服务端返回的解析结果信息
     */
    public static boolean filterIps(DnsRecord record, String[] filterIpList) {
        // Returns true when the record is usable. The record's ips are replaced only when at least
        // one IP survives, and an all-filtered record keeps its old list and returns false.
        if (record == null || record.isInvalid()) {
            return false;
        }
        // 如果用户没有对IP过滤，则直接返回结果
        if ((filterIpList == null) || (filterIpList.length == 0)) {
            return true;
        }
        List tmpList = new ArrayList();

        for (String ip : record.getIps()) {
            boolean isMatched = false;

            // Empty IPs are dropped from the result as well as skipped.
            if (TextUtils.isEmpty(ip)) {
                continue;
            }
            int length = filterIpList.length;
            for (int i = 0; i < length; i++) {
                String filterIp = filterIpList[i];
                //先判空再检查前缀
                if (TextUtils.isEmpty(filterIp)) {
                    continue;
                }
                // Entries with this prefix get another string prepended before use. Each entry is
                // then tried as a literal and as a whole-string regular expression, and a
                // malformed pattern throws PatternSyntaxException.
                if (filterIp.startsWith(StringDecoder.decode(new byte[]{}, 48))) {
                    filterIp = StringDecoder.decode(new byte[]{}, 222) + filterIp;
                }

                if (filterIp.equals(ip) || ip.matches(filterIp)) {
                    isMatched = true;
                    break;
                }
            }
            // 只保留未命中过滤规则的IP
            if (!isMatched) {
                tmpList.add(ip);
            }
        }

        if (tmpList.isEmpty()) {
            return false;
        }

        String[] results = new String[tmpList.size()];

        for (int i = 0; i < results.length; i++) {
            results[i] = ((String) tmpList.get(i));
        }

        record.setIps(results);

        return true;
    }

    /**
     * Keeps the IPs of the given type: 6 for IPv6, else IPv4.
     */
    public static String[] filterIps(String[] ips, int ipType) {
        List<String> kept = new ArrayList<>();
        if (ips != null) {
            for (String ip : ips) {
                // An IP counts as IPv6 exactly when it contains ':'; any ipType other than 6 keeps
                // the entries without a colon, and null input gives an empty array.
                if (!TextUtils.isEmpty(ip) && ip.contains(":") == (ipType == 6)) {
                    kept.add(ip);
                }
            }
        }
        return kept.toArray(new String[0]);
    }

    /**
     * 判断用户传入的Host是否得到允许，主要检查传入的Host是否在用户预设的过滤列表中
     */
    public static boolean isHostAllowed(String host, String[] filterHostList) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }

        // A null list allows every non-empty host, and so does an empty list, because the loop
        // never runs.
        if (filterHostList == null) {
            return true;
        }
        for (String hostItem : filterHostList) {
            if (TextUtils.isEmpty(hostItem)) {
                continue;
            }
            // An exact match or a whole-string regex match against any entry denies the host.
            if (hostItem.equals(host)) {
                return false;
            }

            if (hostItem.startsWith(StringDecryptor.decrypt2(new byte[]{}, 117))) {
                hostItem = StringDecoder.decode(new byte[]{}, 183) + hostItem;
            }
            if (host.matches(hostItem)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Keeps left's entries that are not in right, in left's order and with left's duplicates:
     * {a,b,a} minus {b} gives {a,a}.
     */
    public static String[] subtractArrays(String[] left, String[] right) {
        if ((left == null) || (left.length <= 0)) {
            return new String[0];
        }

        if ((right == null) || (right.length <= 0)) {
            // As in mergeArrays, an empty right returns the caller's left array itself.
            return left;
        }

        List rightList = Arrays.asList(right);
        List ret = new ArrayList();
        for (String s : left) {
            if (!rightList.contains(s)) {
                ret.add(s);
            }
        }

        return (String[]) ret.toArray(new String[0]);
    }

}
