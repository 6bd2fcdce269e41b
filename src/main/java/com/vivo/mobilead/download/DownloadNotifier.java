/*
 * Shows and clears one download-progress notification under a fixed id, so each update replaces
 * the last one instead of adding another. Both calls fetch the NotificationManager through
 * SdkManager's context, and they do nothing while that context is null.
 */
package com.vivo.mobilead.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.vivo.mobilead.manager.SdkManager;

public class DownloadNotifier {
    private static final DownloadNotifier instance = new DownloadNotifier();
    private static final String CHANNEL = "ad_download";
    private static final int ID = 0x5d1;

    public static DownloadNotifier getInstance() {
        return instance;
    }

    // The download's progress in the notification bar
    public void updateNotification(long percent, String appName) {
        NotificationManager manager = getManager();
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        // From Android O on, a notification needs a channel. Creating the low-importance channel
        // again with the same id does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(SdkManager.getInstance().getContext(), CHANNEL);
        } else {
            builder = new Notification.Builder(SdkManager.getInstance().getContext());
        }
        builder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(appName)
                .setProgress(100, (int) percent, false)
                .setOngoing(true);
        manager.notify(ID, builder.build());
    }

    public void cancelNotification() {
        NotificationManager manager = getManager();
        if (manager != null) {
            manager.cancel(ID);
        }
    }

    private NotificationManager getManager() {
        Context context = SdkManager.getInstance().getContext();
        return context == null ? null : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
