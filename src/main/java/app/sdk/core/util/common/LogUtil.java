/*
 * Makes LogHelper's logging available in this package as LogUtil, adding nothing.
 */
package app.sdk.core.util.common;

import app.log.LogHelper;

public class LogUtil extends LogHelper {
}
