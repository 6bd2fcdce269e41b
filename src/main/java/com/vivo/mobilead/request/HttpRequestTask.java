/*
 * Performs one HTTP request described by an ApiRequest and returns the parsed result, resolving
 * the host through HttpDnsSDKService first when that is enabled. execute checks airplane mode and
 * encryption readiness and builds a form body for type 2. It then opens a connection through
 * openConnection and sends the body. On a 200 response it passes the stream and headers to the
 * request's parseResponse and deliver. Every other outcome ends in a RequestException or a
 * rethrown Error. executeWithRetry repeats execute up to a given count, and the four report fields
 * feed the report sent when DNS resolution returns no address.
 */
package com.vivo.mobilead.request;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.net.Uri;

import com.vivo.httpdns.HttpDnsSDKService;
import com.vivo.httpdns.http.TlsSniSocketFactory;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.util.ConnectionUtils;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.ReportSender;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * @Description: Http请求实现类
 */
public class HttpRequestTask extends BaseHttp {
    /**
     * Supplies the URL, type, parameters, charset, encryption state and parser; it must not be
     * null because execute uses it without a check.
     */
    private ApiRequest request;

    /**
     * Passed unchanged to ReportSender.reportHttpDnsFailure; all four stay null when the
     * one-argument constructor is used.
     */
    private String reportUrl;
    private String reportTag;
    private String reportExtra;
    private String reportAction;

    /**
     * Asks for HttpDNS resolution, which only happens when the config switch is also 1 and the
     * SystemUtils device check passes.
     */
    private boolean useHttpDns = false;


    /**
     * Static accessors let the anonymous SafeRunnable in execute read the enclosing task's report
     * fields when the report actually runs.
     */
    public static String getReportUrl(HttpRequestTask value) {
        return value.reportUrl;
    }

    public static String getReportTag(HttpRequestTask value) {
        return value.reportTag;
    }

    public static String getReportExtra(HttpRequestTask value) {
        return value.reportExtra;
    }

    public static String getReportAction(HttpRequestTask value) {
        return value.reportAction;
    }

    /**
     * Leaves HttpDNS off and every report field null.
     */
    public HttpRequestTask(ApiRequest request) {
        this.request = request;
    }

    public HttpRequestTask(ApiRequest request, boolean useHttpDns, String reportUrl, String reportTag, String reportExtra, String reportAction) {
        this.request = request;
        this.useHttpDns = useHttpDns;
        this.reportUrl = reportUrl;
        this.reportTag = reportTag;
        this.reportExtra = reportExtra;
        this.reportAction = reportAction;
    }


