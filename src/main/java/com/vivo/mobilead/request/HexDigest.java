/*
 * Hashes the default-charset bytes of a string with a MessageDigest whose algorithm name comes
 * from StringDecoder, and returns the digest as lowercase hexadecimal, two characters per byte.
 */
package com.vivo.mobilead.request;

import app.cipher.StringDecoder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HexDigest {
    public static final String hexDigest(String value) throws NoSuchAlgorithmException {
        char[] hexChars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] bytes = value.getBytes();
            MessageDigest instance = MessageDigest.getInstance(StringDecoder.decode(new byte[]{-126, -58, -13}, 207));
            instance.update(bytes);
            byte[] digest = instance.digest();
            int length = digest.length;
            char[] out = new char[length * 2];
            int i = 0;
            for (byte b : digest) {
                // Masking with 0xFF turns a signed byte into 0..255, so both v >>> 4 and v & 15
                // index 0..15; byte -1 becomes 255, giving 'F','F', which the final toLowerCase
                // turns into "ff".
                int v = b & 0xFF;
                int nextPos = i + 1;
                out[i] = hexChars[v >>> 4];
                i = nextPos + 1;
                out[nextPos] = hexChars[v & 15];
            }
            return new String(out).toLowerCase();
        } catch (Exception e) {
            throw e;
        }
    }
}
