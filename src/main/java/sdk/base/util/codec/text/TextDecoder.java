/*
 * Reuses the cipher StringDecoder under this package's name, adding no members.
 */
package sdk.base.util.codec.text;

import app.cipher.StringDecoder;

public class TextDecoder extends StringDecoder {
}
