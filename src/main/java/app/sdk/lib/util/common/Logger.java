/*
 * Gives LogHelper the name Logger in this package, adding no members.
 */
package app.sdk.lib.util.common;

import app.log.LogHelper;

public class Logger extends LogHelper {
}
