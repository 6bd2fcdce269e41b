/*
 * Runs one HTTP request and reports its outcome to a ResponseListener. doTask opens the connection
 * and sends the params, plus a signing entry from UrlHelpers, as a form or JSON body. It then
 * parses an HTTP 200 body as JSON through the ResponseParser, hands the raw stream to a
 * StreamResponseListener, or reports a LoadError. Exceptions report code 0, a parse failure code
 * 1, and an unusable response code 2.
 */
package com.vivo.unionsdk.request;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.text.TextUtils;

import com.vivo.unionsdk.account.StartupHelper;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpDataTask extends SafetyTask {

    private static final Charset CHARSET = StandardCharsets.UTF_8;
    // 1 selects POST, anything else GET
    private int requestMethod = 0;
    /**
     * Sent as the request body when non-null; doTask may add the signing entry to this same map,
     * so the caller's map changes too.
     */
    private HashMap<String, String> params;
    private String url;
    private ResponseListener listener;
    private ResponseParser parser;
    private boolean useJsonBody = false;

    public HttpDataTask(HashMap<String, String> params, int method, String url, ResponseListener listener, ResponseParser parser) {
        this.params = params;
        this.url = url;
        this.listener = listener;
        this.parser = parser;
        requestMethod = method;
    }

    /**
     * Each pair becomes key=value followed by '&', with both parts URL-encoded in UTF-8 and a null
     * value written as empty; e.g. a="x y", b=null yields a=x+y&b=& in map order.
     */
    private String encodeForm(Map<String, String> params) {
        StringBuilder formEncoded = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                formEncoded.append(URLEncoder.encode(entry.getKey(), CHARSET.name()))
                        .append('=')
                        .append(entry.getValue() == null ? "" : URLEncoder.encode(entry.getValue(), CHARSET.name()))
                        .append('&');
            }
        } catch (UnsupportedEncodingException ex) {
            // shouldn't happen: every system must support UTF-8
            return "";
        }
        return formEncoded.toString();
    }

    @Override
    public void doTask() {
        // When startup is not enabled, no request is made and the listener gets no callback.
        if (!StartupHelper.getInstance().isEnabled()){
            return;
        }

        HttpURLConnection connection = null;
        InputStream inputStream = null;
        try {
            URL requestUrl = new URL(url);
            connection = (HttpURLConnection) requestUrl.openConnection();
            if (requestMethod == 1) {
                connection.setRequestMethod(StringDecoder.decode(new byte[]{}, 63));
            } else {
                connection.setRequestMethod(StringDecryptor.decrypt2(new byte[]{}, 107));
            }
            connection.setConnectTimeout(5000);
            connection.setDoInput(true);
            connection.setInstanceFollowRedirects(true);
            if (useJsonBody) {
                connection.setRequestProperty(StringDecoder.decode(new byte[]{}, 151), StringDecryptor.decrypt2(new byte[]{}, 224));

            }
            if (params != null) {
                String[] strings = UrlHelpers.getSignParamForPostRequest(params);
                String paramKey = null;
                String paramValue = null;
                // The signing pair is taken from the first two array elements and added only when
                // both are non-empty; a shorter array adds nothing.
                if (strings.length > 1) {
                    paramKey = strings[0];
                    paramValue = strings[1];
                }

                if (!TextUtils.isEmpty(paramKey) && !TextUtils.isEmpty(paramValue)) {
                    params.put(paramKey, paramValue);
                }
                // Output must be enabled and the body written before getResponseCode, which sends
                // the request.
                connection.setDoOutput(true);
                PrintWriter out = new PrintWriter(connection.getOutputStream());
                if(useJsonBody) {
                    JSONObject jsonObject = new JSONObject(params);
                    out.write(jsonObject.toString());
                } else {
                    out.write(encodeForm(params));
                }
                out.flush();
                out.close();
            }

            int responseCode = connection.getResponseCode();
            // A 200 response is parsed only when a parser is set; any exception while building the
            // JSON or parsing it reports code 1 rather than code 0.
            if (responseCode == HttpURLConnection.HTTP_OK && parser != null) {
                // 正常加载数据
                inputStream = connection.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, CHARSET));

                StringBuilder stringBuilder = new StringBuilder();
                String line;
                // Every line, including the last, is followed by a decoded separator string before
                // the text goes to JSONObject.
                while ((line = br.readLine()) != null) {
                    stringBuilder.append(line)
                            .append(StringDecoder.decode(new byte[]{}, 102));
                }
                try {
                    JSONObject json = new JSONObject(stringBuilder.toString());
                    ResponseData bean = parser.parseData(json);
                    if (null != listener) {
                        listener.onDataLoadSucceeded(bean);
                    }
                } catch (Exception e) {
                    if (null != listener) {
                        listener.onDataLoadFailed(new LoadError(1));
                    }
                    LOG.e(StringDecoder.decode(new byte[]{}, 20), StringDecoder.decode(new byte[]{}, 236), e);
                }
            } else if (listener instanceof StreamResponseListener) {
                // stream listeners get the raw response even when it is not parsed
                inputStream = connection.getInputStream();
                // The early return still runs the finally block, and that block closes the stream
                // once onStreamReceived returns, so the listener must read it before returning.
                if (inputStream == null) {
                    listener.onDataLoadFailed(new LoadError(2));
                    return;
                }
                ((StreamResponseListener) listener).onStreamReceived(inputStream);
            } else if (listener != null) {
                listener.onDataLoadFailed(new LoadError(2));
            }
        } catch (Exception e) {
            // Covers a bad URL, connection and I/O failures, and errors while reading the body;
            // each reports code 0.
            if (null != listener) {
                listener.onDataLoadFailed(new LoadError(0));
            }
            LOG.e(StringDecryptor.decrypt2(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 187), e);
        } finally {
            try {
                // A failing close also reports code 0, even when a success or failure callback has
                // already run.
                if (null != inputStream) {
                    inputStream.close();
                }
            } catch (IOException e) {
                LOG.e(StringDecoder.decode(new byte[]{}, 58), StringDecoder.decode(new byte[]{}, 225), e);
                if(null != listener) {
                    listener.onDataLoadFailed(new LoadError(0));
                }
            }
            if (null != connection) {
                connection.disconnect();
            }
        }
    }
}
