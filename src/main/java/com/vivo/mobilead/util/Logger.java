/*
 * Adds nothing to LogHelper; calls such as Logger.w use its methods.
 */
package com.vivo.mobilead.util;

import app.log.LogHelper;

public class Logger extends LogHelper {
}
