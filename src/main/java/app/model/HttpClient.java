/*
 * Sends asynchronous GET requests through one OkHttp client. The client's connect, read and write
 * timeouts, in seconds, and its fixed headers come from a Settings object. request builds the URL
 * with the params as query parameters, tags the call and queues it. On OkHttp's thread, the body
 * text and the request URL then go to the callback. getInstance offers a shared instance built
 * with default Settings.
 */
package app.model;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

// GET requests, the params in the query, with the timeouts and headers of the settings; the answer's text is the label of a RequestInfo
public class HttpClient {

    private static final HttpClient instance = new HttpClient(new Settings());

    private final Settings settings;
    private final OkHttpClient client;

    public HttpClient(Settings settings) {
        this.settings = settings;
        client = new OkHttpClient.Builder()
                .connectTimeout(settings.timeout, TimeUnit.SECONDS)
                .readTimeout(settings.readTimeout, TimeUnit.SECONDS)
                .writeTimeout(settings.writeTimeout, TimeUnit.SECONDS)
                .build();
    }

    public static HttpClient getInstance() {
        return instance;
    }

    // Answers the callback when the server answers; a url that is no http(s) url gets no answer
    public void request(String url, Map<String, String> params, final AdRequestHandler.AdRequestCallback callback, String tag) {
        Request.Builder builder = new Request.Builder();
        try {
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    // addQueryParameter percent-encodes each key and value, so a param q with
                    // value "a b" ends up as ?q=a%20b.
                    urlBuilder.addQueryParameter(param.getKey(), param.getValue());
                }
            }
            builder.url(urlBuilder.build());
        } catch (IllegalArgumentException e) {
            return;
        }
        for (Map.Entry<String, String> header : settings.headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        client.newCall(builder.tag(tag).build()).enqueue(new Callback() {
            // Network errors and timeouts end here, and the callback is never called for them, so
            // callers must not wait for an answer.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                RequestInfo info = new RequestInfo();
                // string() reads the whole body into memory and closes it. A non-2xx response
                // still reaches the callback, with its error body as the label.
                info.setLabel(response.body().string());
                // The name is the request URL, including the query built above.
                info.setName(call.request().url().toString());
                callback.onResponse(info);
            }
        });
    }
}
