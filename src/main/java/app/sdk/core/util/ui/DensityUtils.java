/*
 * Gives the ad library's DisplayUtils the name DensityUtils here, adding no members.
 */
package app.sdk.core.util.ui;

import com.vivo.mobilead.util.DisplayUtils;

public class DensityUtils extends DisplayUtils {
}
