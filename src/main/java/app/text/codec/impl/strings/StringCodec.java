package app.text.codec.impl.strings;

import app.cipher.StringDecoder;

public class StringCodec extends StringDecoder {
}
