/*
 * Makes LogHelper's logging available in this package as LogUtil, with no changes.
 */
package app.logging;

import app.log.LogHelper;

public class LogUtil extends LogHelper {
}
