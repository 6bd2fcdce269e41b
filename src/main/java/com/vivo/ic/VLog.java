/*
 * Logging entry point that adds nothing to LogHelper.
 */
package com.vivo.ic;

import app.log.LogHelper;

public class VLog extends LogHelper {
}