    /**
     * Returns whatever parseResponse produced, which may be null; deliver is called only for a
     * non-null result. After a non-200 status, or a logged EOFException, IOException or other
     * Exception, control reaches the end, where the connection is disconnected and
     * RequestException 40216 is thrown.
     */
    public Object execute() throws RequestException {
        // Airplane mode is only checked when SdkManager holds a context; without one the request
        // goes ahead.
        if (SdkManager.getInstance().getContext() != null) {
            boolean airplaneModeOn = ConnectionUtils.isAirplaneModeOn(SdkManager.getInstance().getContext());
            if (airplaneModeOn) {
                throw new RequestException(40216, StringDecryptor.decrypt(new byte[]{}, 67));
            }
        }

        String url = request.getUrl();

        // Fails with 402127 before any connection is opened when encryption is required but the
        // request reports it is not ready.
        if (request.isEncryptEnabled() && !request.isEncryptionOk()) {
            throw new RequestException(402127, StringDecoder.decode(new byte[]{}, 140));
        }
        String reqLog = StringDecoder.decode(new byte[]{}, 197) + url + StringDecryptor.decrypt(new byte[]{}, 22);
        Logger.d(StringDecoder.decode(new byte[]{}, 228), reqLog);

        int requestType = request.getType();
        // Only type 2 adds parameters; appendQueryParameter percent-encodes each pair, so
        // {"id":"7","q":"a b"} gives "id=7&q=a%20b" in HashMap order. A null map is treated like
        // an empty one so the loop cannot fail.
        Uri.Builder builder = new Uri.Builder();
        // POST sends the parameters as the form body
        if (requestType == 2) {
            Map<String, String> formParams = request.getParams();
            if (null == formParams) {
                formParams = new HashMap<String, String>();
            }
            for (Map.Entry<String, String> entry : formParams.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        String buildParams = builder.build().getEncodedQuery();
        String urlLog = StringDecryptor.decrypt(new byte[]{}, 100) + url;
        Logger.d(StringDecryptor.decrypt(new byte[]{}, 52), urlLog);
        BufferedOutputStream bos = null;
        HttpURLConnection connection = null;
        OutputStream out = null;
        InputStream in = null;
        try {
            // Parsed here so a malformed URL raises MalformedURLException, an IOException handled
            // by the IOException branch; the object is then used to read the host.
            URL urlObj = new URL(url);

            // use HttpDNS
            if (useHttpDns) {
                // All three conditions must hold for resolution; if any one fails, the connection
                // uses the original URL.
                if (ConfigManager.getInstance().getHttpDnsSwitch() == 1) {
                    if (SystemUtils.isVivoPhone()) {
                        String host = urlObj.getHost();
                        // request DNS api
                        String[] ips = HttpDnsSDKService.getIpsByHostSync(StringDecoder.decode(new byte[]{}, 93), host);
                        // A null or empty address array counts as a failure; otherwise only the
                        // first address is used.
                        if (ips != null && ips.length > 0) {
                            // DNS success
                            String ip = ips[0];

                            // 替换原始url中的host为解析出的ip地址
                            String ipUrl = url.replaceFirst(host, ip);

                            connection = openConnection(ipUrl, true, host);

                            // Sets a request property whose value is the original host name on the
                            // address-based connection.
                            connection.setRequestProperty(StringDecoder.decode(new byte[]{}, 50), host);
                        } else {
                            // DNS request failure
                            connection = openConnection(url);

                            // The failure report runs on a lightweight background thread, so this
                            // request continues at once on the original URL.
                            ThreadUtils.executeLightweight(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    // report httpdns failure log
                                    ReportSender.reportHttpDnsFailure(getReportUrl(HttpRequestTask.this), getReportTag(HttpRequestTask.this), getReportExtra(HttpRequestTask.this), getReportAction(HttpRequestTask.this));
                                }

                            });
                        }
                    } else {
                        connection = openConnection(url);
                    }
                } else {
                    connection = openConnection(url);
                }
            } else {
                connection = openConnection(url);
            }

            // Both timeouts are 10000 ms; a timeout raises an IOException and so ends in the 40216
            // failure.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (requestType == 2) {
                connection.setDoOutput(true);
                // Fixed-length streaming needs the exact byte count before writing. The count uses
                // the default charset while the write uses request.getCharset(); these agree
                // because the encoded query is plain ASCII.
                connection.setFixedLengthStreamingMode(buildParams.getBytes().length);
                connection.setRequestMethod(StringDecryptor.decrypt(new byte[]{}, 12));

                // Each stream is closed and set to null right after use, so the catch blocks do
                // not close it a second time.
                out = connection.getOutputStream();
                bos = new BufferedOutputStream(out);
                bos.write(buildParams.getBytes(request.getCharset()));
                bos.flush();
                bos.close();
                bos = null;

                out.close();
                out = null;
            } else if (requestType == 1) {
                // Type 1 sets its own method; any other type keeps the connection's default
                // method.
                connection.setRequestMethod(StringDecryptor.decrypt(new byte[]{}, 214));
            }

            // 获取参数请求结果
            Map<String, String> headerFields = HttpUtils.flattenHeaders(connection.getHeaderFields());
            String responseLog = StringDecryptor.decrypt(new byte[]{}, 170);
            // The first getResponseCode call sends the request if it has not been sent; the second
            // call returns the cached code.
            Logger.d(responseLog, StringDecryptor.decrypt(new byte[]{}, 249) + connection.getResponseCode());
            // Any status other than 200, including other 2xx codes, skips parsing and leads to the
            // final 40216 exception.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                in = connection.getInputStream();
                Object data;
                try {
                    // A RequestException from the parser is rethrown and reaches the outer
                    // RequestException handler, which disconnects before passing it on.
                    data = request.parseResponse(new EncryptedPayload(in, headerFields));
                    if (data != null) {
                        request.deliver(data);
                    }
                } catch (RequestException e) {
                    throw e;
                }
                // Releases the stream and connection here because the return skips the clean-up
                // that follows the catch blocks.
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        Logger.e(StringDecoder.decode(new byte[]{}, 120), StringDecryptor.decrypt(new byte[]{}, 66) + e);
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
                return data;
            }
            Logger.d(StringDecryptor.decrypt(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 115) + "false");
        } catch (RequestException e) {
            // the parser's own error goes to the caller as it is
            if (connection != null) {
                connection.disconnect();
            }
            throw e;
        } catch (EOFException e) {
            // EOFException must be caught before IOException because it is a subclass. Both
            // branches only log and close streams, and control then continues to the disconnect
            // and 40216 at the end.
            Logger.e(StringDecoder.decode(new byte[]{}, 33), StringDecoder.decode(new byte[]{}, 165), e);
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception closeError) {
                    Logger.e(StringDecoder.decode(new byte[]{}, 235), StringDecoder.decode(new byte[]{}, 4) + closeError);
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception closeError) {
                    Logger.e(StringDecryptor.decrypt(new byte[]{}, 56), StringDecryptor.decrypt(new byte[]{}, 64) + closeError);
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception closeError) {
                    Logger.e(StringDecoder.decode(new byte[]{}, 185), StringDecoder.decode(new byte[]{}, 141) + closeError);
                }
            }
        } catch (IOException e) {
            Logger.e(StringDecryptor.decrypt(new byte[]{}, 82), StringDecryptor.decrypt(new byte[]{}, 218), e);
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception closeError) {
                    Logger.e(StringDecoder.decode(new byte[]{}, 66), StringDecryptor.decrypt(new byte[]{}, 146) + closeError);
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception closeError) {
                    Logger.e(StringDecoder.decode(new byte[]{}, 61), StringDecoder.decode(new byte[]{}, 3) + closeError);
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception closeError) {
                    Logger.e(StringDecryptor.decrypt(new byte[]{}, 94), StringDecryptor.decrypt(new byte[]{}, 165) + closeError);
                }
            }
        } catch (Exception e) {
            // Runtime exceptions are logged and handled the same way as the I/O cases, so a caller
            // sees them only as 40216.
            Logger.e(StringDecoder.decode(new byte[]{}, 115), StringDecryptor.decrypt(new byte[]{}, 82), e);
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception closeError) {
                    Logger.e(StringDecoder.decode(new byte[]{}, 111), StringDecoder.decode(new byte[]{}, 107) + closeError);
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception closeError) {
                    Logger.e(StringDecryptor.decrypt(new byte[]{}, 119), StringDecoder.decode(new byte[]{}, 248) + closeError);
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception closeError) {
                    Logger.e(StringDecoder.decode(new byte[]{}, 21), StringDecryptor.decrypt(new byte[]{}, 250) + closeError);
                }
            }
        } catch (Throwable t) {
            // release everything, then pass the error on
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception closeError) {
                    Logger.e(StringDecryptor.decrypt(new byte[]{}, 36), StringDecryptor.decrypt(new byte[]{}, 219) + closeError);
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception closeError) {
                    Logger.e(StringDecoder.decode(new byte[]{}, 53), StringDecoder.decode(new byte[]{}, 170) + closeError);
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception closeError) {
                    Logger.e(StringDecryptor.decrypt(new byte[]{}, 141), StringDecryptor.decrypt(new byte[]{}, 248) + closeError);
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            // The earlier catches take every checked exception and all Exceptions, so only Errors
            // reach this point, and the rethrow compiles without declaring Throwable.
            throw t;
        }
        // Reached after a non-200 status or a logged exception; the connection is released before
        // the generic failure is thrown.
        if (connection != null) {
            connection.disconnect();
        }
        throw new RequestException(40216, StringDecoder.decode(new byte[]{}, 45));
    }


    /**
     * Makes up to maxTryTimes attempts with no delay and returns the first result. Each
     * RequestException is logged and counts as one try, e.g. 3 allows tries 0, 1 and 2 before a
     * new 40216 is thrown. A value of 0 or less throws without any request, and Errors from
     * execute pass straight through.
     */
    public Object executeWithRetry(int maxTryTimes) throws RequestException {
        int currentRetryTime = 0;
        while (true) {
            if (currentRetryTime < maxTryTimes) {
                try {
                    String tryCount = StringDecryptor.decrypt(new byte[]{}, 214) + currentRetryTime;
                    Logger.d(StringDecryptor.decrypt(new byte[]{}, 18), tryCount);
                    return execute();
                } catch (RequestException e) {
                    Logger.e(StringDecryptor.decrypt(new byte[]{}, 67), StringDecoder.decode(new byte[]{}, 194));
                    currentRetryTime++;
                }
            } else {
                throw new RequestException(40216, StringDecryptor.decrypt(new byte[]{}, 18));
            }
        }
    }

    private HttpURLConnection openConnection(String url) throws IOException {
        // useHost false makes HTTPS connections take the HttpUtils socket factory, so the empty
        // host is never read.
        return openConnection(url, false, "");
    }

    /**
     * With useHost, HTTPS connections get a TlsSniSocketFactory built on this connection and a
     * verifier that checks the certificate against the original host rather than the address in
     * the URL. Plain HTTP connections are returned unchanged.
     */
    private HttpURLConnection openConnection(String url, final boolean useHost, final String host) throws IOException {
        URL urlObj = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) urlObj.openConnection();
        if (connection instanceof HttpsURLConnection) {
            if (useHost) {
                HttpsURLConnection httpsConn = (HttpsURLConnection) connection;
                httpsConn.setSSLSocketFactory(new TlsSniSocketFactory(httpsConn));
                httpsConn.setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        // 手动判断host
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
                    }

                });
            } else {
                HttpUtils.applyTlsSocketFactory((HttpsURLConnection) connection);
            }
        }

        return connection;
    }

}
