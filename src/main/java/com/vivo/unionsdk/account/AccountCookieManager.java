/*
 * Stores an account's cookie string encrypted per user through CookieEncryptUtil and later
 * restores it into the WebView CookieManager. getInstance(Context) must be called before the
 * instance methods, because it fills the shared static context that every CookieEncryptUtil call
 * reads; the holder instance is created once and reused. encryptCookie saves a cookie string and
 * records its user as the last account. syncCookies picks a user name from the parsed cookie
 * detail, falling back to that last account, then decrypts that user's cookies, splits them into
 * name/value pairs with parseCookies and writes each pair back before flushing.
 */
package com.vivo.unionsdk.account;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.core.CallParams;
import com.vivo.unionsdk.url.WebCookieHelper;
import com.vivo.unionsdk.utils.CookieEncryptUtil;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AccountCookieManager {
    /**
     * Static and overwritten on each getInstance(Context) call, so the most recent caller's
     * application context serves every user of the singleton.
     */
    private static Context appContext;

    public static final class InstanceHolder {
        private static final AccountCookieManager instance = new AccountCookieManager();

        public static AccountCookieManager getInstance() {
            return instance;
        }
    }

    private AccountCookieManager() {
    }

    public static AccountCookieManager getInstance(Context context) {
        // Reduced to the application context so an Activity passed in is not held by the static
        // field.
        appContext = context.getApplicationContext();
        return InstanceHolder.getInstance();
    }

    /**
     * Returns an empty map for null or empty input. Keys are trimmed but values are not, and a
     * repeated key keeps its last value.
     */
    private static Map<String, String> parseCookies(String cookies) {
        Map<String, String> cookieMap = new HashMap<>();
        if (TextUtils.isEmpty(cookies)) {
            return cookieMap;
        }
        for (String pair : cookies.split(StringDecryptor.decrypt2(new byte[]{}, 108))) {
            if (!TextUtils.isEmpty(pair)) {
                String[] parts = pair.split(StringDecoder.decode(new byte[]{}, 60));
                // A pair that lacks the separator yields one part and is dropped, as is any pair
                // that splits into more than two parts.
                if (parts.length == 2) {
                    cookieMap.put(parts[0].trim(), parts[1]);
                }
            }
        }
        return cookieMap;
    }

    /**
     * Returns false without touching storage when the user id or the cookie string is empty.
     */
    public boolean encryptCookie(CallParams callParams, String cookieString) {
        String userName = callParams != null ? callParams.getId() : null;
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(cookieString)) {
            return false;
        }
        try {
            boolean isEncrypted = CookieEncryptUtil.encrypt(appContext, userName, cookieString);
            // The last account is updated even when encrypt returns false, but not when it throws.
            CookieEncryptUtil.updateLastAccount(appContext, userName);
            return isEncrypted;
        } catch (Exception e) {
            LOG.i(StringDecryptor.decrypt2(new byte[]{}, 193), StringDecryptor.decrypt2(new byte[]{}, 213) + e.toString());
            return false;
        }
    }

    public void syncCookies(CookieCallback callback) {
        if (callback == null) {
            return;
        }

        String userName = null;
        // A null result leaves userName null, which ends the sync early below.
        CallParams callParams = WebCookieHelper.parseCookieDetail(StringDecryptor.decrypt2(new byte[]{}, 248));
        if (callParams != null) {
            String accountId = callParams.getId();
            userName = accountId;
            if (TextUtils.isEmpty(accountId)) {
                String lastAccount = CookieEncryptUtil.getLastAccount(appContext);
                userName = lastAccount;
                LOG.i(StringDecoder.decode(new byte[]{}, 65), StringDecryptor.decrypt2(new byte[]{}, 104) + lastAccount);
                // The event is reported only on this fallback path, with the fallback name, which
                // may itself be empty.
                LoginManager.getInstance().reportEvent(userName);
            }
        }

        // callback.onFinished runs exactly once on every path: here on the early exit, in the
        // outer catch before rethrowing, or after the try block.
        if (TextUtils.isEmpty(userName)) {
            LOG.i(StringDecoder.decode(new byte[]{}, 210), StringDecoder.decode(new byte[]{}, 1));
            callback.onFinished();
            return;
        }
        try {
            try {
                String restoreCookie = CookieEncryptUtil.decrypt(appContext, userName);
                if (!TextUtils.isEmpty(restoreCookie)) {
                    // Cookie acceptance is switched on only when there is a restored string to
                    // write.
                    CookieManager.getInstance().setAcceptCookie(true);
                    Map<String, String> cookieMap = parseCookies(restoreCookie);
                    Iterator<Map.Entry<String, String>> it = cookieMap.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, String> entry = it.next();
                        // Each pair is rejoined as key, separator and value and set against the
                        // same fixed URL, in HashMap iteration order.
                        CookieManager.getInstance().setCookie(StringDecryptor.decrypt2(new byte[]{}, 68), entry.getKey() + StringDecoder.decode(new byte[]{}, 211) + entry.getValue());
                    }
                    // flush exists only from API 21, so older releases skip the explicit write to
                    // storage.
                    if (Build.VERSION.SDK_INT >= 21) {
                        CookieManager.getInstance().flush();
                    }
                }
            } catch (Exception e) {
                // Decryption or cookie-writing failures are logged and swallowed, so the callback
                // still fires normally afterwards.
                LOG.e(StringDecryptor.decrypt2(new byte[]{}, 39), StringDecryptor.decrypt2(new byte[]{}, 16) + e.toString());
            }
        } catch (Throwable th) {
            // Catches Errors and other throwables that the inner catch does not take.
            callback.onFinished();
            throw th;
        }
        callback.onFinished();
    }

    public String getLastAccount() {
        return CookieEncryptUtil.getLastAccount(appContext);
    }
}
