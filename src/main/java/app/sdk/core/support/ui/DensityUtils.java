/*
 * Exposes the ad library's DisplayUtils in this package as DensityUtils, unchanged.
 */
package app.sdk.core.support.ui;

import com.vivo.mobilead.util.DisplayUtils;

public class DensityUtils extends DisplayUtils {
}
