/*
 * Offers LogHelper under this package's name, with no members of its own.
 */
package adsdk.core.base.util.tools;

import app.log.LogHelper;

public class Logger extends LogHelper {
}
