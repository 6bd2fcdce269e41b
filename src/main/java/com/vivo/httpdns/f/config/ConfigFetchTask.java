/*
 * Fetches remote DNS-resolution settings over HTTP as one step of an interceptor chain and writes
 * them into the Config carried by the call. intercept takes the config, request, SSL socket
 * factory and hostname verifier from chain.call() and runs an HttpClient. A thrown HttpException,
 * a response carrying an exception, a non-success status, an empty body or unparseable JSON each
 * end the step with the Config untouched. Otherwise the parsed object goes to ConfigParseTask,
 * which runs on the calling thread and updates that same Config in place. Every path returns that
 * one instance.
 */
package com.vivo.httpdns.f.config;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.text.TextUtils;

import com.vivo.httpdns.call.Call2;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.handler.BaseInterceptor;
import com.vivo.httpdns.http.HttpClient;
import com.vivo.httpdns.http.HttpException;
import com.vivo.httpdns.http.HttpRequest2;
import com.vivo.httpdns.http.HttpResponse;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.resolver.NamedRunnable;
import com.vivo.httpdns.util.AesUtil;
import com.vivo.httpdns.util.NetUtil;

import java.io.IOException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the config-fetching interceptor. Network and parse failures are logged only in verbose
 * mode and never propagate as exceptions, so later steps always receive a Config.
 */
public class ConfigFetchTask extends BaseInterceptor<Config> {

    private static final String TAG = null;

    public ConfigFetchTask() {
        super(StringDecryptor.decrypt2(new byte[]{},
            246));
    }

