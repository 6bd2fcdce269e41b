/*
 * Makes LogHelper's logging reachable in this package as Logger, unchanged.
 */
package app.sdk.lib.service.asset;

import app.log.LogHelper;

public class Logger extends LogHelper {
}
