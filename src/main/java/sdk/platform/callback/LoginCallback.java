/*
 * Login callback that receives its result through PlatformCallback's onResult method.
 */
package sdk.platform.callback;

import lib.core.share.PlatformCallback;

public interface LoginCallback extends PlatformCallback {
}
