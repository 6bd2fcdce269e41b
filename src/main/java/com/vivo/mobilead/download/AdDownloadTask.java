/*
 * Drives one advertised app from download to install: handleStatusChange picks the next step
 * (start, pause, resume, install, or an error label) from the current download status. Callbacks
 * such as finishWithStatus, abort, updateProgress and resetForStatus feed new status values back
 * in. DownloadManager calls run on background threads, while every label change on the registered
 * BaseAdView listeners is posted to the UI thread. Once install() opens the installer, the install
 * receiver registered under packageName and a 15-minute timeout each end the flow by removing the
 * timeout and then completing or resetting the task. The status, installState and downloadId
 * fields are shared by all of these paths.
 */
package com.vivo.mobilead.download;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AppInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.unified.base.view.BaseAdView;
import com.vivo.mobilead.util.DeviceUtils;
import com.vivo.mobilead.util.PackageUtils;
import com.vivo.mobilead.util.ReportSender;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Represents the lifecycle of a single ad download and installation flow.
 */
public class AdDownloadTask {
    /**
     * Views whose install label this task drives. Copy-on-write lets UI-thread loops run safely
     * while other threads add, remove or clear entries.
     */
    private final CopyOnWriteArrayList<BaseAdView> listeners = new CopyOnWriteArrayList<>();

    private AdModel adModel;
    private String packageName;
    private String appName;
    private String landingUrl;
    private String downloadUrl;
    /**
     * Set by findDownloadId, by enqueueDownload from DownloadManager.start, or by setDownloadId;
     * findDownloadId returns -1 when no matching download exists.
     */
    private long downloadId;
    /**
     * Counts re-enqueue attempts made by retryTask; cancelDownload sets it back to zero.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);
    /**
     * Holds a Downloads.Impl status code; STATUS_PENDING means idle for isIdle and isStartable.
     */
    private int status = Downloads.Impl.STATUS_PENDING;

    /**
     * These four flags keep handleStatusChange from repeating an action; resetForStatus clears
     * starting, resuming and pausing, and installing is cleared as soon as install() returns.
     */
    private final AtomicBoolean installing = new AtomicBoolean(false);
    private final AtomicBoolean resuming = new AtomicBoolean(false);
    private final AtomicBoolean pausing = new AtomicBoolean(false);
    private final AtomicBoolean starting = new AtomicBoolean(false);
    /**
     * 0 initially and after resetState, 1 once install() has run, 2 after markComplete;
     * getDisplayState and recheckStatus branch on it.
     */
    private int installState = 0;
    private String deviceId;
    /**
     * Passed to ReportSender; handleStatusChange overwrites reportType on start and resume, and
     * reportStep on start.
     */
    private int reportType = 9;
    private int reportStep = 1;
    /**
     * Each report-once flag lets reportStart, reportDownload or reportComplete send at most once
     * per task, because nothing resets them.
     */
    private volatile boolean startReported = false;
    private volatile boolean progressReported = false;
    private volatile boolean completeReported = false;

