/*
 * Forwards to Android's Base64.decode, which throws IllegalArgumentException on bad input.
 */
package app.cipher.base64;

import android.util.Base64;

public class Base64Decoder {

    public static byte[] decode(byte[] data, int flags) {
        return Base64.decode(data, flags);
    }
}
