/*
 * Adds nothing to LogHelper; it is the same logger under this package's name.
 */
package com.vivo.mobilead.util;

import app.log.LogHelper;

public class AdLogger extends LogHelper {
}
