/*
 * Reads facts about the host app from Android's PackageManager: its package name, version code,
 * version name and manifest meta-data. Results are cached in static fields, so repeat calls
 * usually skip the system query. Lookup failures are logged only in verbose mode and become null
 * results or fallback strings instead of exceptions. A second group of methods turns a
 * caller-supplied package name into shorter or normalized forms. They compare it with the host's
 * own package name so that the host maps to an empty string. The caches are plain static fields
 * read and written without locking.
 */
package com.vivo.httpdns.util;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.vivo.httpdns.log.HttpDnsLogger;

public class AppPackageUtils {
    private static final String TAG = null;

    /**
     * 应用包名缓存变量
     */
    private static String cachedPackageName = null;

    /**
     * 应用版本名称缓存变量
     */
    private static String cachedVersionName = null;

    /**
     * 应用版本号缓存变量
     */
    private static String cachedVersionCode = null;

    /**
     * 应用资源缓存变量
     */
    private static Bundle cachedMetaData = null;
    public static final String STRING_NULL_VALUE = null;

    /**
     * 得到包名，如果已经调用过此函数，优先用之前得到的局部变量
     */
    public static String getCachedPackageName(Context cxt) {
        // The check is for emptiness rather than null, so an empty cached value is fetched again;
        // cxt must be non-null whenever the cache is still empty.
        if (TextUtils.isEmpty(cachedPackageName))
            cachedPackageName = cxt.getPackageName();
        return cachedPackageName;
    }

    @Nullable
    public static ApplicationInfo getApplicationInfo(Context context) {
        ApplicationInfo info = null;
        String packageName = context.getPackageName();

        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                // GET_META_DATA is requested so that info.metaData gets filled in; without the
                // flag, getMetaData would receive no bundle.
                info = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup failure is swallowed and the method returns null, so every caller must
            // handle a null result.
            if (HttpDnsLogger.isVerbose) {
                HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 53), StringDecryptor.decrypt(new byte[]{}, 158), e);
            }
        }

        return info;
    }

    @Nullable
    public static Bundle getMetaData(Context context) {
        if (context == null) {
            return null;
        } else {
            // A null bundle is stored as null, so an app without meta-data repeats this lookup on
            // every call.
            if (cachedMetaData == null) {
                ApplicationInfo info = getApplicationInfo(context);
                cachedMetaData = info == null ? null : info.metaData;
            }

            return cachedMetaData;
        }
    }

    @Nullable
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo packageInfo = null;

        try {
            PackageManager packageManager = context.getPackageManager();
            // Flag 0 asks only for the basic package fields, which include versionCode and
            // versionName.
            if (packageManager != null)
                packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            if (HttpDnsLogger.isVerbose) {
                HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 171), StringDecryptor.decrypt(new byte[]{}, 122), e);
            }

        }

        return packageInfo;
    }

    /**
     * 得到VersionCode
     */
    public static String getVersionCode(Context context) {
        // A null context returns a fixed fallback without touching the cache, so a later call with
        // a real context still performs the lookup.
        if (context == null) {
            return StringDecoder.decode(new byte[]{}, 191);
        }

        if (cachedVersionCode == null) {
            PackageInfo packageInfo = getPackageInfo(context);
            // A failed lookup caches "-1" for the life of the process; a versionCode of 42 is
            // stored as "42".
            cachedVersionCode = String.valueOf(packageInfo == null ? -1 : packageInfo.versionCode);
        }
        return cachedVersionCode;
    }

    /**
     * 得到VersionName
     */
    public static String getVersionName(Context context) {
        if (context == null) {
            return StringDecryptor.decrypt(new byte[]{}, 83);
        }

        if (cachedVersionName == null) {
            PackageInfo packageInfo = getPackageInfo(context);
            // A missing or empty versionName is replaced by a fixed fallback string, and that
            // fallback is cached, so it is not retried.
            if (packageInfo == null || TextUtils.isEmpty(packageInfo.versionName)) {
                cachedVersionName = StringDecoder.decode(new byte[]{}, 121);
            } else {
                cachedVersionName = packageInfo.versionName;
            }
        }
        return cachedVersionName;
    }

    /**
     * 对pkg name进行简化，只保留末尾的若干段
     */
    private static String shortenPackageName(String pkg) {
        if (TextUtils.isEmpty(pkg))
            return "";

        String shortPkg = "";
        String delim = StringDecryptor.decrypt(new byte[]{}, 58);

        // String.split treats the delimiter as a regular expression, not as literal text.
        String[] fields = pkg.split(delim);
        int n = fields.length;
        // split drops trailing empty strings, so an input made only of delimiters can give an
        // empty array; the input is then returned unchanged.
        if (0 >= n)
            return pkg;

        // Names of up to three segments keep only the last one; for example, segments a, b, c give
        // c.
        if (n <= 3)
            return fields[n - 1];
        else {
            // Four or five segments skip the first two, and six or more keep the last three; n=5
            // starts at 2 and keeps 3 segments, while n=7 starts at 4 and keeps 3.
            int i = n >= 6 ? n - 3 : 2;
            for (; i < n; ++i) {
                shortPkg += fields[i];

                // A joiner goes between kept segments but not after the last one; it is decoded
                // separately from the split delimiter.
                if (i != n - 1)
                    shortPkg += StringDecoder.decode(new byte[]{}, 162);
            }

            return shortPkg;
        }
    }

    /**
     * @return 如果包名与宿主一样，返回空串；否则返回对pkg进行简化后的名称
     */
    public static String getSimplifiedName(Context cxt, String pkg) {
        // Without a context the comparison with the host is skipped, so even the host's own name
        // is shortened.
        if (cxt == null)
            return shortenPackageName(pkg);

        String simplifiedName = "";
        // An empty pkg or the host's own package yields "", which is how the host is represented.
        if (TextUtils.isEmpty(pkg)
                || cxt.getPackageName().equals(pkg))
            simplifiedName = "";
        else
            simplifiedName = shortenPackageName(pkg);

        return simplifiedName;
    }

    public static String getPackageNameOrDefault(Context context, String pkg) {
        // context is dereferenced only when pkg is empty or null, to supply the host's package
        // name.
        if (TextUtils.isEmpty(pkg))
            return context.getPackageName();

        return pkg;
    }

    public static String getExternalPackageName(Context context, String pkg) {
        String longPkg = pkg;
        // The host's own name and an empty input are both reset to an empty string before the
        // replacement runs.
        if (TextUtils.isEmpty(longPkg)
                || longPkg.equals(context.getPackageName()))
            longPkg = "";

        // replaceAll reads its first argument as a regex and its second as a replacement string,
        // in which backslash and dollar signs are special.
        return longPkg.replaceAll(StringDecryptor.decrypt(new byte[]{}, 139), StringDecryptor.decrypt(new byte[]{}, 163));
    }
}
