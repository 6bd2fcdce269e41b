/*
 * Decides whether the current network can reach a probe URL and keeps one shared result per
 * instance type. startProbe runs checkAvailability, which builds the probe URL lazily, filters by
 * network type and calls probeWithRetries. That loop opens connections through openConnection and
 * reads them in readProbeResponse; redirects are followed because handleRedirect updates a
 * RedirectState and throws RedirectSignal. The outcome is stored in state under lock together with
 * a network identity, either the Wi-Fi SSID or the SIM operator code. isAvailable reuses that
 * outcome while the identity is unchanged, otherwise starts a new probe, then waits on lock for
 * the result.
 */
package com.vivo.ic.dm.config;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.network.ConnectionFactory;
import com.vivo.ic.dm.thread.ThreadManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Two lazily created instances exist, type 1 and type 2, and each keeps its own probe state and
 * network identity.
 */
public class NetworkChecker {

    /**
     * Probe lifecycle values held in state; STATE_IDLE shares the value 0 with STATE_NONE, so a
     * fresh instance counts as idle.
     */
    private final static int STATE_IDLE = 0;
    private final static int STATE_CHECKING = 1;
    private final static int STATE_FAILED = 2;
    private final static int STATE_CONNECTED = 3;

    public final static int STATE_NONE = 0;
    public static final String TAG = StringDecoder.decode(new byte[]{}, 237);
    /**
     * Created by getInstance with type 1 and by getSecondInstance with type 2.
     */
    private static NetworkChecker sInstance;
    private static NetworkChecker sSecondInstance;

    private final static int MAX_PROBE_COUNT = 6;
    /**
     * Caps how many socket timeouts probeWithRetries tolerates; redirects count toward the same
     * attempt counter.
     */
    private final static int MAX_RETRIES = 3;
    /**
     * Used for both the connect and read timeouts, so a single attempt can take up to about 12
     * seconds.
     */
    private final static int TIMEOUT_MS = 6000;

    private final static String KEY_UNUSED = StringDecoder.decode(new byte[]{}, 55);
    private static final String[] PORTAL_PATTERNS = new String[]{};

    private static final String DEFAULT_VALUE = StringDecoder.decode(new byte[]{}, 31);
    /**
     * Either set by the constructor or filled in lazily by checkAvailability; an empty string
     * means no probe URL, and availability is then false.
     */
    public String probeUrl = null;

    /**
     * Passed to ConnectionFactory.createConnection, and type 2 probes over any network type.
     */
    private int instanceType;
    /**
     * Written under lock by the probe runnable but read without it in several places, so it is
     * volatile.
     */
    private volatile int state = STATE_NONE;
    /**
     * Identity of the network the last finished probe ran on; isAvailable compares it to decide
     * whether the cached result still applies.
     */
    private String networkId = null;

    /**
     * Guards the final state and networkId update and is the monitor that isAvailable waits on and
     * the probe runnable notifies.
     */
    private final Object lock = new Object();

    /**
     * After this many followed redirects handleRedirect stops signalling, so the probe ends as not
     * connected.
     */
    public static final int MAX_REDIRECTS = 7;
    private NetworkChecker(int type) {
        instanceType = type;
        // lookupValue falls back to the second argument when the reflective lookup fails or
        // returns nothing.
        String value = lookupValue(StringDecryptor.decrypt2(new byte[]{}, 7), StringDecryptor.decrypt2(new byte[]{}, 108));
        // Only when the looked-up value differs from the compared constant is a preset probe URL
        // used; otherwise probeUrl stays null and checkAvailability builds it from configuration.
        if(!value.equals(StringDecryptor.decrypt2(new byte[]{}, 153))) {
            probeUrl = StringDecryptor.decrypt2(new byte[]{}, 184);
        }
    }

    /**
     * Double-checked creation under the class lock, so concurrent first calls share one instance.
     */
    public static NetworkChecker getSecondInstance() {
        if (sSecondInstance == null) {
            synchronized (NetworkChecker.class) {
                if (sSecondInstance == null)
                    sSecondInstance = new NetworkChecker(2);
            }
        }
        return sSecondInstance;
    }

    public static NetworkChecker getInstance() {
        if (sInstance == null) {
            synchronized (NetworkChecker.class) {
                if (sInstance == null)
                    sInstance = new NetworkChecker(1);
            }
        }
        return sInstance;
    }

