/*
 * Exposes the ad library's DisplayUtils in this package as DensityUtils, unchanged.
 */
package app.sdk.base.common.dputils;

import com.vivo.mobilead.util.DisplayUtils;

public class DensityUtils extends DisplayUtils {
}
