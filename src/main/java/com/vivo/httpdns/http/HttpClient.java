/*
 * execute() builds the URL from the request, checks the provider parameters against the config,
 * and opens one connection with 10-second timeouts and the given TLS settings. It returns the
 * code, the message and the UTF-8 body. Failures before a status arrives become HttpException. A
 * failure while reading the body is kept in the response instead, so the caller still gets the
 * status code.
 */
package com.vivo.httpdns.http;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.util.RequestPolicy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * One GET of a request's URL.
 */
public class HttpClient {
    private static final int TIMEOUT_MS = 10000;

    private final HttpRequest2 request;
    private final Config config;
    private final SSLSocketFactory sslSocketFactory;
    private final HostnameVerifier hostnameVerifier;

    public HttpClient(HttpRequest2 request, Config config, SSLSocketFactory sslSocketFactory,
                      HostnameVerifier hostnameVerifier) {
        this.request = request;
        this.config = config;
        this.sslSocketFactory = sslSocketFactory;
        this.hostnameVerifier = hostnameVerifier;
    }

    public HttpResponse execute() throws HttpException {
        String url = request.getUrl();
        // Null when the request has no server at its current index, so no connection is attempted.
        if (url == null) {
            throw new HttpException("no server for " + request.getHost());
        }
        if (!RequestPolicy.isProviderParamsValid(request, request.getParams(), config)) {
            throw new HttpException("provider params missing for " + request.getHost());
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // The TLS factory and verifier apply only to HTTPS connections; a plain HTTP URL never
            // uses them.
            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
                ((HttpsURLConnection) connection).setHostnameVerifier(hostnameVerifier);
            }
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            HttpResponse response = new HttpResponse();
            // getResponseCode() sends the request and waits for the status line, which is why both
            // timeouts are set before it.
            response.code = connection.getResponseCode();
            response.message = connection.getResponseMessage();
            try {
                // For codes of 400 and up the body is in the error stream, which may be null;
                // read() turns null into empty text.
                response.body = read(response.code < 400 ? connection.getInputStream() : connection.getErrorStream());
            } catch (IOException e) {
                // A body failure does not throw: the response keeps its code and message, with the
                // exception attached.
                response.exception = new HttpException(e);
            }
            return response;
        } catch (IOException | RuntimeException e) {
            throw new HttpException(e);
        } finally {
            if (connection != null) {
                // Runs on every path, after the body is read or the failure caught.
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4096-byte blocks until end of stream and decodes only at the end, so a
            // multi-byte character split across two blocks stays whole.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // Closes the stream even when a read fails.
            in.close();
        }
    }
}