    /**
     * Starts a probe only when none has run yet; later states, including a failure, are left
     * alone.
     */
    public void ensureStarted(Context context) {
        if (state == STATE_IDLE) {
            startProbe(context);
        }
    }

    /**
     * Returns true only if the download manager is initialised and a probe on the current network
     * ended in STATE_CONNECTED.
     */
    public boolean isAvailable(Context context) {
        boolean ready = false;
        String tmpId = null;
        if (!DownloadManager.getInstance().isInit())
            return false;
        tmpId = resolveNetworkId(context);
        // A failed result on the same network is probed again, and a changed or first-time
        // identity always triggers a probe; startProbe ignores the call if one is already running.
        if (networkId != null && networkId.equals(tmpId)) {
            if ( state == STATE_FAILED) {
                startProbe(context);
            }
        } else {
            startProbe(context);
        }

        // Waits only while the outcome is unknown; if the probe ran inline on this thread, state
        // is already final and there is no wait.
        synchronized (lock) {
            if (state != STATE_FAILED && state != STATE_CONNECTED) {
                try {
                    // The wait is bounded at 5 seconds, which is shorter than a full probe can
                    // take, so a slow probe returns false here and a later call sees its result.
                    lock.wait(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        if (state == STATE_CONNECTED ) {
            ready = true;
        }
        return ready;
    }

    /**
     * Prefers the Wi-Fi SSID and falls back to the SIM operator code when no SSID is available.
     */
    private String resolveNetworkId(Context context){
        String networkId = getWifiSsid(context);
        if (TextUtils.isEmpty(networkId)) {
            networkId = getSimOperatorCode(context);
        }
        return networkId;
    }

    /**
     * The do-while(false) is a breakable block: each break leaves with the current value of
     * available, which is false unless a probe ran.
     */
    private boolean checkAvailability(Context context, int type) {
        boolean available = false;
        do {
            // Built once and cached: a missing configuration value stores an empty string, so
            // later calls skip the lookup and report unavailable.
            if (probeUrl == null) {
                String value = ConfigManager.getInstance().getValue(StringDecoder.decode(new byte[]{}, 141),null);
                if (value == null) {
                    probeUrl = "";
                } else {
                    probeUrl = StringDecryptor.decrypt2(new byte[]{}, 53) + value + StringDecoder.decode(new byte[]{}, 168);
                }
            }

            if (TextUtils.isEmpty(probeUrl)) {
                break;
            }

            // Type 2 probes over whatever network is active, including mobile data.
            if (type == 2) {
                available = probeWithRetries(type);
                break;
            }

            ConnectivityManager connectManager = (ConnectivityManager) context
                    .getSystemService(StringDecoder.decode(new byte[]{}, 16));
            NetworkInfo info = connectManager.getActiveNetworkInfo();
            // For type 1, mobile data is reported unavailable without any request.
            if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
                available = false;
                break;
            }
            // Type 1 probes only on a connected Wi-Fi network; any other case, including no active
            // network, leaves available false.
            if (info != null && info.getState() == NetworkInfo.State.CONNECTED && info.getType() == ConnectivityManager.TYPE_WIFI) {
                available = probeWithRetries(type);
            }
        } while (false);

        return available;
    }

    /**
     * Returns up to six characters: the first run of digits found in the operator string, or "0"
     * when the service or a usable operator string is missing.
     */
    private String getSimOperatorCode(Context context) {
        String simOperatorCode = null;
        if (context == null)
            return simOperatorCode;

        // Breakable block; an exception while getting the service escapes to the outer catch and
        // leaves the result null rather than "0".
        do {
            TelephonyManager telephonyManager = null;
            try {
                telephonyManager = (TelephonyManager) context.getSystemService(
                        StringDecryptor.decrypt2(new byte[]{50, 76, 68, 102, 115, 100, 81, 61, 10}, 168));
                if(telephonyManager == null) {
                    simOperatorCode = String.valueOf(0);
                    break;
                }

                String simOperator = telephonyManager.getSimOperator();
                // Strings shorter than 5 characters are rejected; for example "460" yields "0".
                if (TextUtils.isEmpty(simOperator) || simOperator.length() < 5) {
                    simOperatorCode = String.valueOf(0);
                    break;
                }

                StringBuilder builder = new StringBuilder();
                try {
                    int length = simOperator.length();
                    int max = 6;
                    if (length <= max) {
                        max = length;
                    }
                    // Non-digits before the first digit are skipped and the first non-digit after
                    // digits ends the run, so "46001X" gives "46001" and "4600123" gives "460012".
                    for (int i = 0; i < max; i++) {
                        if (Character.isDigit(simOperator.charAt(i))) {
                            builder.append(simOperator.charAt(i));
                        } else {
                            if (builder.length() > 0) {
                                break;
                            }
                        }
                    }

                    simOperatorCode = builder.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    simOperatorCode =  String.valueOf(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } while (false);

        return simOperatorCode;
    }



    /**
     * Returns null unless the active network is Wi-Fi and the Wi-Fi manager reports connection
     * info; any exception also yields null.
     */
    private String getWifiSsid(Context context) {
        String ssid = null;

        if (context == null) {
            return ssid;
        }

        try {
            ConnectivityManager connManager = (ConnectivityManager) context
                    .getSystemService(StringDecoder.decode(new byte[]{}, 131));
            if (connManager == null)
                return ssid;

            final NetworkInfo connInfo = connManager.getActiveNetworkInfo();
            if (connInfo != null && ConnectivityManager.TYPE_WIFI == connInfo.getType()) {
                WifiManager wifiManager =
                        (WifiManager) context.getApplicationContext()
                                .getSystemService(StringDecoder.decode(new byte[]{}, 119));
                if (wifiManager == null) {
                    return ssid;
                }

                final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo == null) {
                    return ssid;
                }

                ssid = wifiInfo.getSSID();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ssid;
    }

    /**
     * Calls a static one-String method on a class loaded by name through reflection; any
     * Throwable, a null result or an empty result returns defaultValue.
     */
    private static String lookupValue(String key, String defaultValue){
        String value = null;
        try {
            @SuppressWarnings("rawtypes")
            Class targetClass = null;
            targetClass = Class.forName(StringDecryptor.decrypt2(new byte[]{}, 198));
            @SuppressWarnings("unchecked")
            Method method = null;
            method = targetClass.getMethod(StringDecoder.decode(new byte[]{}, 180), String.class);
            value =(String)method.invoke(null, key);
        } catch (Throwable e) {
            e.printStackTrace();

        }
        if (value != null && value.length() != 0) {
        } else {
            return defaultValue;
        }
        return value;

    }

    /**
     * 网络探测
     */
    private boolean probeWithRetries(int type) {
        // Each pass opens a connection to the current URL and reads it; a RedirectSignal means
        // state.currentUrl has changed and the loop retries with it.
        boolean isConnected = false;
        int attempts = 0;
        boolean opened = false;
        HttpURLConnection urlConnection = null;

        RedirectState state = new RedirectState();

        state.originalUrl = state.currentUrl = probeUrl;

        // Ten is an overall bound on attempts; in practice redirects stop at MAX_REDIRECTS and
        // timeouts stop at MAX_RETRIES.
        while (!opened && attempts < 10) {
            try {
                urlConnection = openConnection(state.currentUrl, type);
                if (urlConnection == null)
                    return false;

                isConnected = readProbeResponse(state, urlConnection);
                opened = true;
            } catch (RedirectSignal e){
                VLog.i(StringDecryptor.decrypt2(new byte[]{}, 195), StringDecoder.decode(new byte[]{}, 95) + attempts);
                // A redirect consumes an attempt without ending the loop, because handleRedirect
                // already stored the next URL.
                attempts++;
            } catch (SocketTimeoutException s) {
                VLog.i(StringDecoder.decode(new byte[]{}, 75), StringDecoder.decode(new byte[]{}, 103) + attempts);
                attempts++;
                // Timeouts and redirects share attempts, so two redirects followed by one timeout
                // already reach the limit of 3 and end as not connected.
                if (attempts >= MAX_RETRIES) {
                    opened = true;
                    isConnected = false;
                }
            } catch (Exception e) {
                VLog.i(StringDecoder.decode(new byte[]{}, 78), StringDecryptor.decrypt2(new byte[]{}, 192) + e);
                e.printStackTrace();
                // Any other failure, such as a malformed URL from openConnection, stops probing
                // with the current result, which is false.
                break;
            } finally {
                // Runs for every outcome, so each opened connection is released before the next
                // attempt or the return.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
        }

        // Logs the final result together with instanceType.
        VLog.i(StringDecoder.decode(new byte[]{}, 181), StringDecryptor.decrypt2(new byte[]{}, 125) + isConnected + StringDecoder.decode(new byte[]{}, 213) + instanceType);

        return isConnected;
    }

    /**
     * 建立HttpURLConnection连接
     */
    private HttpURLConnection openConnection(String url, int type) throws IOException {
        HttpURLConnection urlConnection = null;
        // A malformed URL throws here, and probeWithRetries treats it as a generic failure.
        URL requestUrl = new URL(url);
        // A null connection from the factory is passed straight back, and probeWithRetries then
        // reports false.
        urlConnection = (HttpURLConnection) ConnectionFactory.getInstance().createConnection(requestUrl, null, type);
        if (urlConnection == null) {
            return urlConnection;
        }

        urlConnection.setConnectTimeout(TIMEOUT_MS);
        urlConnection.setReadTimeout(TIMEOUT_MS);
        urlConnection.setRequestProperty(StringDecryptor.decrypt2(new byte[]{}, 245),
                StringDecoder.decode(new byte[]{}, 163));
        urlConnection.setRequestProperty(StringDecryptor.decrypt2(new byte[]{}, 1), StringDecryptor.decrypt2(new byte[]{}, 201));
        urlConnection.setDoOutput(true);
        urlConnection.setDoInput(true);

        return urlConnection;
    }

    /**
     * Returns true only for a 200 or 204 response whose body matches a portal pattern, or when the
     * TLS peer cannot be verified; any other status, including a capped redirect, gives false.
     */
    private boolean readProbeResponse(RedirectState state, HttpURLConnection urlConnection) throws RedirectSignal {
        int code;
        InputStream is = null;
        BufferedReader br = null;
        boolean isConnected = false;
        try {
            code = urlConnection.getResponseCode();
            VLog.d(StringDecoder.decode(new byte[]{}, 21), StringDecryptor.decrypt2(new byte[]{}, 193)+ code);
            // A 204 normally has an empty body, so it fails the non-empty check below and yields
            // false.
            if (code == HttpURLConnection.HTTP_NO_CONTENT
                    || code == HttpURLConnection.HTTP_OK) {
                is = urlConnection.getInputStream();
                br = new BufferedReader(new InputStreamReader(is, StringDecryptor.decrypt2(new byte[]{}, 173)));
                StringBuilder lineValue = new StringBuilder();
                String line;
                // Lines are concatenated without separators, so patterns cannot rely on line
                // breaks.
                while((line = br.readLine()) != null) {
                    lineValue.append(line);
                }
                String contentValue = lineValue.toString();
                VLog.d(StringDecoder.decode(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 141) + contentValue);
                if (!TextUtils.isEmpty(contentValue)) {
                    boolean inPortal = false;
                    Matcher portalMatcher = null;
                    // Each pattern is compiled case-insensitively and searched anywhere in the
                    // body; the first hit stops the loop.
                    for (String portalMatch : PORTAL_PATTERNS) {
                        portalMatcher = Pattern.compile(portalMatch, Pattern.CASE_INSENSITIVE).matcher(contentValue);
                        if (portalMatcher.find()) {
                            inPortal = true;
                            break;
                        }
                    }

                    if (inPortal) {
                        VLog.d(StringDecoder.decode(new byte[]{}, 210), StringDecryptor.decrypt2(new byte[]{}, 201)+ portalMatcher.group());
                        isConnected = true;
                    }

                }

            } else if (code == HttpURLConnection.HTTP_MOVED_PERM ||
                    code == HttpURLConnection.HTTP_MOVED_TEMP ||
                    code == HttpURLConnection.HTTP_SEE_OTHER ||
                    code == 307) {
                // Either throws RedirectSignal to make the caller retry with a new URL, or
                // returns, which leaves the result false.
                handleRedirect(state, urlConnection, code);
            }
        } catch (SSLPeerUnverifiedException e) {
            VLog.i(StringDecoder.decode(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 237) + e);
            // An unverifiable peer certificate is treated as proof that the network is reachable.
            isConnected = true;
        } catch (IOException e) {
            VLog.i(StringDecoder.decode(new byte[]{}, 121), StringDecoder.decode(new byte[]{}, 165) + e);
            e.printStackTrace();
        } finally {

            if (is != null ) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (br != null ) {
                try {
                    br.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return isConnected;
    }

    /**
     * Resolves the Location header against the original URL, saves it in state and throws
     * RedirectSignal; at the redirect cap, with no Location, or with unparsable URIs it returns
     * without signalling.
     */
    private void handleRedirect(RedirectState state, HttpURLConnection urlConnection, int code) throws RedirectSignal {
        VLog.i(StringDecoder.decode(new byte[]{}, 142), StringDecryptor.decrypt2(new byte[]{}, 94) + code);
        if (state.redirectCount >= MAX_REDIRECTS) {
            return;
        }

        String location = urlConnection.getHeaderField(StringDecoder.decode(new byte[]{}, 209));

        // A redirect status without a Location header ends the probe as not connected.
        if (TextUtils.isEmpty(location)) {
            return;
        }

        VLog.d(StringDecryptor.decrypt2(new byte[]{}, 88), StringDecryptor.decrypt2(new byte[]{}, 143) + location);
        try {
            // 相对地址按原始地址解析
            URI baseURI = new URI(state.originalUrl);
            URI redirectURI = new URI(location);
            location = baseURI.resolve(redirectURI).toString();
        } catch (URISyntaxException e) {
            VLog.d(StringDecoder.decode(new byte[]{}, 76), StringDecoder.decode(new byte[]{}, 67)+ location +StringDecryptor.decrypt2(new byte[]{}, 85) + state.originalUrl);
            return;
        }
        // The count and the URL are updated only after resolution succeeds, so a failed parse does
        // not use up a redirect.
        state.redirectCount += 1;
        state.currentUrl = location;

        // RedirectSignal extends Throwable rather than Exception, so it passes the IOException
        // catch in readProbeResponse and reaches its own catch in probeWithRetries.
        throw new RedirectSignal();

    }

    /**
     * Does nothing before the download manager is initialised or while a probe is already running.
     */
    public void startProbe(Context context) {
        if (!DownloadManager.getInstance().isInit())
            return;

        if (state == STATE_CHECKING) {
            VLog.i(StringDecryptor.decrypt2(new byte[]{}, 125),StringDecryptor.decrypt2(new byte[]{}, 239) + instanceType);
            return;
        }

        // Set before the work starts so that repeated calls and isAvailable see a probe in
        // progress.
        state = STATE_CHECKING;

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Runs outside the lock, because the probe can take several timeout periods.
                boolean ready = checkAvailability(context, instanceType);

                synchronized (lock) {

                    state = ready ?STATE_CONNECTED : STATE_FAILED;
                    // The identity is read after the probe finishes, so it names the network
                    // current at that moment.
                    networkId = resolveNetworkId(context);
                    VLog.i(StringDecoder.decode(new byte[]{}, 54), StringDecryptor.decrypt2(new byte[]{}, 200) + networkId +StringDecryptor.decrypt2(new byte[]{}, 151) + state);
                    // Wakes every thread blocked in isAvailable.
                    lock.notifyAll();
                }
            }
        };

        // 主线程中交给线程池执行，否则直接在当前线程执行
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadManager.getInstance().post(runnable, StringDecoder.decode(new byte[]{}, 78));
        } else {
            // Off the main thread the probe runs synchronously, so the caller blocks until state
            // is final.
            runnable.run();
        }

    }

    /**
     * Mutable redirect progress shared between probeWithRetries, readProbeResponse and
     * handleRedirect for a single probe; it can only be created inside this class.
     */
    public static class RedirectState {
        // 重定向次数计算
        public int redirectCount;
        // 当前请求URL地址
        public String currentUrl;
        // 原URL地址
        public String originalUrl;

        private RedirectState() {
        }
    }

    /**
     * Carries no data; it only tells probeWithRetries to retry, and the new URL is read from
     * RedirectState.
     */
    public static class RedirectSignal extends Throwable{

        private RedirectSignal() {
        }
    }

}
