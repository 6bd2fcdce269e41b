/*
 * Exposes StringDecoder under this name and adds nothing.
 */
package guard.text.runtime.codec.cipher;

import app.cipher.StringDecoder;

public class SecondaryStringDecoder extends StringDecoder {
}
