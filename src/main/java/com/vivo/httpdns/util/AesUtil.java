/*
 * Encrypts and decrypts strings with a symmetric cipher, using an IV and key that the caller
 * passes as strings. encrypt turns the content's bytes into ciphertext and Base64-encodes it with
 * DEFAULT flags, and decrypt Base64-decodes and then deciphers. Both build their key through
 * buildKey from the raw bytes of the key string. Strings become bytes in the platform default
 * charset. Cipher errors such as a wrong key or IV length propagate to the caller.
 */
package com.vivo.httpdns.util;

import app.cipher.StringDecoder;

import android.util.Base64;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密工具类
 *
 */
public class AesUtil {
    private static final String cipherKey = null;
    private static final String cipherIv = null;
    public static final String cipherAlgorithm = null;
    public static final String cipherTransform = null;
    public static final String cipherProvider = null;

    /**
     * AES解密
     *
     * @param iv 加解密的IV
     * @param key 加解密的密钥
     */
    public static String decrypt(String decryptStr, String iv, String key) throws Exception {
        byte[] encrypted = Base64.decode(decryptStr, Base64.DEFAULT);
        IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
        SecretKey skeySpec = buildKey(key);
        // A new Cipher is made on each call, so calls share no cipher state and may run
        // concurrently.
        Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 48));
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
        // doFinal throws if the padding or the key does not match how the text was encrypted.
        byte[] result = cipher.doFinal(encrypted);
        return new String(result);
    }

    /**
     * AES加密
     */
    public static String encrypt(String content, String iv, String key) throws Exception {
        IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
        SecretKey skeySpec = buildKey(key);

        Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 141));
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);

        byte[] encrypted = cipher.doFinal(content.getBytes());
        // DEFAULT flags insert line breaks into long output, and Base64.decode in decrypt accepts
        // them.
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }

    public static SecretKey buildKey(String key) throws NoSuchAlgorithmException {
        // The raw key bytes are used directly, so the key string's byte length must suit the
        // algorithm or cipher.init will throw.
        return new SecretKeySpec(key.getBytes(), StringDecoder.decode(new byte[]{}, 72));
    }
}
