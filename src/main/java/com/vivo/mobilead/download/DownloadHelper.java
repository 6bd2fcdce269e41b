package com.vivo.mobilead.download;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ic.dm.DownloadManager;
import com.vivo.mobilead.manager.SdkManager;

import java.io.File;

public class DownloadHelper {

    public static long findDownloadId(String packageName, String url) {
        return TextUtils.isEmpty(url) ? -1L : DownloadManager.getInstance().findId(url);
    }

    // The file a download is saved to
    public static String getFileName(String url) {
        return getApkPath(SdkManager.getInstance().getContext(), url);
    }

    public static String getApkPath(Context context, String url) {
        return new File(getApkDir(context), String.valueOf(url).hashCode() + ".apk").getAbsolutePath();
    }

    // A downloaded apk can be installed when it is there and, where a check is asked for, can be read as a package
    public static boolean checkInstallable(Context context, String url, boolean checkRequired) {
        if (context == null) {
            return false;
        }
        String path = getApkPath(context, url);
        if (!new File(path).isFile()) {
            return false;
        }
        return !checkRequired || context.getPackageManager().getPackageArchiveInfo(path, 0) != null;
    }

    public static void clearDownload(String url) {
        Context context = SdkManager.getInstance().getContext();
        if (context != null) {
            new File(getApkPath(context, url)).delete();
        }
    }

    // Done with the downloads: their progress leaves the notification bar
    public static void clearAll() {
        DownloadNotifier.getInstance().cancelNotification();
    }

    private static File getApkDir(Context context) {
        return new File(context.getFilesDir(), "apk");
    }
}
