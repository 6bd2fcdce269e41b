/*
 * Exposes the display helpers of DisplayUtils under this name and adds nothing.
 */
package com.vivo.unionsdk.utils;

import com.vivo.mobilead.util.DisplayUtils;

public class DensityUtil extends DisplayUtils {
}
