/*
 * Adds short static aliases for LogHelper's debug, info and warn, each returning that call's int,
 * and hands config-listed tags to LogManager.
 */
package app.asset;

import app.log.LogHelper;
import app.logger.LogManager;

import java.util.List;

public class Logger extends LogHelper {

    public static int logEntry(String tag, String msg) {
        return debug(tag, msg);
    }

    public static int logMessage(String tag, String msg) {
        return info(tag, msg);
    }

    public static int logWarning(String tag, String msg) {
        return warn(tag, msg);
    }

    // Tags that the config lists join LogManager's always-printed list.
    public static void setItems(List<String> tags) {
        LogManager.getInstance().addTags(tags);
    }
}
