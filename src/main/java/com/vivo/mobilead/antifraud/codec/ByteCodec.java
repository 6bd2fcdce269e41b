/*
 * Converts bytes to lowercase hex, two digits per byte with the high nibble first; for example,
 * byte -1 becomes ff.
 */
package com.vivo.mobilead.antifraud.codec;

import java.io.IOException;

public final class ByteCodec {

    public static String toHex(byte[] data) throws IOException {
        StringBuilder hex = new StringBuilder(data.length * 2);
        for (byte b : data) {
            hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return hex.toString();
    }
}
