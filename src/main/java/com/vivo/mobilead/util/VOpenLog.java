/*
 * Offers LogHelper's logging under this class's name, adding no members of its own.
 */
package com.vivo.mobilead.util;

import app.log.LogHelper;

public class VOpenLog extends LogHelper {
}
