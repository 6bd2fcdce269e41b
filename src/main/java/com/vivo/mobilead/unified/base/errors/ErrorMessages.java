/*
 * Maps integer codes to message strings kept in a static SparseArray, which is filled on the first
 * lookup that finds it empty. It also offers helpers that build a new int by putting a decoded
 * string in front of a code's decimal digits. Both lookups fall back when a code is absent or its
 * message is empty: getErrorMessage returns a decoded default, and getMessageOrDefault returns the
 * caller's default.
 */
package com.vivo.mobilead.unified.base.errors;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.text.TextUtils;
import android.util.SparseArray;

/**
 * Maps codes to message strings, loaded lazily on first lookup.
 */
public class ErrorMessages {

    /**
     * Both lookups share this table, and size zero is their only signal to call loadMessages; a
     * repeated fill just overwrites the same keys.
     */
    private static SparseArray<String> messages = new SparseArray<>();

    /**
     * Parses the decoded prefix joined with the code's digits; any parse failure, including a
     * result past Integer.MAX_VALUE, returns the code unchanged.
     */
    public static int parseErrorCodeA(int code) {
        try {
            return Integer.parseInt(StringDecryptor.decrypt2(new byte[]{}, 40) + code);
        } catch (Exception e) {
            return code;
        }
    }

    public static int parseErrorCodeB(int code) {
        try {
            return Integer.parseInt(StringDecryptor.decrypt2(new byte[]{}, 28) + code);
        } catch (Exception e) {
            return code;
        }
    }

    public static int parseErrorCodeC(int code) {
        try {
            return Integer.parseInt(StringDecryptor.decrypt2(new byte[]{}, 32) + code);
        } catch (Exception e) {
            return code;
        }
    }

    public static int parseErrorCodeD(int code) {
        try {
            return Integer.parseInt(StringDecryptor.decrypt2(new byte[]{}, 10) + code);
        } catch (Exception e) {
            return code;
        }
    }

    /**
     * Delegates to parseErrorCodeA, so it shares that helper's fallback to the unchanged code.
     */
    public static int getErrorCode(int code) {
        return parseErrorCodeA(code);
    }

    // A partner network's error code in the SDK's range
    public static int mapCode(int code) {
        return parseErrorCodeB(code);
    }

    public static String getErrorMessage(int code) {
        // The table is filled lazily, so the first call of either lookup pays for loadMessages.
        if (messages.size() == 0) {
            loadMessages();
        }
        String message = messages.get(code);
        // A missing key gives null from SparseArray, and TextUtils.isEmpty treats null and ""
        // alike, so both return the decoded default.
        if (TextUtils.isEmpty(message)) {
            return StringDecoder.decode(new byte[]{}, 110);
        }
        return message;
    }

    public static int parseErrorCodeF(int code) {
        try {
            return Integer.parseInt(StringDecoder.decode(new byte[]{}, 156) + code);
        } catch (Exception e) {
            return code;
        }
    }

    public static String getMessageOrDefault(int code, String defaultMessage) {
        if (messages.size() == 0) {
            loadMessages();
        }
        String message = messages.get(code);
        if (TextUtils.isEmpty(message)) {
            return defaultMessage;
        }
        return message;
    }

    /**
     * Only these nine keys are filled; for example 20004 is absent and falls to the caller's
     * default.
     */
    private static void loadMessages() {
        messages.put(2, StringDecryptor.decrypt2(new byte[]{}, 171));
        messages.put(4, StringDecryptor.decrypt2(new byte[]{}, 168));
        messages.put(5, StringDecoder.decode(new byte[]{}, 233));
        messages.put(20001, StringDecoder.decode(new byte[]{}, 5));
        messages.put(20002, StringDecryptor.decrypt2(new byte[]{}, 122));
        messages.put(20003, StringDecryptor.decrypt2(new byte[]{}, 0));
        messages.put(20005, StringDecryptor.decrypt2(new byte[]{}, 125));
        messages.put(20006, StringDecoder.decode(new byte[]{}, 94));
        messages.put(20007, StringDecoder.decode(new byte[]{}, 234));
    }
}
