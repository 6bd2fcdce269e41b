/*
 * Static entry point that hands a byte array and start offset to StringDecoder.decode.
 */
package obfuscation.runtime.codec.strings.decoder;

import app.cipher.StringDecoder;

public class StringCipher {

    public static String decrypt(byte[] data, int start) {
        return StringDecoder.decode(data, start);
    }
}
