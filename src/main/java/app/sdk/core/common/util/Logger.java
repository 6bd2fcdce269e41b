/*
 * Makes LogHelper's logging reachable in this package as Logger, adding nothing.
 */
package app.sdk.core.common.util;

import app.log.LogHelper;

public class Logger extends LogHelper {
}
