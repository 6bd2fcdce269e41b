/*
 * Keeps every started download in a map keyed by an id drawn from a counter that starts at 1, and
 * runs each fetch as a task on the shared thread pool. Pause, resume and cancel only change a
 * download's volatile status or submit a new task. The running task notices these changes by
 * comparing a generation number and the status between reads. The failure path hands the context
 * saved by init to the network checker.
 */
package com.vivo.ic.dm;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.ic.dm.config.ConfigManager;
import com.vivo.ic.dm.config.NetworkChecker;
import com.vivo.ic.dm.thread.ThreadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

// Each download fetches its uri on the thread pool into the file named by its hint; pause stops it,
// resume fetches it anew, cancel drops it and its file. A download that fails while the network
// probe finds no network waits for the network (paused) instead of failing.
public class DownloadManager {
    private static final DownloadManager instance = new DownloadManager();
    private final Map<Long, Download> downloads = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(1);
    private volatile Context context;

    public static DownloadManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context rather than the one passed in, then starts the config
        // manager and network checker with it.
        this.context = context.getApplicationContext();
        ConfigManager.getInstance().init(this.context);
        NetworkChecker.getInstance().ensureStarted(this.context);
    }

    public boolean isInit() {
        return context != null;
    }

    public long start(ContentValues values) {
        String uri = values.getAsString(Downloads.Impl.COLUMN_URI);
        String path = values.getAsString(Downloads.Impl.COLUMN_FILE_NAME_HINT);
        if (TextUtils.isEmpty(uri) || TextUtils.isEmpty(path)) {
            return -1L;
        }
        Download download = new Download(nextId.getAndIncrement(), uri, new File(path));
        downloads.put(download.id, download);
        download.begin();
        return download.id;
    }

    public long findId(String uri) {
        for (Download download : downloads.values()) {
            if (download.uri.equals(uri)) {
                return download.id;
            }
        }
        return -1L;
    }

    public void pause(long id) {
        Download download = downloads.get(id);
        // Only a running download pauses. The status change alone makes the fetch loop stop at its
        // next check, and the partial file stays on disk.
        if (download != null && download.status == Downloads.Impl.STATUS_RUNNING) {
            download.status = Downloads.Impl.STATUS_PAUSED_BY_APP;
        }
    }

    public void resume(long id) {
        Download download = downloads.get(id);
        // Any status from 193 to 196 can resume, including waiting for network. begin starts a
        // fresh fetch that rewrites the file from its start.
        if (download != null && Downloads.Impl.isStatusPause(download.status)) {
            download.begin();
        }
    }

    public void cancel(long id) {
        Download download = downloads.remove(id);
        if (download != null) {
            // Setting PENDING makes a running fetch stop and delete the file in its finally block
            // as well, so the file is removed even if the fetch was still writing.
            download.status = Downloads.Impl.STATUS_PENDING;
            download.file.delete();
        }
    }

    private class Download {
        final long id;
        final String uri;
        final File file;
        volatile int status = Downloads.Impl.STATUS_PENDING;
        volatile int generation;

        Download(long id, String uri, File file) {
            this.id = id;
            this.uri = uri;
            this.file = file;
        }

        void begin() {
            status = Downloads.Impl.STATUS_RUNNING;
            // Each begin gets a new generation, so a task left over from before a pause sees a
            // different number and stops, even though the status is running again. For example,
            // pause then resume moves the generation from 1 to 2, and the old task, holding 1,
            // quits.
            final int gen = ++generation;
            ThreadManager.getInstance().execute(() -> fetch(gen));
        }

        private boolean current(int gen) {
            return gen == generation && status == Downloads.Impl.STATUS_RUNNING;
        }

        private void fetch(int gen) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
                file.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    // The check runs both before and after each read, so a pause or cancel during
                    // a blocking read keeps that chunk out of the file.
                    while (current(gen) && (read = in.read(buffer)) != -1 && current(gen)) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    connection.disconnect();
                    if (status == Downloads.Impl.STATUS_PENDING) {
                        file.delete();
                    }
                }
                if (current(gen)) {
                    status = Downloads.Impl.STATUS_SUCCESS;
                }
            } catch (Exception e) {
                // Errors from a stale task are ignored. With a network the download fails with
                // 495; without one it moves to 195, which resume accepts.
                if (current(gen)) {
                    status = NetworkChecker.getInstance().isAvailable(context)
                            ? Downloads.Impl.STATUS_HTTP_DATA_ERROR : Downloads.Impl.STATUS_WAITING_FOR_NETWORK;
                }
            }
        }
    }
}
