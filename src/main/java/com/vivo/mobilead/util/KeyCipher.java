/*
 * Holds one random 16-byte AES key per process and turns strings into Base64 AES ciphertext under
 * a given key; decryptParams applies that to every value of a map.
 */
package com.vivo.mobilead.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class KeyCipher {
    private static final KeyCipher instance = new KeyCipher();
    private byte[] key;

    public static KeyCipher getInstance() {
        return instance;
    }

    // One AES key for the process
    public synchronized byte[] getKey() {
        // Created on the first call only, and synchronized so two threads arriving together still
        // share one key; every later call returns the same array.
        if (key == null) {
            key = new byte[16];
            new SecureRandom().nextBytes(key);
        }
        return key;
    }

    public String encrypt(String text, byte[] key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        // NO_WRAP keeps the Base64 on one line. For example, 5 UTF-8 bytes pad to one 16-byte
        // block, which gives 24 Base64 characters.
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    // The same parameters with their values encrypted
    public Map<String, String> decryptParams(Map<String, String> params, byte[] key) throws GeneralSecurityException {
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null values stay null instead of reaching encrypt, where getBytes would throw. Keys
            // are copied unchanged into a new map, so the input map is left as it was.
            result.put(entry.getKey(), entry.getValue() == null ? null : encrypt(entry.getValue(), key));
        }
        return result;
    }
}
