/*
 * Sends a POST with a JSON body and retries it on failure. send stores the RequestBuilder, and
 * post copies it and the body into a ResponseCallback's State and queues that callback as a
 * ThreadTask. run then opens the connection on that task's thread. A 200 reply goes to onResponse,
 * while any other code or an exception goes to onFailure, which re-queues the same callback until
 * State.max attempts are used. send must be called before post, because post reads the stored
 * request's url.
 */
package com.vivo.mobilead.antifraud.http;

import com.vivo.mobilead.antifraud.threads.ThreadTask;
import com.vivo.mobilead.request.HttpUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpSender {
    private static final int MAX_ATTEMPTS = 3;
    private RequestBuilder request;

    public HttpSender send(RequestBuilder request) {
        this.request = request;
        return this;
    }

    // Posts the body on the callback's thread; rejected marks a body that the server's success does not confirm
    public void post(byte[] body, boolean rejected, Object headers, ResponseCallback<?> callback) {
        // The same callback object is queued again on each retry, so its State carries the body
        // and the attempt count from one attempt to the next.
        callback.request = request;
        callback.state.body = body;
        callback.state.rejected = rejected;
        callback.state.count = 0;
        callback.state.max = MAX_ATTEMPTS;
        callback.state.tag = request.url == null ? "" : request.url;
        callback.execute();
    }

    public static final class State {
        public boolean rejected;
        public int count;
        public int max;
        public byte[] body;
        public String tag;
    }

    public static abstract class ResponseCallback<T> extends ThreadTask {
        public final State state = new State();
        private RequestBuilder request;

        public ResponseCallback(boolean async, int type) {
            super(async, type);
        }

        public abstract void onResponse(String response);

        // Sends again while attempts are left; true once the request has failed for good
        public boolean onFailure(String response, int code) {
            // With max 3, a failure at count 0 or 1 queues another send and a failure at count 2
            // ends it, so three posts are made in all.
            if (state.count + 1 < state.max) {
                state.count++;
                execute();
                return false;
            }
            return true;
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(request.url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("appId", request.appId);
                OutputStream out = connection.getOutputStream();
                out.write(state.body);
                out.close();
                int code = connection.getResponseCode();
                // Codes of 400 and over carry their text in the error stream. Either stream may be
                // null, and then the text is empty.
                InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                String text = in == null ? "" : new String(HttpUtils.readStream(in), "UTF-8");
                if (code == HttpURLConnection.HTTP_OK) {
                    onResponse(text);
                } else {
                    onFailure(text, code);
                }
            } catch (Exception e) {
                // Any exception thrown while connecting, writing or reading counts as a failed
                // attempt with code 0.
                onFailure(e.toString(), 0);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
