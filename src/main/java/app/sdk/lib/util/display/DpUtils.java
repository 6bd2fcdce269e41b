/*
 * Exposes the ad library's DisplayUtils in this package as DpUtils, with nothing added.
 */
package app.sdk.lib.util.display;

import com.vivo.mobilead.util.DisplayUtils;

public class DpUtils extends DisplayUtils {
}
