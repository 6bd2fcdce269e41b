package app.database;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.log.LogHelper;

/**
 * Stand-in for the upload of analytics records to the analytics server, which is not part of the
 * project: records wait in a queue until an upload, and each upload goes to the log.
 */
public class LogUploader {

    private static final LogUploader instance = new LogUploader();
    private final List<String[]> records = new ArrayList<>();
    public int uploaded;

    public static LogUploader getInstance() {
        return instance;
    }

    public void init(Context context) {
    }

    public void sendEvent(String eventId, Map<String, Object> params) {
        upload(eventId, new JSONObject(params).toString());
    }

    public synchronized void saveRecord(String eventId, String json) {
        records.add(new String[]{eventId, json});
    }

    public void cacheRecord(String eventId, String json) {
        saveRecord(eventId, json);
    }

    public synchronized int getCachedCount() {
        return records.size();
    }

    public void start() {
        uploadNow();
    }

    public synchronized void uploadNow() {
        for (String[] record : records) {
            upload(record[0], record[1]);
        }
        records.clear();
    }

    public synchronized void upload(String eventId, String json) {
        uploaded++;
        LogHelper.info("LogUploader", eventId + " " + json);
    }
}