    // Re-enqueues a failed download up to four times, then gives up and resets the task.
    private SafeRunnable retryTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            // The count is incremented before the comparison, so runs 1 to 4 re-enqueue and the
            // fifth run gives up. For example, after four failed abort cycles the count is 4, and
            // the next run makes it 5.
            if (retryCount.incrementAndGet() <= 4) {
                reinstall();
            } else {
                ThreadUtils.runOnUiThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        for (BaseAdView view : listeners) {
                            view.setInstallText(StringDecryptor.decrypt2(new byte[]{}, 255));
                        }
                        showToastMessage(landingUrl);
                    }
                });
                // Status returns to pending so isStartable is true again; cancelDownload also
                // zeroes retryCount, which gives a later failure four new attempts.
                status = Downloads.Impl.STATUS_PENDING;
                cancelDownload();
                listeners.clear();
                InstallReceiverRegistry.getInstance().unregister(packageName);
            }
        }
    };

    /**
     * Runs when the registry reports this package. Removing the timeout first stops timeoutTask
     * from resetting a task that has already completed.
     */
    private InstallReceiverRegistry.Listener installReceiver = new InstallReceiverRegistry.Listener() {
        @Override
        public void onReceive(Context context, Intent intent) {
            status = Downloads.Impl.STATUS_PENDING;
            ThreadUtils.removeMainCallback(timeoutTask);
            invokeComplete(AdDownloadTask.this);
        }
    };

    /**
     * Fallback for when no install broadcast arrives. It checks the real package state so a missed
     * broadcast still counts as completion.
     */
    private Runnable timeoutTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            status = Downloads.Impl.STATUS_PENDING;
            ThreadUtils.removeMainCallback(timeoutTask);
            InstallReceiverRegistry.getInstance().clearPending(packageName);
            if (PackageUtils.isInstalled(SdkManager.getInstance().getContext(), packageName)) {
                invokeComplete(AdDownloadTask.this);
            } else {
                // The app is still absent, so the task resets its labels, listeners and receiver,
                // and the ad can be started again.
                invokeReset(AdDownloadTask.this);
            }
        }
    };

    /**
     * A null model leaves every field null; isAppInstalled then returns false and the reports
     * receive a null model.
     */
    public AdDownloadTask(AdModel model) {
        if (model == null) {
            return;
        }
        adModel = model;
        AppInfo appInfo = model.getAppInfo();
        if (appInfo != null) {
            packageName = appInfo.getPackageName();
            appName = appInfo.getAppName();
            landingUrl = appInfo.getLandingUrl();
            downloadUrl = appInfo.getDownloadUrl();
        }
        deviceId = DeviceUtils.getDeviceId();
    }

    private void scheduleTimeout() {
        // 15 * 60 * 1000 = 900000 ms before timeoutTask runs.
        ThreadUtils.postDelayedOnMain(timeoutTask, 15 * 60 * 1000L);
    }

    /**
     * Does nothing once the download has succeeded and its file is installable. The resume runs
     * off the caller's thread, but the resume report is sent at once without waiting for it.
     */
    public void resumeDownload() {
        if (isAppInstalled(status)) {
            return;
        }
        ThreadUtils.executeInBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().resume(downloadId);
            }
        });
        ReportSender.reportResume(adModel, reportType, deviceId);
    }

    public void addListener(BaseAdView view) {
        if (view == null) {
            return;
        }
        if (listeners.contains(view)) {
            return;
        }
        listeners.add(view);
    }

    /**
     * On a background thread, reuses an existing download for the same package and URL if one is
     * found and shows the running state; otherwise it enqueues a new download and shows a toast on
     * the UI thread.
     */
    public void startDownload() {
        ThreadUtils.executeInBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                downloadId = DownloadHelper.findDownloadId(packageName, downloadUrl);
                if (downloadId != -1L) {
                    resumeDownload();
                    resetForStatus(Downloads.Impl.STATUS_RUNNING);
                    return;
                }
                invokeEnqueue(AdDownloadTask.this);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(appName);
                    }
                });
            }
        });
    }

    /**
     * Two cases. If the download succeeded and the installer was never opened, install now. If the
     * installer was already opened (state 1), repeat timeoutTask's check inline without waiting
     * for the timer.
     */
    public void recheckStatus() {
        if (isAppInstalled(status) && installState == 0) {
            install();
            return;
        }
        if (installState == 1) {
            status = Downloads.Impl.STATUS_PENDING;
            ThreadUtils.removeMainCallback(timeoutTask);
            InstallReceiverRegistry.getInstance().clearPending(packageName);
            if (PackageUtils.isInstalled(SdkManager.getInstance().getContext(), packageName)) {
                invokeComplete(this);
            } else {
                resetState();
            }
        }
    }

    /**
     * Builds the request from the package name, the file name derived from downloadUrl, and the
     * URL. Any exception is swallowed and downloadId keeps its previous value.
     */
    private void enqueueDownload() {
        try {
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode(new byte[]{}, 185), packageName);
            values.put(StringDecryptor.decrypt2(new byte[]{}, 110), StringDecryptor.decrypt2(new byte[]{}, 185));
            values.put(StringDecryptor.decrypt2(new byte[]{}, 100), DownloadHelper.getFileName(downloadUrl));
            values.put(StringDecryptor.decrypt2(new byte[]{}, 102), 3);
            values.put(StringDecoder.decode(new byte[]{}, 139), downloadUrl);
            // The id returned here replaces any earlier one, and later pause, resume and cancel
            // calls act on it.
            downloadId = DownloadManager.getInstance().start(values);
        } catch (Exception ignored) {
        }
    }

    public void removeListener(BaseAdView view) {
        if (view == null) {
            return;
        }
        listeners.remove(view);
    }

    public void release() {
    }

    /**
     * True when idle, paused or finished, which are the states from which a user action may start
     * the flow again.
     */
    public boolean isStartable() {
        return status == Downloads.Impl.STATUS_PENDING || Downloads.Impl.isStatusPause(status) || Downloads.Impl.isStatusSuccess(status);
    }

    /**
     * Checks only that the given status is success and that the downloaded file passes
     * checkInstallable; it does not query installed packages. The file check still runs when the
     * status is not success.
     */
    public boolean isAppInstalled(int status) {
        boolean installable = (adModel != null && adModel.getAppInfo() != null)
                ? DownloadHelper.checkInstallable(SdkManager.getInstance().getContext(), downloadUrl, adModel.getAppInfo().isCheckRequired())
                : false;
        return installable && Downloads.Impl.isStatusSuccess(status);
    }

    /**
     * Maps state to a display code. Success maps to 7, 6 or 4 for installState 2, 1 or 0; error
     * maps to 5, pause to 2, and active downloading to 3. Everything else maps to 1, including
     * success with any other installState.
     */
    public int getDisplayState() {
        if (Downloads.Impl.isStatusSuccess(status)) {
            if (installState == 2) {
                return 7;
            }
            if (installState == 1) {
                return 6;
            }
            if (installState == 0) {
                return 4;
            }
        } else if (Downloads.Impl.isStatusError(status)) {
            return 5;
        } else if (Downloads.Impl.isStatusPause(status)) {
            return 2;
        } else if (status != Downloads.Impl.STATUS_PENDING && Downloads.Impl.isDownloading(status)) {
            return 3;
        }
        return 1;
    }

    /**
     * Sets status to success before the path lookup. It then labels the views, reports, sets
     * installState to 1, opens the installer, and only then starts the receiver and timeout. If
     * anything throws, the exception is swallowed and the later steps are skipped.
     */
    public void install() {
        try {
            status = Downloads.Impl.STATUS_SUCCESS;
            String apkPath = DownloadHelper.getApkPath(SdkManager.getInstance().getContext(), downloadUrl);
            ThreadUtils.runOnUiThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (BaseAdView view : listeners) {
                        view.setInstallText(StringDecryptor.decrypt2(new byte[]{}, 126));
                    }
                }
            });
            ReportSender.reportInstall(adModel);
            installState = 1;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                installApk(SdkManager.getInstance().getContext(), apkPath);
            } else {
                openApk(SdkManager.getInstance().getContext(), apkPath);
            }
            // The registry is told to start listening before this package's receiver is added.
            InstallReceiverRegistry.getInstance().startListening();
            InstallReceiverRegistry.getInstance().register(packageName, installReceiver);
            scheduleTimeout();
        } catch (Exception ignored) {
        }
    }

    public boolean isIdle() {
        return status == Downloads.Impl.STATUS_PENDING;
    }

    /**
     * Same guard as resumeDownload; the pause request runs on a background thread.
     */
    public void pauseDownload() {
        if (isAppInstalled(status)) {
            return;
        }
        ThreadUtils.executeInBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().pause(downloadId);
            }
        });
    }

    /**
     * Re-enqueues the download on a background thread; retryTask calls it for each retry.
     */
    public void reinstall() {
        ThreadUtils.executeInBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                invokeEnqueue(AdDownloadTask.this);
            }
        });
    }

    public void reportStart() {
        if (startReported) {
            return;
        }
        startReported = true;
        ReportSender.reportStart(adModel, reportType, reportStep, deviceId);
    }

    /**
     * Sends the progress report with 1 and -1, once per task.
     */
    public void reportComplete() {
        if (completeReported) {
            return;
        }
        completeReported = true;
        ReportSender.reportProgress(adModel, 1, -1, deviceId);
    }

    /**
     * Stores the new status, updates labels on the UI thread and reports the change, all without
     * touching the guard flags.
     */
    public void updateStatus(int newStatus) {
        status = newStatus;
        ThreadUtils.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (BaseAdView view : listeners) {
                    view.setInstallText(StringDecoder.decode(new byte[]{}, 122));
                }
            }
        });
        ReportSender.reportStatusChange(adModel, deviceId);
    }

    /**
     * The order of checks matters: success wins over pause and downloading, and any status outside
     * the first four branches, such as pending, starts a download. The type argument is stored as
     * reportType only when starting or resuming.
     */
    public void handleStatusChange(int type, int step) {
        if (Downloads.Impl.isStatusSuccess(status)) {
            if (!installing.get()) {
                // The flag is set and cleared around the synchronous install() call, so it only
                // ignores a call made while that call is still running.
                installing.set(true);
                install();
                installing.set(false);
            }
        } else if (Downloads.Impl.isStatusPause(status)) {
            if (!resuming.get()) {
                resuming.set(true);
                reportType = type;
                resumeDownload();
            }
        } else if (Downloads.Impl.isDownloading(status)) {
            // A type of 14 never pauses an active download.
            if (type != 14 && !pausing.get()) {
                pausing.set(true);
                pauseDownload();
            }
        } else if (Downloads.Impl.isStatusError(status)) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (BaseAdView listener : listeners) {
                        listener.setInstallText(StringDecryptor.decrypt2(new byte[]{}, 219));
                    }
                }
            });
        } else if (!starting.get()) {
            // startDownload returns right away, because its work runs in the background;
            // reportStep is stored after it has been queued.
            starting.set(true);
            reportType = type;
            startDownload();
            reportStep = step;
        }
    }

    /**
     * Called when a download ends. If the file fails checkInstallable, the task aborts with a data
     * error, and abort schedules a retry. Otherwise it clears helper state, stores the status and
     * auto-installs if configured. cancelDownload then drops the download record and notification
     * and resets retryCount.
     */
    public void finishWithStatus(int newStatus) {
        if (adModel != null) {
            AppInfo info = adModel.getAppInfo();
            if (info != null && !DownloadHelper.checkInstallable(SdkManager.getInstance().getContext(), downloadUrl, info.isCheckRequired())) {
                abort(Downloads.Impl.STATUS_HTTP_DATA_ERROR);
                return;
            }
        }
        DownloadHelper.clearAll();
        status = newStatus;
        if (ConfigManager.getInstance().isAutoInstall()) {
            install();
        }
        cancelDownload();
    }

    /**
     * Used before API 24: the file path is appended to a prefix to form a direct file URI.
     */
    private void openApk(Context context, String filePath) {
        final Intent intent = new Intent(StringDecryptor.decrypt2(new byte[]{}, 137));
        intent.setDataAndType(Uri.parse(StringDecoder.decode(new byte[]{}, 25) + filePath), StringDecryptor.decrypt2(new byte[]{}, 2));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void installApk(Context context, String filePath) {
        // The authority is the host package name plus a suffix; getUriForFile throws
        // IllegalArgumentException unless a FileProvider with that authority is declared.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.decode(new byte[]{}, 123), new File(filePath));
        Intent intent = new Intent(StringDecryptor.decrypt2(new byte[]{}, 180));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Grants the receiving installer read access to the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, StringDecryptor.decrypt2(new byte[]{}, 16));
        context.startActivity(intent);
    }

    /**
     * Leaves status alone, because callers set it to pending first. It drops all listeners and the
     * receiver, so views must call addListener again to get updates.
     */
    private void resetState() {
        installState = 0;
        ThreadUtils.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (BaseAdView view : listeners) {
                    view.setInstallText(StringDecoder.decode(new byte[]{}, 6));
                }
            }
        });
        ReportSender.reportState(adModel, 0);
        listeners.clear();
        InstallReceiverRegistry.getInstance().unregister(packageName);
    }

    /**
     * The parameter hides the reportType field; only the argument is reported, and only once per
     * task.
     */
    public void reportDownload(int reportType) {
        if (progressReported) {
            return;
        }
        progressReported = true;
        ReportSender.reportProgress(adModel, 0, reportType, deviceId);
    }

    /**
     * Clears all three guards so the next handleStatusChange can act again. The running check uses
     * the argument, while the pause check reads the field at the time the UI runnable runs.
     */
    public void resetForStatus(int newStatus) {
        starting.set(false);
        resuming.set(false);
        pausing.set(false);
        status = newStatus;
        ThreadUtils.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (newStatus == Downloads.Impl.STATUS_RUNNING) {
                    for (BaseAdView listener : listeners) {
                        listener.setInstallText(StringDecoder.decode(new byte[]{}, 249));
                    }
                } else if (Downloads.Impl.isStatusPause(status)) {
                    for (BaseAdView view : listeners) {
                        view.setInstallText(StringDecryptor.decrypt2(new byte[]{}, 243));
                    }
                }
            }
        });
    }

    /**
     * The label is updated before the max check, so it changes even when no percentage can be
     * computed. For example, progress 512 of max 2048 gives 512 * 100 / 2048 = 25; max <= 0 is
     * skipped to avoid dividing by zero.
     */
    public void updateProgress(long progress, long max) {
        ThreadUtils.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (BaseAdView view : listeners) {
                    String text = view.getText().toString();
                    if (!StringDecryptor.decrypt2(new byte[]{}, 189).equals(text)) {
                        view.setInstallText(StringDecryptor.decrypt2(new byte[]{}, 186));
                    }
                }
                if (max <= 0) {
                    return;
                }
                long percent = progress * 100 / max;
                DownloadNotifier.getInstance().updateNotification(percent, appName);
            }
        });
    }

    /**
     * Cancels the download, clears its file state, and schedules retryTask on a worker thread
     * after 15 seconds. abort and retryTask together form the retry loop.
     */
    public void abort(int status) {
        this.status = status;
        ThreadUtils.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (BaseAdView view : listeners) {
                    view.setInstallText(StringDecoder.decode(new byte[]{}, 195));
                }
                DownloadNotifier.getInstance().cancelNotification();
            }
        });
        DownloadManager.getInstance().cancel(downloadId);
        DownloadHelper.clearDownload(downloadUrl);
        ThreadUtils.postDelayedOnWorker(retryTask, 15 * 1000L);
    }

    /**
     * Shows nothing when the name is empty or the SDK has no context.
     */
    public void showToast(String appName) {
        Context context = SdkManager.getInstance().getContext();
        if (!TextUtils.isEmpty(appName) && context != null) {
            Toast.makeText(context, StringDecryptor.decrypt2(new byte[]{}, 75) + appName, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToastMessage(String str) {
        Context context = SdkManager.getInstance().getContext();
        if (!TextUtils.isEmpty(str) && context != null) {
            Toast.makeText(context, str + StringDecryptor.decrypt2(new byte[]{}, 76), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Zeroing retryCount here means every cancel, including the one at the end of
     * finishWithStatus, restarts the retry budget.
     */
    public void cancelDownload() {
        retryCount.set(0);
        ThreadUtils.executeInBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().cancel(downloadId);
            }
        });
        ThreadUtils.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadNotifier.getInstance().cancelNotification();
            }
        });
    }

    /**
     * invokeComplete, invokeReset and invokeEnqueue forward to private methods; setStatus and
     * setDownloadId assign a field directly and return the assigned value.
     */
    public static void invokeComplete(AdDownloadTask task) {
        task.markComplete();
    }

    public static void invokeReset(AdDownloadTask task) {
        task.resetState();
    }

    public static void invokeEnqueue(AdDownloadTask task) {
        task.enqueueDownload();
    }

    public static int setStatus(AdDownloadTask task, int value) {
        task.status = value;
        return value;
    }

    public static long setDownloadId(AdDownloadTask task, long value) {
        task.downloadId = value;
        return value;
    }

    /**
     * Sets installState to 2, so a successful status now displays as 7. It deletes the file in the
     * background, reports state 1, and drops listeners and the receiver, after which the task no
     * longer updates any view.
     */
    private void markComplete() {
        installState = 2;
        ThreadUtils.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (BaseAdView view : listeners) {
                    view.setInstallText(StringDecryptor.decrypt2(new byte[]{}, 242));
                }
            }
        });
        ThreadUtils.executeInBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadHelper.clearDownload(downloadUrl);
            }
        });
        ReportSender.reportState(adModel, 1);
        listeners.clear();
        InstallReceiverRegistry.getInstance().unregister(packageName);
    }
}
