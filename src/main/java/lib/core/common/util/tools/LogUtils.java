/*
 * Adds nothing to LogHelper; it only renames it.
 */
package lib.core.common.util.tools;

import app.log.LogHelper;

public class LogUtils extends LogHelper {
}
