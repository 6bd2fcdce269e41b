/*
 * Groups three timeouts, each defaulting to 60 with no unit given, and a header map; the
 * LinkedHashMap keeps insertion order, so toString lists headers in the order they were put.
 */
package app.model;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import java.util.LinkedHashMap;
import java.util.Map;

public class Settings {
    public int timeout = 60;
    public Map<String, String> headers = new LinkedHashMap <>();
    public int readTimeout = 60;
    public int writeTimeout = 60;

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, 141) + timeout +
                StringDecoder.decode(new byte[]{}, 244) + headers +
                StringDecoder.decode(new byte[]{}, 158) + readTimeout +
                StringDecryptor.decrypt(new byte[]{}, 65) + writeTimeout +
                "}";
    }
}
