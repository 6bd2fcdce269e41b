/*
 * Classifies the device's active network connection and keeps the result in process-wide atomic
 * fields that other code reads without a Context. refreshNetworkType and refreshNetworkName each
 * query ConnectivityManager through getActiveNetworkInfo. They store a numeric type from
 * resolveNetworkType and a text label from describeNetwork, respectively. The predicate getters
 * only read the stored type, so they reflect the last refresh or markOtherNetwork call, not the
 * live network. Negative codes mean unknown, disconnected or unavailable, and positive codes mean
 * a usable connection. Helpers also format an int IPv4 address, read the carrier name and phone
 * type, and map type codes to display names.
 */
package com.vivo.httpdns.util;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import com.vivo.httpdns.log.HttpDnsLogger;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 网络状态检测工具
 */
public final class NetworkStatus {
    // unknown
    public static final int NETWORK_UNKNOWN = -1;
    /**
     * Each usable connection kind has a distinct positive code; isNetworkKnown depends on every
     * one of them being greater than NETWORK_UNKNOWN.
     */
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_2G = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_4G = 4;
    public static final int NETWORK_OTHER = 5;
    // 移动网络子类型20(NR)
    public static final int NETWORK_5G = 6;

    // disconnected
    private static final int ERROR_DISCONNECTED = -4;
    /**
     * Both error codes come only from resolveNetworkType and lie below NETWORK_UNKNOWN, so
     * isNetworkKnown and isConnectedNotWifi treat them as no network.
     */
    private static final int ERROR_UNAVAILABLE = -5;

    /**
     * 网络状态，这里使用AtomicInteger标识状态
     */
    private static AtomicInteger networkState = new AtomicInteger(NETWORK_UNKNOWN);

    private static AtomicReference<String> cachedOperatorName = new AtomicReference<String>(null);
    /**
     * Holds the label from the last refreshNetworkName call; it is null before the first call and
     * "" when no network is active.
     */
    private static AtomicReference<String> networkName = new AtomicReference<String>(null);

    private static final String stringConstant = StringDecryptor.decrypt(new byte[]{}, 113);

    /**
     * Returns the same stored code as getNetworkState.
     */
    public static int getNetworkType() {
        return networkState.get();
    }

    /**
     * 获取连接的网络名称
     */
    public static void refreshNetworkName(Context context, boolean readSsidAndCarrierName) {
        // getActiveNetworkInfo returns null when the service is missing or throws, and that case
        // is handled the same way as having no active network.
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (networkInfo == null) {
            networkName.set("");
            return;
        }
        // readSsidAndCarrierName decides whether the Wi-Fi SSID or the mobile extra info is read
        // instead of a fixed label.
        networkName.set(describeNetwork(networkInfo,context,readSsidAndCarrierName));
    }

    public static int getPhoneType(Context context) {
        // Returns -1 when the telephony service is unavailable; otherwise it returns a
        // TelephonyManager phone type constant.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 6));
        if (telephonyManager != null)
            return telephonyManager.getPhoneType();
        else
            return -1;
    }

    /**
     * 刷新网络状态，这里提供可供外部使用的接口来设置网络状态
     */
    public static void refreshNetworkType(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (networkInfo == null) {
            // With no active network the state is reset to NETWORK_UNKNOWN instead of keeping the
            // previous value.
            networkState.set(NETWORK_UNKNOWN);
            return;
        }
        // This can store a negative error code when a network exists but is disconnected or
        // unavailable.
        networkState.set(resolveNetworkType(networkInfo));
    }

    /**
     * 判断是否是4G
     */
    public static boolean isNetwork4G() {
        return networkState.get() == NETWORK_4G;
    }

    /**
     * 判断移动网络子类型是否为20(NR)
     */
    public static boolean isNetworkOther() {
        // Compares against NETWORK_5G, the code that resolveNetworkType assigns to the NR subtype.
        return networkState.get() == NETWORK_5G;
    }

    /**
     * 已经检测到网络了
     */
    public static boolean isNetworkKnown() {
        // The comparison is strict, so NETWORK_UNKNOWN and both negative error codes count as
        // unknown.
        return networkState.get() > NETWORK_UNKNOWN;
    }

