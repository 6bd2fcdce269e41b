/*
 * Makes the shared LogHelper available under this package's name, adding nothing.
 */
package sdk.game.common.support.log;

import app.log.LogHelper;

public class Logger extends LogHelper {
}
