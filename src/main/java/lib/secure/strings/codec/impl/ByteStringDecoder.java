/*
 * Reuses the cipher StringDecoder under this package's name, adding no members.
 */
package lib.secure.strings.codec.impl;

import app.cipher.StringDecoder;

public class ByteStringDecoder extends StringDecoder {
}
