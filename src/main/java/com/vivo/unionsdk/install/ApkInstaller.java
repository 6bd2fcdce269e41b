/*
 * Installs a plugin package either from a local archive or from a downloaded stream that is first
 * written into the app's files directory. The download path copies the stream to a file, hands it
 * to installFromFile, and on failure deletes the plugin before reporting the outcome code to
 * DegradeReporter. installFileChecked checks the archive's meta-data version and its digest
 * against the task before handing an UpdateInfo to PluginLoader.
 */
package com.vivo.unionsdk.install;

import guard.text.runtime.codec.cipher.SecondaryStringDecoder;
import app.cipher.StringDecoder;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.stability.DegradeReporter;
import com.vivo.unionsdk.net.DataCallback;
import com.vivo.unionsdk.request.LoadError;
import com.vivo.unionsdk.request.ReportClient;
import com.vivo.unionsdk.init.plugin.PluginLoader;
import com.vivo.unionsdk.update2.UpdateInfo;
import com.vivo.unionsdk.plugin.upgrade.remote.task.UpdateTask;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.InputStream;

public class ApkInstaller {

    public static int installFromFile(Context context, String path, UpdateTask task) {
        return installFileChecked(context, path, task);
    }

    // Returns 0 on success, otherwise a code telling which step failed.
    private static int installFileChecked(Context context, String path, UpdateTask task) {
        // Both the context and the task are dereferenced below, so either one being null stops the
        // install with -1 before any file is read.
        if (context == null || task == null) {
            LOG.d(SecondaryStringDecoder.decode(new byte[]{}, 161), StringDecoder.decode(new byte[]{}, 173));
            return -1;
        }

        int version = 0;
        try {
            // A null PackageInfo means the package manager could not parse the file at this path,
            // reported as code 3.
            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_META_DATA);
            if (packageInfo == null) {
                LOG.d(StringDecoder.decode(new byte[]{}, 20), StringDecoder.decode(new byte[]{}, 125));
                return 3;
            }

            // Version is read from the archive's application meta-data
            Object versionObject = packageInfo.applicationInfo.metaData.get(StringDecoder.decode(new byte[]{}, 159));
            // A missing meta-data entry, or a value Helpers.stringToInt turns into the fallback 0,
            // leaves version at 0.
            if (versionObject != null) {
                version = Helpers.stringToInt(versionObject.toString(), 0);
            }
        } catch (Exception ex) {
            // An exception here, such as one thrown when the archive has no meta-data bundle, is
            // only logged, so version stays 0 and the check below returns 2.
            LOG.e(StringDecoder.decode(new byte[]{}, 233), SecondaryStringDecoder.decode(new byte[]{}, 49), ex);
        }

        if (version == 0) {
            LOG.e(StringDecoder.decode(new byte[]{}, 139), StringDecoder.decode(new byte[]{}, 97));
            return 2;
        }

        File file = new File(path);
        String digest = FileUtils.digest(file, StringDecoder.decode(new byte[]{}, 99));

        // A missing digest on either side counts as a mismatch, so a task without a digest always
        // gets code 4; the comparison ignores letter case.
        if (TextUtils.isEmpty(task.digest) || TextUtils.isEmpty(digest) || !task.digest.equalsIgnoreCase(digest)) {
            LOG.e(SecondaryStringDecoder.decode(new byte[]{}, 211), SecondaryStringDecoder.decode(new byte[]{}, 8));
            return 4;
        }

        // Fields are filled from several sources: url from a second digest of the same file,
        // priority from the archive's meta-data version, and versionName from the file path.
        UpdateInfo updateInfo = new UpdateInfo();
        updateInfo.size = -1;
        updateInfo.url = FileUtils.digest(file, StringDecoder.decode(new byte[]{}, 250));
        updateInfo.name = task.pkgName;
        updateInfo.versionCode = task.versionCode;
        updateInfo.priority = version;
        updateInfo.versionName = path;

        boolean isSuccess = PluginLoader.installPlugin(context, updateInfo);
        LOG.d(SecondaryStringDecoder.decode(new byte[]{}, 241), SecondaryStringDecoder.decode(new byte[]{}, 215) + isSuccess);
        // Success from PluginLoader maps to 0 and failure to 5, which keeps the codes distinct
        // from the earlier checks (-1, 2, 3, 4).
        return isSuccess ? 0 : 5;
    }

    public static void downloadAndInstall(Context context, UpdateTask task) {
        // A null task ends the call with no download and no report.
        if (task == null) {
            LOG.d(SecondaryStringDecoder.decode(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 14));
            return;
        }

        LOG.d(SecondaryStringDecoder.decode(new byte[]{}, 73), SecondaryStringDecoder.decode(new byte[]{}, 101) + task.pkgName);
        ReportClient.download(task.requestId, 1, null, new DataCallback() {
            @Override
            public void onDataLoaded(InputStream inputStream) {
                final UpdateInfo info = new UpdateInfo();

                // The chained assignment stores the task's version code in info and also in a
                // local, which is turned into the string passed to every report below.
                int versionCode = info.versionCode = task.versionCode;
                info.name = task.pkgName;
                info.size = -1;

                final String versionName = String.valueOf(versionCode);
                DegradeReporter.report(context, String.valueOf(info.versionCode));

                // Each download is written to a file under the app's files directory whose name
                // ends in the task's package name.
                String name = context.getFilesDir().getAbsolutePath() + SecondaryStringDecoder.decode(new byte[]{}, 46) + task.pkgName;
                boolean isSuccess = FileUtils.copyToFile(inputStream, new File(name), false);
                if (isSuccess) {
                    int result = installFromFile(context, name, task);
                    // Any nonzero code from installFromFile removes the plugin described by info,
                    // then reports failure (1) with that code.
                    if (result != 0) {
                        LOG.e(SecondaryStringDecoder.decode(new byte[]{}, 173), SecondaryStringDecoder.decode(new byte[]{}, 189));
                        try {
                            // A failure while deleting is only logged, so the failure report below
                            // still runs.
                            PluginLoader.deletePlugin(context, info);
                        } catch (Exception ex) {
                            LOG.e(SecondaryStringDecoder.decode(new byte[]{}, 111), SecondaryStringDecoder.decode(new byte[]{}, 200));
                        }

                        DegradeReporter.report(context, 1, result, versionName);
                    } else {
                        LOG.d(StringDecoder.decode(new byte[]{}, 186), SecondaryStringDecoder.decode(new byte[]{}, 0));
                        DegradeReporter.report(context, 0, result, versionName);
                    }
                } else {
                    // A failed copy is reported with status 1 and code 1, and no install is
                    // attempted.
                    DegradeReporter.report(context, 1, 1, versionName);
                    LOG.e(SecondaryStringDecoder.decode(new byte[]{}, 56), StringDecoder.decode(new byte[]{}, 254));
                }
            }

            @Override
            public void onDataLoadFailed(LoadError error) {
                // A failed download is only logged; unlike the failures above, nothing is sent to
                // DegradeReporter.
                LOG.e(StringDecoder.decode(new byte[]{}, 7), StringDecoder.decode(new byte[]{}, 221));
            }
        }, null);
    }
}
