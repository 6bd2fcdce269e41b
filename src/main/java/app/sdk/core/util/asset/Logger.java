/*
 * Gives LogHelper the name Logger in this package, with nothing added.
 */
package app.sdk.core.util.asset;

import app.log.LogHelper;

public class Logger extends LogHelper {
}
