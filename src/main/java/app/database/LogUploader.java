/*
 * Keeps records as JSON strings in an in-memory list and posts them over OkHttp to the url that
 * init reads. sendEvent and upload post one record at once. saveRecord and cacheRecord only queue,
 * and start or uploadNow sends the whole queue as one request. A batch that cannot be built, fails
 * in transit or gets a non-2xx reply goes back to the queue.
 */
package app.database;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.asset.PrefsStore;
import app.cipher.StringDecoder;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

// The queue of analytics records and their upload to the analytics server; records that fail to go wait for the next upload
public class LogUploader {

    private static final LogUploader instance = new LogUploader();
    private final OkHttpClient client = new OkHttpClient();
    private final List<String> records = new ArrayList<>();
    /**
     * Empty until init runs; a post with an unusable url fails in Request.Builder, and its records
     * go back to the queue.
     */
    private String url = "";

    public static LogUploader getInstance() {
        return instance;
    }

    // The server's address: the one in the preferences, else the app's own
    public void init(Context context) {
        // The first decoded string is the preference key, and the second is the value used when
        // that key is unset.
        url = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 150), StringDecoder.decode(new byte[]{}, 151));
    }

    public void sendEvent(String eventId, Map<String, Object> params) {
        upload(eventId, new JSONObject(params).toString());
    }

    public synchronized void saveRecord(String eventId, String json) {
        records.add(json);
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
        if (!records.isEmpty()) {
            // Copied and cleared under the lock, so records queued during the request wait for the
            // next upload.
            List<String> batch = new ArrayList<>(records);
            records.clear();
            post(batch);
        }
    }

    public void upload(String eventId, String json) {
        post(Collections.singletonList(json));
    }

    // Posts the records as one JSON array; those that the server does not take go back to the queue
    private void post(final List<String> batch) {
        Request request;
        try {
            request = new Request.Builder().url(url)
                    .post(RequestBody.create("[" + TextUtils.join(",", batch) + "]", MediaType.get("application/json")))
                    .build();
        } catch (IllegalArgumentException e) {
            requeue(batch);
            return;
        }
        // enqueue returns at once, and the callbacks run on OkHttp's threads, which is why requeue
        // takes the lock.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                requeue(batch);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    requeue(batch);
                }
                response.close();
            }
        });
    }

    private synchronized void requeue(List<String> batch) {
        // Requeued records go after any queued meanwhile, so their original order is not kept
        // across retries.
        records.addAll(batch);
    }
}
