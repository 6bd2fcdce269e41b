/*
 * Offers LogHelper under this package's name, with no members of its own.
 */
package adsdk.mediation.core.util.log;

import app.log.LogHelper;

public class Logger extends LogHelper {
}
