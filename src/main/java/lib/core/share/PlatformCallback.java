/*
 * Callback interface through which an agent's result object reaches its receiver.
 */
package lib.core.share;

import sdk.platform.callback.ByteStringDecoder;

public interface PlatformCallback {
    void onResult(ByteStringDecoder result);
}
