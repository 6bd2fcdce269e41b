package app.text.codec.impl.strings;

import app.cipher.StringDecoder;

public class StringCipher extends StringDecoder {
}
