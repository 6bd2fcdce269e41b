/*
 * Makes StringDecoder reachable under this package's name, with no members of its own.
 */
package adsdk.common.core.util.strings;

import app.cipher.StringDecoder;

public class TextDecoder extends StringDecoder {
}
