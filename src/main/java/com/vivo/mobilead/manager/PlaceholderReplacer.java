/*
 * Sends again the failed report URLs kept in the database. reload and replace run on one
 * single-thread executor, so a reload queued before a replace has filled the pending list before
 * that list is sent. send checks a report's URL with UrlChecker and keeps the database in step
 * with the result. The static replace swaps text inside a string and returns null for null text.
 */
package com.vivo.mobilead.manager;

import com.vivo.mobilead.data.AdInfo;
import com.vivo.mobilead.data.DatabaseManager;
import com.vivo.mobilead.request.UrlChecker;
import com.vivo.mobilead.util.ReportSender;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PlaceholderReplacer {
    private static final PlaceholderReplacer instance = new PlaceholderReplacer();
    private final List<AdInfo> pending = new CopyOnWriteArrayList<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static PlaceholderReplacer getInstance() {
        return instance;
    }

    public static String replace(String text, String key, String value) {
        return text == null ? null : text.replace(key, value);
    }

    // Loads the reports that wait in the database
    public void reload() {
        worker.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                pending.clear();
                pending.addAll(DatabaseManager.getInstance().loadEntries());
            }
        });
    }

    // Sends the loaded reports again
    public void replace() {
        worker.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdInfo info : pending) {
                    send(info, false);
                }
                // Clearing after the loop leaves nothing pending; reports that failed again stay
                // in the database for the next reload.
                pending.clear();
            }
        });
    }

    // A sent report leaves the database; a new one that fails goes in, an old one is kept with its count
    public void send(AdInfo info, boolean isNew) {
        // isNew picks the database step. An old report that is sent is deleted, a new one that
        // fails is inserted, and an old one that fails is updated. A new report that is sent never
        // touches the database.
        boolean sent = new UrlChecker(false, "", "", "", "").isReachable(info.getRawText());
        if (sent && !isNew) {
            DatabaseManager.getInstance().deleteEntry(info);
        } else if (!sent && isNew) {
            DatabaseManager.getInstance().insertEntry(info);
        } else if (!sent) {
            DatabaseManager.getInstance().updateEntry(info);
        }
    }

    public void report(Throwable error, boolean encrypt, String adSource, String adId, String adType) {
        ReportSender.send("requestError", String.valueOf(error), encrypt, adSource, adId, adType);
    }
}
