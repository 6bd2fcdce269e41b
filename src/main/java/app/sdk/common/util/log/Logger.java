/*
 * Makes LogHelper's logging available in this package as Logger, unchanged.
 */
package app.sdk.common.util.log;

import app.log.LogHelper;

public class Logger extends LogHelper {
}