    @Override
    public Config intercept(Call2.InterceptorChain chain) throws IOException {

        Config config = chain.call().getConfig();
        HttpRequest2 request = chain.call().getRequest();
        SSLSocketFactory sslSocketFactory = chain.call().getSslSocketFactory();
        HostnameVerifier hostnameVerifier = chain.call().getHostnameVerifier();

        // A new client is built for every intercept call from the call's own request, config and
        // TLS settings.
        HttpClient client = new HttpClient(request, config, sslSocketFactory, hostnameVerifier);

        HttpResponse response;
        try {
            // execute may either throw HttpException or return a response holding one, so both
            // outcomes are handled below.
            response = client.execute();
        } catch (HttpException e) {
            if (HttpDnsLogger.isVerbose) {
                String msg = StringDecryptor.decrypt2(new byte[]{}, 232) + e;
                HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 33), msg);
            }
            return config;
        }

        // This is the non-throwing failure path; the stored exception is logged and the config is
        // returned unchanged.
        if(response.hasException()){
            if (HttpDnsLogger.isVerbose) {
                HttpException httpException = response.exception;
                HttpDnsLogger.error(StringDecryptor.decrypt2(new byte[]{},
                            86),
                    StringDecryptor.decrypt2(new byte[]{}, 143), httpException);
            }
            return config;
        }

        // A status outside the success range leaves the config as it was; the status code is
        // appended to the log message.
        if(!response.isSuccessful()){
            if (HttpDnsLogger.isVerbose) {
                String msg = StringDecoder.decode(new byte[]{},
                        38) + response.code;
                HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 195), msg);
            }
            return config;
        }

        if (HttpDnsLogger.isVerbose) {
            String msg = StringDecoder.decode(new byte[]{},
                    111) + response.body;
            HttpDnsLogger.info(StringDecoder.decode(new byte[]{}, 217), msg);
        }

        JSONObject jsonObject = null;
        if (response.isSuccessful()) {
            // An empty or null body leaves jsonObject null, which skips parsing entirely.
            if (!TextUtils.isEmpty(response.body)) {
                try {
                    jsonObject = new JSONObject(response.body);
                } catch (JSONException e) {
                    if (HttpDnsLogger.isVerbose) {
                        HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 221),
                                StringDecryptor.decrypt2(new byte[]{}, 150), e);
                    }
                }
            }
        }

        // Calling run() directly executes the task on this thread, so the config is fully updated
        // before it is returned.
        if (jsonObject != null) {
            ConfigParseTask task = new ConfigParseTask(jsonObject, config);
            task.run();
        }

        return config;
    }

    /**
     * Maps one JSON response onto the Config. Early exits leave most fields untouched, and only
     * the full path stamps the update time.
     */
    public static class ConfigParseTask extends NamedRunnable {

        public final JSONObject json;
        public final Config config;

        /**
         * optInt yields 0 for a missing key, so a switch counts as enabled only when the server
         * sends exactly 1; 0, 2 or absent mean off.
         */
        private static final int ENABLED_FLAG = 1;

        public ConfigParseTask(JSONObject jsonObject, Config config) {
            super(StringDecoder.decode(new byte[]{}, 177), new Object[0]);
            json = jsonObject;
            this.config = config;
        }

        @Override
        public void execute() {
            // An empty object returns before success() is called, so the config is not marked as
            // refreshed.
            if (json == null || json.length() <= 0) {
                return;
            }

            // A missing code reads as 0 and is accepted. Any value other than 0 or 30000 aborts
            // without calling success().
            int code = json.optInt(StringDecryptor.decrypt2(new byte[]{}, 162));
            if(code != 0 && code != 30000){
                if (HttpDnsLogger.isVerbose) {
                    String msg = StringDecoder.decode(new byte[]{},
                            5) + code;
                    HttpDnsLogger.error(StringDecryptor.decrypt2(new byte[]{}, 190), msg);
                }
                return;
            }

            String dataVersion = json.optString(StringDecryptor.decrypt2(new byte[]{}, 87));

            JSONArray servers = json.optJSONArray(StringDecoder.decode(new byte[]{}, 71));
            // With no server entries the response still counts as a success, but no settings
            // change and the update time is not stamped.
            if (servers == null || servers.length() == 0) {
                if (HttpDnsLogger.isVerbose) {
                    String msg = StringDecoder.decode(new byte[]{},
                            146) + code;
                    HttpDnsLogger.error(StringDecryptor.decrypt2(new byte[]{}, 63), msg);
                }
                config.success();
                return;
            }

            // Only the first element of the array is read; any further entries are ignored.
            JSONObject server = servers.optJSONObject(0);
            if (server == null) {
                if (HttpDnsLogger.isVerbose) {
                    String msg = StringDecoder.decode(new byte[]{},
                            123) + code;
                    HttpDnsLogger.error(StringDecryptor.decrypt2(new byte[]{}, 174), msg);
                }
                config.success();
                return;
            }

            JSONArray backDomains = server.optJSONArray(StringDecoder.decode(new byte[]{}, 31));
            if (backDomains != null) {
                // Domain lists are stored as their JSON text, not as parsed collections.
                config.setBackDomains(backDomains.toString());
            }

            JSONArray whiteList = server.optJSONArray(StringDecoder.decode(new byte[]{}, 31));
            if (whiteList != null) {
                config.setWhiteList(whiteList.toString());
            }

            JSONArray preParseDomains = server.optJSONArray(StringDecoder.decode(new byte[]{}, 74));
            if (preParseDomains != null) {
                config.setPreParseDomains(preParseDomains.toString());
            }

            //设置IP兜底域名列表
            JSONArray guaranteedDomainIps = server.optJSONArray(StringDecryptor.decrypt2(new byte[]{}, 47));
            if (guaranteedDomainIps != null) {
                config.setGuaranteedDomainIps(guaranteedDomainIps.toString());
            }

            // delayTime defaults to 0, which makes both the offset and the delay below 0.
            int delayTime = server.optInt(StringDecoder.decode(new byte[]{}, 191));

            boolean isVerbose = HttpDnsLogger.isVerbose;
            if (isVerbose) {
                String msg = StringDecryptor.decrypt2(new byte[]{}, 190) + delayTime;
                HttpDnsLogger.info(StringDecryptor.decrypt2(new byte[]{}, 215), msg);
            }

            int expireTime = server.optInt(StringDecryptor.decrypt2(new byte[]{}, 32));

            // random offset in [-delayTime, delayTime]
            int randomOffset = (int)((delayTime+ delayTime +1)*Math.random()-delayTime);
            // The delay is the offset's magnitude, so with delayTime 10 it lies in 0..10 and is at
            // most 0 when delayTime is 0.
            int delay = Math.abs(randomOffset);
            if(isVerbose) {
                String msg = StringDecryptor.decrypt2(new byte[]{}, 228) + delay;

                HttpDnsLogger.info(StringDecoder.decode(new byte[]{}, 178), msg);
            }
            // The expiry is jittered only when it exceeds delayTime, which keeps it positive. For
            // example, expireTime 3600, delayTime 60 and offset -25 give 3575.
            if(expireTime > delayTime){
                expireTime += randomOffset;
            }

            // Missing integer fields become 0, and missing string fields below become empty
            // strings via optString.
            int provider = server.optInt(StringDecoder.decode(new byte[]{}, 184));
            int strategy = server.optInt(StringDecryptor.decrypt2(new byte[]{}, 70));
            int cacheTime = server.optInt(StringDecryptor.decrypt2(new byte[]{}, 81));
            int scheme = server.optInt(StringDecryptor.decrypt2(new byte[]{}, 18));
            int forbiden = server.optInt(StringDecoder.decode(new byte[]{}, 244));
            boolean monitorSwitch = server.optInt(StringDecoder.decode(new byte[]{}, 180)) == ENABLED_FLAG;
            boolean preParseSwitch = server.optInt(StringDecryptor.decrypt2(new byte[]{}, 113)) == ENABLED_FLAG;
            boolean ipGuaranteedEnable = server.optInt(StringDecoder.decode(new byte[]{}, 35)) == ENABLED_FLAG;
            boolean allowHttpOnly = server.optInt(StringDecoder.decode(new byte[]{}, 79)) == ENABLED_FLAG;
            String sampleRatio = server.optString(StringDecoder.decode(new byte[]{}, 244));
            String errorIpsStr = server.optString(StringDecryptor.decrypt2(new byte[]{}, 229));

            // The setters return the config, so all plain fields are applied in one chain before
            // any credential handling.
            config.setDataVersion(dataVersion)
                    .setDelayTime(delay)
                    .setExpireTime(expireTime)
                    .setProvider(provider)
                    .setStrategy(strategy)
                    .setCacheTime(cacheTime)
                    .setScheme(scheme)
                    .setForbiden(forbiden)
                    .setErrorIpsStr(errorIpsStr)
                    .setMonitorSwitch(monitorSwitch)
                    .setPreParseSwitch(preParseSwitch)
                    .setIpGuaranteedEnable(ipGuaranteedEnable)
                    .setAllowHttpOnly(allowHttpOnly)
                    .setSampleRatio(sampleRatio);

            // When this object is absent, server IPs and credentials keep their previous values.
            JSONObject encryptConfig = server.optJSONObject(StringDecryptor.decrypt2(new byte[]{}, 73));
            if (encryptConfig != null) {
                String accountId = encryptConfig.optString(StringDecoder.decode(new byte[]{}, 144));
                String secret = encryptConfig.optString(StringDecoder.decode(new byte[]{}, 145));
                String token = encryptConfig.optString(StringDecoder.decode(new byte[]{}, 164));
                if (isVerbose) {
                    // Non-empty secret and token values are replaced by "***" in the log, while
                    // the account id is logged as received.
                    String msg = StringDecryptor.decrypt2(new byte[]{},
                                    96) + accountId
                            + StringDecoder.decode(new byte[]{}, 159) + (TextUtils.isEmpty(secret) ? secret : "***")
                            + StringDecryptor.decrypt2(new byte[]{}, 120)
                            + (TextUtils.isEmpty(token) ? token : "***");
                    HttpDnsLogger.info(StringDecryptor.decrypt2(new byte[]{}, 241), msg);
                }

                String httpServerIpsStr = encryptConfig.optString(StringDecryptor.decrypt2(new byte[]{}, 246));
                String httpsServerIpsStr = encryptConfig.optString(StringDecoder.decode(new byte[]{}, 65));

                // Each IP string is split into a list by NetUtil.split before being stored.
                config.setHttpServerIps(NetUtil.split(httpServerIpsStr))
                      .setHttpsServerIps(NetUtil.split(httpsServerIpsStr));

                // The decrypts run in chain order, so a failure stops the remaining setters. If
                // the secret fails, the account id is already set, but the secret and token are
                // not.
                try {
                    config.setAccountId(AesUtil.decrypt(accountId, StringDecryptor.decrypt2(
                                new byte[]{}, 134),
                            StringDecoder.decode(new byte[]{}, 25)))
                          .setSecret(AesUtil.decrypt(secret, StringDecryptor.decrypt2(new byte[]{}, 234),
                            StringDecryptor.decrypt2(new byte[]{}, 68)))
                          .setToken(AesUtil.decrypt(token, StringDecryptor.decrypt2(new byte[]{}, 209),
                            StringDecoder.decode(new byte[]{}, 23)));
                } catch (Exception e) {
                    // The exception is only printed, and parsing continues to the success path
                    // below.
                    e.printStackTrace();
                }
            }

            // The refresh time is stamped only when a server entry was fully processed.
            config.setUpdateTime(System.currentTimeMillis());
            config.success();

            if (HttpDnsLogger.isVerbose) {
                HttpDnsLogger.info(StringDecoder.decode(new byte[]{}, 240),
                    StringDecoder.decode(new byte[]{}, 8));
            }
        }
    }
}
