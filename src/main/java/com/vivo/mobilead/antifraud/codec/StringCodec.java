/*
 * Static string helpers: a nonce made from the clock and a random number, null and blank checks,
 * and a reversible text transform that inverts every byte and writes the result as hex. unhideText
 * undoes the inversion by parsing hex pairs with hexToBytes and running invertBytes again, since
 * bitwise NOT is its own inverse.
 */
package com.vivo.mobilead.antifraud.codec;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Random;

public final class StringCodec {

    /**
     * Formats the current epoch milliseconds and a random value from 0 to 99999 with a decoded
     * pattern; the fixed Locale.CHINA keeps the number formatting the same whatever the device
     * locale is.
     */
    public static String generateNonce() {
        String decode = StringDecoder.decode(new byte[]{}, 0xF3);
        return String.format(Locale.CHINA, decode, new Object[]{System.currentTimeMillis(), new Random().nextInt(100000)});
    }

    /**
     * Each char is 97 plus a value from 0 to 25, which gives 'a' to 'z'; a length of 0 gives an
     * empty string and a negative length throws.
     */
    private static String randomLowercase(int length) {
        char[] cs = new char[length];
        Random random = new Random();
        for (int index = 0; index < length; index++) {
            cs[index] = (char) (random.nextInt(26) + 97);
        }
        return new String(cs);
    }

    /**
     * Writes the bitwise NOT of each byte into a new array, e.g. 0x41 becomes 0xBE, and applying
     * it twice gives back the input.
     */
    private static byte[] invertBytes(byte[] data) {
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            result[i] = (byte) (~data[i]);
        }
        return result;
    }

    // Reads the string as pairs of hex digits.
    private static byte[] hexToBytes(String str) {
        byte[] bytes = str.getBytes();
        int length = bytes.length;
        byte[] result = new byte[length / 2];
        // The input needs an even length: with an odd length the last two-character slice runs
        // past the end and throws, and non-hex digits make parseInt throw; the byte cast keeps
        // "ff" as -1.
        for (int i = 0; i < length; i += 2) {
            result[i / 2] = (byte) Integer.parseInt(new String(bytes, i, 2), 16);
        }
        return result;
    }

    private static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length << 1);
        for (byte b : data) {
            // The mask maps signed bytes onto 0 to 255, so -1 prints as "ff" and not as a negative
            // number.
            int unsignedByte = b & 0xFF;
            // Values below 16 have only one hex digit, so a decoded string is appended before
            // them.
            if (unsignedByte < 16) {
                sb.append(StringDecryptor.decrypt2(new byte[]{}, 117));
            }
            sb.append(Integer.toString(unsignedByte, 16));
        }
        return sb.toString();
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }

    private static boolean isNullOrBlank(String str) {
        return isNullOrEmpty(str == null ? null : str.trim());
    }

    public static boolean isNotEmpty(String str) {
        return !isNullOrEmpty(str);
    }

    private static boolean isNotBlank(String str) {
        return !isNullOrEmpty(str == null ? null : str.trim());
    }

    public static boolean equalsText(String a, String b) {
        return TextUtils.equals(a, b);
    }

    private static String trimOrNull(String str) {
        return str == null ? null : str.trim();
    }

    private static String nullToEmpty(String str) {
        return str != null ? str : "";
    }

    private static String encodeInvertedHex(String text) {
        // Inverts the text's bytes first, then hex-encodes them the same way as toHex.
        byte[] data = invertBytes(text.getBytes());
        StringBuilder sb = new StringBuilder(data.length << 1);
        for (byte value : data) {
            int number = value & 255;
            if (number < 16) {
                sb.append(StringDecryptor.decrypt2(new byte[]{}, 186));
            }
            sb.append(Integer.toString(number, 16));
        }
        return sb.toString();
    }

    // Decodes a hex string and inverts every byte.
    public static String unhideText(String text) {
        return new String(invertBytes(hexToBytes(text)));
    }
}
