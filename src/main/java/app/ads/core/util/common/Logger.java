/*
 * Takes all its logging behaviour from LogHelper and adds nothing of its own.
 */
package app.ads.core.util.common;

import app.log.LogHelper;

public class Logger extends LogHelper {
}
