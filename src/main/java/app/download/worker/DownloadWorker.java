/*
 * Reads a url, a file path and an id from the work input, and copies the url's stream into the
 * file. It then posts a TaskEvent with 0 and the path, and opens the file. Any exception inside
 * the try posts a TaskEvent with -1 and the exception text, and the work fails.
 */
package app.download.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

import app.asset.FileOpener;
import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

// Downloads the url of a TaskScheduler request to its path, reports the end as a TaskEvent and opens the file
public class DownloadWorker extends Worker {

    public DownloadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        String url = getInputData().getString(StringDecoder.decode(new byte[]{}, 33));
        File file = new File(getInputData().getString(StringDecryptor.decrypt2(new byte[]{}, 12)));
        // A missing id reads as 0.
        long id = getInputData().getLong(StringDecryptor.decrypt2(new byte[]{}, 142), 0);
        try (InputStream in = new URL(url).openStream()) {
            File parent = file.getParentFile();
            if (parent != null) {
                // A folder that cannot be made surfaces as FileOutputStream throwing into the
                // catch.
                parent.mkdirs();
            }
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            // Sent once the output stream has closed; a later FileOpener exception still adds a -1
            // event.
            EventBus.getDefault().post(new TaskEvent(id, 0, file.getPath()));
            FileOpener.open(getApplicationContext(), file);
            return Result.success();
        } catch (Exception e) {
            EventBus.getDefault().post(new TaskEvent(id, -1, e.toString()));
            return Result.failure();
        }
    }
}
