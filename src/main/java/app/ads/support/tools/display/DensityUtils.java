/*
 * Makes the ad library's DisplayUtils available as DensityUtils in this package, unchanged.
 */
package app.ads.support.tools.display;

import com.vivo.mobilead.util.DisplayUtils;

public class DensityUtils extends DisplayUtils {
}
