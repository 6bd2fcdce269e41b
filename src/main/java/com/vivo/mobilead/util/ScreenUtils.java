/*
 * Adds nothing of its own; every member comes from DisplayUtils.
 */
package com.vivo.mobilead.util;

public class ScreenUtils extends DisplayUtils {
}
