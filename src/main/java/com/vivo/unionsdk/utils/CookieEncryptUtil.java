/*
 * Stores one cookie string per user in a private preferences file, AES-encrypted and
 * Base64-encoded. The last account is recorded under a fixed key in the same file. The key is
 * derived from the package name on each call, so encrypt and decrypt agree only within the same
 * package.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CookieEncryptUtil {

    private static final String LAST_ACCOUNT = "lastAccount";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(CookieEncryptUtil.class.getName(), Context.MODE_PRIVATE);
    }

    private static Cipher cipher(Context context, int mode) throws Exception {
        byte[] key = MessageDigest.getInstance("SHA-256").digest(context.getPackageName().getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // Only the first 16 of the 32 digest bytes are used, which gives an AES-128 key.
        cipher.init(mode, new SecretKeySpec(key, 0, 16, "AES"));
        return cipher;
    }

    public static boolean encrypt(Context context, String user, String cookie) throws Exception {
        byte[] data = cipher(context, Cipher.ENCRYPT_MODE).doFinal(cookie.getBytes("UTF-8"));
        // commit writes synchronously and returns whether the write succeeded.
        return prefs(context).edit().putString(user, Base64.encodeToString(data, Base64.NO_WRAP)).commit();
    }

    public static String decrypt(Context context, String user) throws Exception {
        String stored = prefs(context).getString(user, null);
        // A user with no stored cookie gives null rather than a decryption attempt.
        if (stored == null) {
            return null;
        }
        return new String(cipher(context, Cipher.DECRYPT_MODE).doFinal(Base64.decode(stored, Base64.NO_WRAP)), "UTF-8");
    }

    public static void updateLastAccount(Context context, String user) {
        prefs(context).edit().putString(LAST_ACCOUNT, user).apply();
    }

    public static String getLastAccount(Context context) {
        // Returns an empty string when no account has been recorded.
        return prefs(context).getString(LAST_ACCOUNT, "");
    }
}
