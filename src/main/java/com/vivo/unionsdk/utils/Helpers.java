/*
 * Static helpers around the package manager, the process, the device and windows. Version lookups
 * fall back to -1 or an empty string when the package is unknown. Other helpers check the runtime
 * environment, parse strings with defaults, and compute a SHA-256 fingerprint of an archive's
 * first signature.
 */
package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.view.WindowManager;

import com.vivo.httpdns.util.ProcessNameResolver;
import com.vivo.unionsdk.client.loader.SdkInitializer;

import java.security.MessageDigest;

public class Helpers {

    private static PackageInfo packageInfo(Context context, String packageName, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getAppVersionCode(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName, 0);
        // -1 marks a package that could not be looked up.
        return info == null ? -1 : info.versionCode;
    }

    public static String getAppVersionName(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName, 0);
        return info == null ? "" : info.versionName;
    }

    public static String formatPackageVersion(Context context) {
        // Joins the version name and code with an underscore. For example, name 1.2 and code 12
        // give 1.2_12, while an unknown package gives "" + "_" + -1, that is _-1.
        return getAppVersionName(context, context.getPackageName()) + "_" + getAppVersionCode(context, context.getPackageName());
    }

    public static String getCurrentProcessNameNew(Context context) {
        String name = new ProcessNameResolver(context).getProcessName();
        // Falls back to the process name in the application info when the resolver returns null or
        // empty.
        return TextUtils.isEmpty(name) ? context.getApplicationInfo().processName : name;
    }

    public static boolean isDynamicEnv() {
        // True when the client class loader held by the SDK initializer differs from the loader
        // that loaded this class.
        return SdkInitializer.getInstance().getClientClassLoader() != Helpers.class.getClassLoader();
    }

    public static boolean isFullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static boolean isThirdApp() {
        Application app = ActivityThread.currentApplication();
        // False when no current application is available yet, and also for apps that carry the
        // system flag.
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) == 0;
    }

    public static boolean isVivoMobile() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static void killCurrentProcess() {
        Process.killProcess(Process.myPid());
    }

    public static void openByBrowser(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets this start from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LOG.e(Helpers.class.getName(), String.valueOf(e));
        }
    }

    public static boolean stringToBoolean(String value, boolean def) {
        // Null or empty text gives the default. Any other text is true only if it equals "true"
        // ignoring case, so "yes" gives false.
        return TextUtils.isEmpty(value) ? def : Boolean.parseBoolean(value);
    }

    public static int stringToInt(String value, int def) {
        try {
            // Null or non-numeric text gives the default; for example, "12a" returns def.
            return Integer.parseInt(value);
        } catch (Exception e) {
            return def;
        }
    }

    public static String getSignatureSha256(String apkPath) {
        try {
            PackageInfo info = ActivityThread.currentApplication().getPackageManager()
                    .getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            // Only the first signature is hashed. An unparseable archive makes info null, and that
            // ends in the catch below.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(info.signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure gives an empty string.
            return "";
        }
    }
}
