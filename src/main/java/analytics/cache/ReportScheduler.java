/*
 * Runs a repeating upload on the main-thread handler: start reads the interval in seconds from
 * ConfigStore, and each run uploads and then reposts itself until stop removes it.
 */
package analytics.cache;

import app.asset.MainThreads;
import app.database.LogUploader;
import app.net.ConfigStore;

// Uploads the waiting analytics records at the configured interval while started
public class ReportScheduler implements Runnable {

    private static final ReportScheduler instance = new ReportScheduler();
    private long intervalMillis;

    public static ReportScheduler getInstance() {
        return instance;
    }

    public void start() {
        // Removing any pending run first keeps a restart from leaving two runs in the queue.
        stop();
        // Seconds to milliseconds; for example, 30 gives 30000.
        intervalMillis = ConfigStore.getInstance().getUploadInterval() * 1000L;
        MainThreads.getHandler().postDelayed(this, intervalMillis);
    }

    public void stop() {
        MainThreads.getHandler().removeCallbacks(this);
    }

    @Override
    public void run() {
        LogUploader.getInstance().uploadNow();
        MainThreads.getHandler().postDelayed(this, intervalMillis);
    }
}
