/*
 * Gives the ad library's DebugLog the name Logger in this package, adding nothing.
 */
package app.sdk.base.common.asset;

import com.vivo.mobilead.cache.DebugLog;

public class Logger extends DebugLog {
}