    /**
     * 网络已连接切不是wifi
     */
    public static boolean isConnectedNotWifi() {
        // True for any positive code except Wi-Fi, NETWORK_OTHER included: 4 gives true, while 1
        // or -4 give false.
        return networkState.get() > NETWORK_UNKNOWN && networkState.get() != NETWORK_WIFI;
    }

    private static boolean isWifiState() {
        return networkState.get() == NETWORK_WIFI;
    }

    public static boolean isWifi() {
        return networkState.get() == NETWORK_WIFI;
    }

    /**
     * 用于标识非wifi与非2\3\4G的网络
     */
    public static void markOtherNetwork() {
        // Overwrites whatever the last refresh stored; the next refreshNetworkType call replaces
        // it again.
        networkState.set(NETWORK_OTHER);
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        NetworkInfo networkInfo = null;
        ConnectivityManager connectivityManager;
        try {
            // Any Throwable from getSystemService is caught, so a missing service leads to a null
            // return rather than a crash.
            connectivityManager = (ConnectivityManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, 168));
        } catch (Throwable t) {
            if (HttpDnsLogger.isVerbose) {
                HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 9),
                        StringDecoder.decode(new byte[]{}, 249), t);
            }
            connectivityManager = null;
        }
        if (connectivityManager == null) {
            return null;
        }
        try {
            // An exception here is logged as a warning and yields null, the same result as having
            // no active network.
            networkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            if (HttpDnsLogger.isVerbose) {
                HttpDnsLogger.warn(StringDecoder.decode(new byte[]{}, 205),
                        StringDecryptor.decrypt(new byte[]{}, 152), e);
            }
        }
        return networkInfo;
    }

    public static int getNetworkState() {
        return networkState.get();
    }

    public static String getNetworkName() {
        return networkName.get();
    }

    /**
     * 得到网络状态，如果连接上则检测是wifi还是2\3\4G
     */
    public static int resolveNetworkType(NetworkInfo networkInfo) {
        int networkType = NETWORK_UNKNOWN;
        // The checks run in order, so a disconnected Wi-Fi network gets ERROR_DISCONNECTED, not
        // NETWORK_WIFI, and transport type is examined only for connected, available networks.
        if (!networkInfo.isConnected()) {
            networkType = ERROR_DISCONNECTED;
            /**
             * 判断是否可用
             */
        } else if (!networkInfo.isAvailable()) {
            networkType = ERROR_UNAVAILABLE;
            /**
             * 判断网络是否是wifi或者wimax
             */
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_WIMAX) {
            networkType = NETWORK_WIFI;
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            switch (networkInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_GSM:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    networkType = NETWORK_2G;
                    break;
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    networkType = NETWORK_3G;
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                // IWLAN is grouped with LTE under the 4G code.
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                    networkType = NETWORK_4G;
                    break;
                case TelephonyManager.NETWORK_TYPE_NR:
                    networkType = NETWORK_5G;
                    break;
                default:
                    // A mobile subtype not listed above is matched by name, ignoring case, against
                    // three decoded names; a match counts as 3G and anything else as
                    // NETWORK_OTHER.
                    String subtypeName = networkInfo.getSubtypeName();
                    if (subtypeName.equalsIgnoreCase(StringDecryptor.decrypt(new byte[]{}, 242)) ||
                            subtypeName.equalsIgnoreCase(StringDecryptor.decrypt(new byte[]{}, 24))     ||
                            subtypeName.equalsIgnoreCase(StringDecryptor.decrypt(new byte[]{}, 220)))
                        networkType = NETWORK_3G;
                    else
                        networkType = NETWORK_OTHER;
            }
        } else {
            // Connected transports other than Wi-Fi, WiMAX and mobile, such as Ethernet or
            // Bluetooth, all map to NETWORK_OTHER.
            networkType = NETWORK_OTHER;
        }
        return networkType;
    }

    public static void onConnectivityChanged(Context context, boolean enabled) {
    }

    public static String getCachedOperatorName() {
        return cachedOperatorName.get();
    }

    /**
     * 取出32位IP地址，按字节拆分后拼接成字符串
     */
    public static String formatIpAddress(int ipAddress) {
        // The lowest byte is printed first, and & 0xFF undoes sign extension from the arithmetic
        // shift. For example, 0x0100A8C0 yields 192, 168, 0 and 1 in that order, joined by the
        // three decoded separators.
        return ((ipAddress >> 0) & 0xFF) + StringDecoder.decode(new byte[]{}, 34)
                + ((ipAddress >> 8) & 0xFF) + StringDecoder.decode(new byte[]{}, 189)
                + ((ipAddress >> 16) & 0xFF) + StringDecoder.decode(new byte[]{}, 24)
                + ((ipAddress >> 24) & 0xFF);
    }


    public static String getOperatorName(Context context) {
        // Returns null when the telephony service is unavailable.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, 180));
        if (telephonyManager != null)
            return telephonyManager.getNetworkOperatorName();
        return null;
    }

    private static String describeNetwork(NetworkInfo networkInfo, Context context, boolean readSsidAndCarrierName) {
        // Any state other than CONNECTED, such as CONNECTING, yields an empty label.
        if (networkInfo.getState() != NetworkInfo.State.CONNECTED) {
            return "";
        }
        String desc;
        int networkType = networkInfo.getType();
        if (networkType == ConnectivityManager.TYPE_WIFI) {
            // This is the default Wi-Fi label, kept when SSID reading is disabled or fails.
            desc = StringDecoder.decode(new byte[]{}, 108);
            if (readSsidAndCarrierName) {
                try {
                    WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(StringDecryptor.decrypt(new byte[]{}, 190));
                    // WifiManager is fetched from the application context; a missing manager or
                    // connection info returns the default label early.
                    if (wifiManager == null)
                        return desc;

                    WifiInfo info = wifiManager.getConnectionInfo();
                    if (info == null)
                        return desc;

                    // The SSID is stored exactly as WifiInfo returns it, with no trimming of
                    // quotes.
                    desc = info.getSSID();
                } catch (Exception e) {
                    // desc was assigned before the try, so a failure leaves the default Wi-Fi
                    // label in place.
                    if (HttpDnsLogger.isVerbose) {
                        String message = StringDecryptor.decrypt(new byte[]{}, 112) + e;
                        HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 195), message);
                    }
                }
            }

        } else if (networkType == ConnectivityManager.TYPE_MOBILE) {
            desc = StringDecryptor.decrypt(new byte[]{}, 162);
            if (readSsidAndCarrierName) {
                // This joins the extra info and the subtype name around a decoded separator; a
                // null extra info appears as the text "null" through string concatenation.
                desc = networkInfo.getExtraInfo() + StringDecoder.decode(new byte[]{}, 108) + networkInfo.getSubtypeName();
            }

        } else {
            // Other transports get a fixed label, and no details are read.
            desc = StringDecoder.decode(new byte[]{}, 13);
        }
        if (HttpDnsLogger.isVerbose) {
            String message = StringDecoder.decode(new byte[]{}, 191) + desc;
            HttpDnsLogger.info(StringDecoder.decode(new byte[]{}, 31), message);
        }

        return desc;
    }

    public static String networkTypeName(int networkType) {
        // Codes without their own case, including NETWORK_OTHER and the negative error codes, fall
        // through to the default name.
        switch (networkType) {
            case NETWORK_UNKNOWN:
                return StringDecryptor.decrypt(new byte[]{}, 87);
            case NETWORK_5G:
                return StringDecryptor.decrypt(new byte[]{}, 1);
            case NETWORK_2G:
                return StringDecoder.decode(new byte[]{}, 68);
            case NETWORK_3G:
                return StringDecoder.decode(new byte[]{}, 4);
            case NETWORK_WIFI:
                return StringDecoder.decode(new byte[]{}, 190);
            case NETWORK_4G:
                return StringDecryptor.decrypt(new byte[]{}, 194);
            default:
                return StringDecryptor.decrypt(new byte[]{}, 246);
        }
    }


}
