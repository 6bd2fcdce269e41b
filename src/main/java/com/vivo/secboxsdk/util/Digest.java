/*
 * Computes upper-case hex digests of files and byte arrays with java.security.MessageDigest. It
 * also has small helpers that split the class loader's text form into class path entries and test
 * input for null or empty. fileDigest and bytesDigest both pass their digest bytes to toHex.
 * Exceptions are logged through SecLog and come back as an empty string instead of being thrown.
 */
package com.vivo.secboxsdk.util;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Digest {
    /**
     * Works on the class loader's toString text. Returns null when there is no loader or the
     * marker text is missing. Otherwise it keeps the text from the marker on, removes two patterns
     * and splits the rest on a separator.
     */
    public static String[] getClassPathEntries() {
        ClassLoader classLoader = Digest.class.getClassLoader();
        if (classLoader == null) {
            return null;
        }
        String classpath = classLoader.toString();
        int index = classpath.indexOf(StringDecoder.decode(new byte[]{}, 54));
        if (index == -1) {
            return null;
        }
        classpath = classpath.substring(index);
        classpath = classpath.replace(StringDecoder.decode(new byte[]{}, 241), "");
        // replaceAll reads its pattern as a regular expression, unlike the literal replace on the
        // line above.
        classpath = classpath.replaceAll(StringDecoder.decode(new byte[]{}, 248), "");
        return classpath.split(StringDecoder.decode(new byte[]{}, 10));
    }

    public static boolean isEmptyBytes(byte[] in) {
        return in == null || in.length == 0;
    }

    private static String toHex(byte[] digest) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
            // Masking with 0xFF maps a signed byte into 0..255, so toHexString gives at most two
            // digits; for example byte -1 becomes 255, written "ff".
            int c = digest[i] & 0xFF;
            String s = Integer.toHexString(c);
            // Values below 16 give a single digit, so a prefix string is appended before it.
            if (s.length() == 1) {
                buf.append(StringDecryptor.decrypt2(new byte[]{}, 89));
            }
            buf.append(s);
        }
        // Upper-casing is done once over the whole buffer, not per byte.
        return buf.toString().toUpperCase();
    }

    public static String fileDigest(File file) {
        // A directory or missing path returns "" without opening anything.
        if (!file.isFile()) {
            return "";
        }
        // Reading in 20480-byte chunks hashes large files without holding them in memory.
        byte[] buffer = new byte[20480];
        MessageDigest digest = null;
        FileInputStream in = null;
        boolean failed = false;
        try {
            try {
                digest = MessageDigest.getInstance(StringDecryptor.decrypt2(new byte[]{}, 226));
                in = new FileInputStream(file);
                int len;
                // read returns -1 at end of stream; only the first len bytes of each read are
                // hashed, because the last chunk is usually partial.
                while ((len = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, len);
                }
            } catch (Exception e) {
                // An exception only sets the flag here; the stream is closed further down and ""
                // is returned.
                failed = true;
                SecLog.logErrorWithCause(StringDecoder.decode(new byte[]{}, 89), StringDecryptor.decrypt2(new byte[]{}, 126) + e.getMessage(), e);
            }
        } catch (Throwable t) {
            // 异常继续抛出前关闭文件
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    SecLog.logErrorWithCause(StringDecoder.decode(new byte[]{}, 5), StringDecoder.decode(new byte[]{}, 163) + e.getMessage(), e);
                }
            }
            // Only throwables that are not Exceptions reach this catch, because the inner catch
            // takes every Exception; they are rethrown after the stream is closed.
            throw t;
        }
        if (failed) {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    SecLog.logErrorWithCause(StringDecoder.decode(new byte[]{}, 38), StringDecoder.decode(new byte[]{}, 84) + e.getMessage(), e);
                }
            }
            return "";
        }
        // On the success path the stream is still open, and a failure to close it is only logged;
        // the digest is still returned.
        try {
            in.close();
        } catch (IOException e) {
            SecLog.logErrorWithCause(StringDecoder.decode(new byte[]{}, 233), StringDecryptor.decrypt2(new byte[]{}, 196) + e.getMessage(), e);
        }
        return toHex(digest.digest());
    }

    /**
     * Hashes the whole array in one update. Any exception is logged and leaves the result as "".
     */
    public static String bytesDigest(byte[] value) {
        String result = "";
        try {
            MessageDigest digest = MessageDigest.getInstance(StringDecryptor.decrypt2(new byte[]{}, 110));
            digest.update(value);
            result = toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            SecLog.logErrorWithCause(StringDecoder.decode(new byte[]{}, 167), StringDecoder.decode(new byte[]{}, 225) + e.getMessage(), e);
        } catch (Exception e) {
            SecLog.logErrorWithCause(StringDecoder.decode(new byte[]{}, 231), StringDecoder.decode(new byte[]{}, 27)  + e.getMessage(), e);
        }

        return result;
    }

    /**
     * 检测字符串是否是null或空字符串
     * @param in 输入字串
     * @return 满足条件返回true, 否则返回false
     */
    public static boolean isNullOrEmpty(String in){
        return in == null || in.length() == 0;
    }
}
