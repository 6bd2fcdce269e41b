/*
 * Probes whether a URL answers with a 200–399 status and returns true only then. When HttpDNS is
 * enabled, the host is resolved to an IP and the URL is rewritten to it. The original host is sent
 * as a request property, and for HTTPS it is used for SNI and certificate checks. If DNS
 * resolution yields no address, the probe falls back to the original URL and a report built from
 * the constructor strings is sent in the background. Every exception is logged and leads to false.
 */
package com.vivo.mobilead.request;

import O0oO.O0oO.O0oO.Oo0o0o.Oo0o0o.O0oO_2;
import O0oO.O0oO.O0oO.Oo0o0o.Oo0o0o.Oo0o0o_2;

import android.content.Context;

import com.vivo.httpdns.HttpDnsSDKService;
import com.vivo.httpdns.http.TlsSniSocketFactory;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.util.ConnectionUtils;
import com.vivo.mobilead.util.DeviceInfoHolder;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.ReportSender;
import com.vivo.mobilead.util.StreamUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class UrlChecker extends BaseHttp {

    /**
     * Only one of three conditions for the HttpDNS path; the config switch and device check must
     * also pass.
     */
    private boolean useHttpDns = false;
    /**
     * These four report values are used only in the fallback report when HttpDNS returns no IP.
     */
    private String reportUrl;
    private String reportTag;
    private String reportData;
    private String reportSource;

    public UrlChecker(boolean useHttpDns, String reportUrl, String reportTag, String reportData, String reportSource) {
        this.useHttpDns = useHttpDns;
        this.reportUrl = reportUrl;
        this.reportTag = reportTag;
        this.reportData = reportData;
        this.reportSource = reportSource;
    }

    public boolean isReachable(String url) {

        // When the context is null the network check is skipped and the probe is still attempted.
        Context context = SdkManager.getInstance().getContext();
        //没有网络时 直接返回false
        if (context != null) {
            if (ConnectionUtils.isNetworkUnavailable(SdkManager.getInstance().getContext())) {
                return false;
            }
        }
        HttpURLConnection urlConnection = null;
        boolean success = false;
        // Stays "" unless the HttpDNS path runs.
        String host = "";
        try {
            String urlStr = url;
            // A malformed URL throws here (an IOException), which is caught below and gives false.
            URL originUrl = new URL(urlStr);
            // 开关打开时，走HttpDns 解析
            if (useHttpDns && ConfigManager.getInstance().getSwitch() == 1
                    && SystemUtils.isVivoPhone()) {
                // Taken only when useHttpDns is set, the config switch equals 1 and the device is
                // a vivo phone.
                host = originUrl.getHost();
                String[] ips = HttpDnsSDKService.getIpsByHostSync(O0oO_2.Oo0o0o(new byte[]{}, 77), host);
                if (ips != null && ips.length > 0) {
                    String ip = ips[0];
                    urlStr = urlStr.replaceFirst(host, ip);
                    urlConnection = openConnection(new URL(urlStr), true, host);
                    // The connection now targets an IP, so the original host name is passed
                    // separately in a request property.
                    urlConnection.setRequestProperty(Oo0o0o_2.Oo0o0o(new byte[]{}, 89), host);
                } else {
                    // HttpDns 未解析出 IP 时，回退原地址并上报
                    urlConnection = openConnection(originUrl);
                    // The report runs on a background thread so the probe is not delayed by it.
                    ThreadUtils.executeLightweight(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            ReportSender.report(reportUrl, reportTag, reportData, reportSource);
                        }
                    });
                }
            } else {
                urlConnection = openConnection(originUrl);
            }

            // Ten-second connect and read limits bound how long the probe can block; no body is
            // sent and caches are bypassed.
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);
            urlConnection.setDoOutput(false);
            urlConnection.setUseCaches(false);
            urlConnection.setRequestMethod(Oo0o0o_2.Oo0o0o(new byte[]{}, 100));

            urlConnection.setRequestProperty(O0oO_2.Oo0o0o(new byte[]{}, 32), DeviceInfoHolder.getInstance().getDeviceId());

            // This call performs the request; the status then decides success, so redirects (3xx)
            // also count as reachable.
            int responseCode = urlConnection.getResponseCode();
            Logger.info(O0oO_2.Oo0o0o(new byte[]{}, 71), O0oO_2.Oo0o0o(new byte[]{}, 24) + responseCode);
            success = responseCode >= 200 && responseCode <= 399;

        } catch (EOFException error) {
            Logger.error(O0oO_2.Oo0o0o(new byte[]{}, 75), O0oO_2.Oo0o0o(new byte[]{}, 79), error);
        } catch (IOException error) {
            Logger.error(O0oO_2.Oo0o0o(new byte[]{}, 103), Oo0o0o_2.Oo0o0o(new byte[]{}, 16), error);
        } catch (Exception error) {
            Logger.error(O0oO_2.Oo0o0o(new byte[]{}, 130), O0oO_2.Oo0o0o(new byte[]{}, 248), error);
        } finally {
            // Disconnect releases the connection; a cleanup error is logged and does not change
            // the returned result.
            try {
                StreamUtils.closeQuietly(new Closeable[]{null});
                StreamUtils.closeQuietly(new Closeable[]{null});
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            } catch (Exception error) {
                Logger.error(Oo0o0o_2.Oo0o0o(new byte[]{}, 151), O0oO_2.Oo0o0o(new byte[]{}, 90) + error);
            }
        }
        return success;
    }

    private HttpURLConnection openConnection(URL url) throws IOException {
        return openConnection(url, false, "");
    }

    /**
     * reconnect is true only when the URL host was replaced by an IP. For HTTPS, the SNI socket
     * factory and the verifier below then check the certificate against the original host rather
     * than the IP. Plain HTTP connections are returned unchanged.
     */
    private HttpURLConnection openConnection(URL url, boolean reconnect, final String host) throws IOException {
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

        if (urlConnection instanceof HttpsURLConnection) {
            if (reconnect) {
                ((HttpsURLConnection) urlConnection).setSSLSocketFactory(new TlsSniSocketFactory((HttpsURLConnection) urlConnection));
                ((HttpsURLConnection) urlConnection).setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession sslSession) {
                        // The hostname argument (the IP) is ignored; the session is checked
                        // against the captured host with the default verifier.
                        boolean oldResult = HttpsURLConnection.getDefaultHostnameVerifier().verify(host, sslSession);
                        return oldResult;
                    }
                });
            } else {
                HttpUtils.applyTlsSocketFactory((HttpsURLConnection) urlConnection);
            }
        }

        return urlConnection;
    }
}
