/*
 * Passes the byte array and start index to StringDecoder.decode and returns its string.
 */
package O0oO.O0oO.O0oO.Oo0o0o.Oo0o0o;

import app.cipher.StringDecoder;

public class O0oO_2 {

    public static String Oo0o0o(byte[] data, int start) {
        return StringDecoder.decode(data, start);
    }
}
