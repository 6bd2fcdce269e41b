/*
 * Gives this package a Logger that is LogHelper with nothing added.
 */
package app.core.sdk.util.asset;

import app.log.LogHelper;

public class Logger extends LogHelper {
}
