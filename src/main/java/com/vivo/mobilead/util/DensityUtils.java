/*
 * Adds nothing; every conversion is DisplayUtils' under this name.
 */
package com.vivo.mobilead.util;

public class DensityUtils extends DisplayUtils {
}
