/*
 * Makes the shared LogHelper available under this package's name, adding nothing.
 */
package sdk.platform.core.support.utils;

import app.log.LogHelper;

public class Logger extends LogHelper {
}
