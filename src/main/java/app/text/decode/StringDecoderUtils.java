package app.text.decode;

import app.cipher.StringDecoder;

public class StringDecoderUtils {

    public static String decodedValue = StringDecoder.decode(new byte[]{}, 0);
}
