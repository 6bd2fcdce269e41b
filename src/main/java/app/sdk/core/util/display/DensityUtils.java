/*
 * Exposes the ad library's DisplayUtils in this package as DensityUtils, with no changes.
 */
package app.sdk.core.util.display;

import com.vivo.mobilead.util.DisplayUtils;

public class DensityUtils extends DisplayUtils {
}
