/*
 * Offers the vivo SDK's DisplayUtils under this package's name, adding nothing.
 */
package ad.sdk.common.util.display;

import com.vivo.mobilead.util.DisplayUtils;

public class DensityUtils extends DisplayUtils {
}
