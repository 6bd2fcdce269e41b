/*
 * Account result type that inherits the agent result's shared string value map.
 */
package lib.core.share;

import sdk.platform.callback.ByteStringDecoder;

public class AccountInfo extends ByteStringDecoder {
}
