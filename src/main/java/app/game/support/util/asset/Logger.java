/*
 * Makes the shared LogHelper logging reachable under this package as Logger, adding no members.
 */
package app.game.support.util.asset;

import app.log.LogHelper;

public class Logger extends LogHelper {
}
