/*
 * Exposes the ad library's DisplayUtils helpers under app.init as DpUtils, with nothing added.
 */
package app.init;

import com.vivo.mobilead.util.DisplayUtils;

public class DpUtils extends DisplayUtils {
}
