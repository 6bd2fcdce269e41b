/*
 * Gives LogHelper the name Logger in this package, adding no members.
 */
package app.sdk.common.util.support;

import app.log.LogHelper;

public class Logger extends LogHelper {
}
