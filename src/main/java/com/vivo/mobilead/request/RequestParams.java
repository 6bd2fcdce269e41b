/*
 * Builds request URLs and device parameter maps for ad requests. applyParams walks a map and adds
 * each entry through addParam. When a value holds further embedded parameters, addParam appends
 * its first piece, parses the rest with parseQuery and feeds that back into applyParams, so
 * nesting recurses. appendParam does the URL-encoding and concatenation. fillDeviceInfo fills a
 * caller's map with OS, telephony, network, identifier and display fields read from the SDK
 * singletons, and filterKeys copies a chosen subset of such a map.
 */
package com.vivo.mobilead.request;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.util.ConnectionUtils;
import com.vivo.mobilead.util.DeviceInfoHolder;
import com.vivo.mobilead.util.DeviceUtil2;
import com.vivo.mobilead.util.TelephonyInfo;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RequestParams {
    /**
     * The same zero-length array instance is handed out on every getEmptyArray call.
     */
    private static String[] emptyArray = new String[] {};

    /**
     * Returns url unchanged when either argument is null. Entries with null keys are skipped, and
     * the order of appended parameters follows the map's iteration order, which is unspecified for
     * a HashMap.
     */
    public static String applyParams(String url, Map<String, String> params) {
        if (url != null && params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (key != null) {
                    url = addParam(url, key, value);
                }
            }
            // Runs once after all parameters are appended. If a decoded marker is absent, the
            // first match of a decoded pattern is rewritten; replaceFirst treats its first
            // argument as a regular expression.
            if (!url.contains(StringDecoder.decode(new byte[] {
            }
                    , 25))) {
                url = url.replaceFirst(StringDecryptor.decrypt2(new byte[] {
                }
                        , 106), StringDecryptor.decrypt2(new byte[] {
                }

                        , 76));
            }
        }
        return url;
    }


    private static String appendParam(final String url,
            String key,
            String value) {
        // A null key returns url untouched, whereas a null value still goes through.
        if (key == null) {
            return url;
        }
        try {
            key = URLEncoder.encode(key, StringDecryptor.decrypt2(new byte[] {
            }
                    , 42));
        } catch (Exception e) {
            // If encoding fails, the stack trace is printed and the raw key is used as is.
            e.printStackTrace();
        }
        if (value != null) {
            try {
                value = URLEncoder.encode(value, StringDecryptor.decrypt2(new byte[] {
                }

                        , 125));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        StringBuilder sb = new StringBuilder();
        // The separator and joiner are fixed decoded strings, appended without looking at how url
        // ends. A null value is appended as the four characters null, because StringBuilder
        // renders null that way.
        sb.append(url).append(StringDecryptor.decrypt2(new byte[] {
        }

                , 79)).append(key).append(StringDecryptor.decrypt2(new byte[] {
        }

                , 189)).append(value);
        return sb.toString();
    }


    private static Map<String, String> parseQuery(String s) {
        // The result is always a new mutable map, and it is empty for null or blank input.
        Map<String, String> params = new HashMap<>();
        if (s != null && s.trim().length() > 0) {
            Pattern p = Pattern.compile(StringDecryptor
                    .decrypt2(new byte[] {
                    }

                            , 104));
            Matcher m = p.matcher(s);
            String k;
            String v;
            while (m.find()) {
                k = m.group(1);
                v = m.group(2);
                // Each match contributes group 1 as key and group 2 as value, and a repeated key
                // keeps the last match's value.
                params.put(k, v);
            }
        }
        return params;
    }


    /**
     * Appends a parameter; a value that carries further parameters is split,
     * its first part appended and the rest parsed and applied as well.
     */
    public static String addParam(
            String url,
            String key,
            String value) {
        // An empty or null key leaves url unchanged, so no parameter is added.
        if (TextUtils.isEmpty(key)) {
            return url;
        }
        String[] ps = null;
        // Blank or null values skip the split, leave ps null, and are appended whole.
        if (value != null && value.trim().length() > 0) {
            ps = value.split(StringDecoder
                    .decode(new byte[] {
                    }

                            , 4));
        }
        // String.split drops trailing empty pieces, so a value that ends with the delimiter and
        // has nothing after it yields one piece and is appended whole, delimiter included.
        if (ps != null && ps.length > 1) {
            // The +1 skips exactly one character past the first piece. For example, a 7-character
            // value whose first piece is 3 characters has its remainder parsed from index 4. A
            // leading delimiter makes ps[0] empty, so an empty value is appended under key and
            // everything after the delimiter is parsed.
            return applyParams(appendParam(url, key, ps[0])
                    , parseQuery(value.substring(ps[0].length() + 1)));
        }
        url = appendParam(url, key, value);
        return url;
    }


    /**
     * Puts device and SDK parameters into the map; the first failure is
     * logged and ends the collection.
     */
    public static void fillDeviceInfo(Map<String, String> data) {
        // A null map is a no-op.
        if (data == null) {
            return;
        }
        // Every put sits in this single try, so the first exception from any getter stops
        // collection; entries already put stay in the map, which may therefore be partly filled.
        try {
            data.put(StringDecryptor.decrypt2(new byte[] {
            }

                    , 114), urlEncode(Build.VERSION.RELEASE));//安卓版本
            // Kept in a local because the permission check further down branches on it.
            int apiLevel = Build.VERSION.SDK_INT;
            data.put(StringDecryptor.decrypt2(new byte[] {
            }

                    , 216), urlEncode(String.valueOf(apiLevel)));//安卓SDK版本
            data.put(StringDecryptor.decrypt2(new byte[] {
            }

                    , 67), urlEncode(String.valueOf(Build.MANUFACTURER)));//安卓厂商
            data.put(StringDecryptor.decrypt2(new byte[] {
            }

                    , 160), urlEncode(String.valueOf(System.currentTimeMillis())));//当前时间
            // Stored as returned, without urlEncode, like several later fields such as the mnc,
            // network type, user agent, system time and display values.
            data.put(StringDecoder.decode(new byte[] {
            }

                    , 169), SystemUtils.getProductName());
            Context context = SdkManager.getInstance().getContext();
            // All fields in this block need the SDK context; without one they are simply absent
            // from the map.
            if (context != null) {
                data.put(StringDecoder.decode(new byte[] {
                }

                        , 74), urlEncode(
                        String.valueOf(TelephonyInfo.getInstance(context).getOperator())));
                data.put(StringDecryptor.decrypt2(new byte[] {
                }

                        , 79), urlEncode(
                        String.valueOf(TelephonyInfo.getInstance(context).getMcc())));
                data.put(StringDecoder.decode(new byte[] {
                }

                        , 253), urlEncode(
                        TelephonyInfo.getInstance(context).getOperatorCode()));
                data.put(StringDecryptor.decrypt2(new byte[] {
                }

                        , 33), String.valueOf(TelephonyInfo.getInstance(context).getMnc()));
                data.put(StringDecoder.decode(new byte[] {
                }

                        , 29), String.valueOf(TelephonyInfo.getInstance(context).getNetworkType()));
                data.put(StringDecoder.decode(new byte[] {
                }

                                , 39),
                        urlEncode(String.valueOf(
                                ConnectionUtils.getConnectionType(SdkManager.getInstance().getContext()))));
                data.put(StringDecryptor.decrypt2(new byte[] {
                }

                        , 188), urlEncode(
                        TelephonyInfo.getInstance(context).getOperatorName()));
                data.put(StringDecoder.decode(new byte[] {
                }

                        , 151), DeviceInfoHolder.getInstance().getUserAgent());
                // The local is reused for a second identifier; each of the two is added only when
                // non-empty.
                String androidId = TelephonyInfo.getInstance(context).getAndroidId();
                if (!TextUtils.isEmpty(androidId)) {
                    data.put(StringDecryptor.decrypt2(new byte[] {
                    }

                            , 46), urlEncode(androidId));
                }
                androidId = DeviceInfoHolder.getInstance().getDeviceIdentifier();
                if (!TextUtils.isEmpty(androidId)) {
                    data.put(StringDecoder.decode(new byte[] {
                    }

                            , 139), urlEncode(androidId));
                }
                data.put(StringDecryptor.decrypt2(new byte[] {
                }

                        , 203), TelephonyInfo.getInstance(context).getSystemTime());
                data.put(StringDecoder.decode(new byte[] {
                }

                        , 156), String.valueOf(TelephonyInfo.getInstance(context).getRingerMode()));
                data.put(StringDecoder.decode(new byte[] {
                }
                        , 46), String.valueOf(TelephonyInfo.getInstance(context).getSilentVolume()));
                data.put(StringDecoder.decode(new byte[] {
                }

                        , 17), TelephonyInfo.getInstance(context).getTimeZone());
            }
            // These four entries are constants and do not depend on the device.
            data.put(StringDecryptor.decrypt2(new byte[] {
            }

                    , 212), String.valueOf(6151));

            data.put(StringDecryptor.decrypt2(new byte[] {
            }

                    , 26), StringDecryptor.decrypt2(new byte[] {
            }

                    , 247));

            data.put(StringDecoder.decode(new byte[] {
            }

                    , 48), String.valueOf(3));

            data.put(StringDecryptor.decrypt2(new byte[] {
            }

                    , 51), StringDecryptor.decrypt2(new byte[] {
            }

                    , 116));

            data.put(StringDecryptor.decrypt2(new byte[] {
            }

                    , 168), urlEncode(String.valueOf(SdkManager.getInstance().getChannel())));
            String gaid = "";
            if (context != null) {
                gaid = DeviceInfoHolder.getInstance().getGaid();
            }
            // An empty GAID, or one equal to a decoded sentinel, falls back to the cached GAID
            // from ConfigManager.
            if (TextUtils.isEmpty(gaid) || StringDecoder.decode(new byte[] {
            }

                    , 219).equals(gaid)) {
                gaid = ConfigManager.getInstance().getCachedGaid();
                if (context != null) {
                    boolean hasPermission = false;
                    // checkSelfPermission exists only from API 23, so older releases check the
                    // permission for this process's own pid and uid instead; the grant is recorded
                    // as 1 or 0.
                    if (apiLevel >= Build.VERSION_CODES.M) {
                        hasPermission = (context
                                .checkSelfPermission(StringDecryptor.decrypt2(new byte[] {
                                }

                                        , 76))
                                == PackageManager.PERMISSION_GRANTED);
                    } else {
                        hasPermission = (context
                                .checkPermission(StringDecryptor.decrypt2(new byte[] {
                                }

                                        , 126), android.os.Process.myPid(), android.os.Process.myUid())
                                == PackageManager.PERMISSION_GRANTED);
                    }
                    data.put(StringDecryptor.decrypt2(new byte[] {
                    }

                            , 251), String.valueOf(hasPermission ? 1 : 0));
                }
            }
            // If the cached GAID is null, urlEncode swallows the encoder's exception and returns
            // null, so the key is still put with a null value.
            data.put(StringDecryptor.decrypt2(new byte[] {
            }

                    , 41), urlEncode(gaid));

            data.put(StringDecoder.decode(new byte[] {
            }

                    , 248), urlEncode(DeviceInfoHolder.getInstance().getDeviceAttributes()));
            // The recorded time is added only when it is non-zero, and the getter is read twice.
            if (DeviceUtil2.getRecordedTime() != 0) {
                data.put(StringDecoder.decode(new byte[] {
                }

                        , 65), String.valueOf(DeviceUtil2.getRecordedTime()));
            }
            String aaid = DeviceInfoHolder.getInstance().getAaid();
            if (!TextUtils.isEmpty(aaid)) {
                data.put(StringDecryptor.decrypt2(new byte[] {
                }

                        , 111), aaid);
            }
            // The gaid local is reused for the open id, and the ring volume is added only when an
            // open id exists and a context is available.
            gaid = DeviceInfoHolder.getInstance().getOpenId();
            if (!TextUtils.isEmpty(gaid)) {
                data.put(StringDecoder.decode(new byte[] {
                }

                        , 115), urlEncode(gaid));
                if (context != null) {
                    data.put(StringDecryptor.decrypt2(new byte[] {
                    }

                            , 121), String.valueOf(TelephonyInfo.getInstance(context).getRingVolume()));
                }
            }

            data.put(StringDecoder.decode(new byte[] {
            }

                    , 80), DeviceInfoHolder.getInstance().getScreenInfo());
            data.put(StringDecoder.decode(new byte[] {
            }
                    , 88), DeviceInfoHolder.getInstance().getDisplayInfo());
            data.put(StringDecoder.decode(new byte[] {
            }

                    , 86), DeviceInfoHolder.getInstance().getNotchInfo());
            data.put(StringDecryptor.decrypt2(new byte[] {
            }

                    , 107), String.valueOf(DeviceInfoHolder.getInstance().getScreenDensity()));
        } catch (Exception ex) {
            // Failures are only logged, so callers cannot tell a partial map from a complete one.
            ex.printStackTrace();
        }
    }


    /**
     * Any exception, including one from null input, makes this return its input unchanged, so
     * results can be unencoded or null.
     */
    private static String urlEncode(String parameters) {
        try {
            parameters = URLEncoder.encode(parameters, StringDecoder
                    .decode(new byte[] {
                    }

                            , 122));
        } catch (Exception e) {
        }
        return parameters;
    }


    /**
     * Returns a new map holding only the entries whose keys are listed.
     */
    public static Map<String, String> filterKeys(
            Map<String, String> postParams,
            String[] keys) {
        // Always returns a new map, which is empty when either input is null or empty.
        Map<String, String> result = new HashMap<>();
        if (postParams != null && !postParams.isEmpty() && (keys != null &&
                keys.length > 0)) {
            for (String key : keys) {
                // Listed keys missing from postParams are skipped, a key present with a null value
                // is copied as null, and duplicate keys in the array just repeat the same put.
                if (postParams.containsKey(key)) {
                    result.put(key, postParams.get(key));
                }
            }
        }
        return result;
    }

    public static String[] getEmptyArray() {
        // Always returns the same shared instance, which is zero-length.
        return emptyArray;
    }
}
