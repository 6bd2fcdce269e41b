package app.util;

import com.vivo.mobilead.util.DisplayUtils;

public class DpUtils {

    public static class DensityUtils extends DisplayUtils {
    }

    public static class ViewUtils extends app.sdk.core.support.ui.ViewUtils {
    }
}
