/*
 * Makes the shared LogHelper available under this package's name, adding nothing.
 */
package sdk.core.base.common.util;

import app.log.LogHelper;

public class Logger extends LogHelper {
}
