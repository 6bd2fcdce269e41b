/*
 * Makes LogHelper's logging reachable in this package as Logger, with no additions.
 */
package app.sdk.common.util.asset;

import app.log.LogHelper;

public class Logger extends LogHelper {
}
