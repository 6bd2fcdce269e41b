package app.util;

import com.vivo.mobilead.util.DisplayUtils;

public class DpUtils {

    public static class DensityUtils extends DisplayUtils {
    }
}
