/*
 * Reads the manifest's application <meta-data>, giving single entries as text through getValue and
 * its two aliases; divide is a separate decimal helper.
 */
package app.asset;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MetaDataReader {

    // The application's <meta-data> of the manifest, or null
    public static Bundle readMetaData(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getValue(Context context, String key) {
        Bundle metaData = readMetaData(context);
        Object value = metaData == null ? null : metaData.get(key);
        // Non-string values pass through String.valueOf, so an int 5 reads as "5"; a missing
        // bundle or key gives null.
        return value == null ? null : String.valueOf(value);
    }

    public static String getMetaData(Context context, String key) {
        return getValue(context, key);
    }

    public static String readValue(Context context, String key) {
        return getValue(context, key);
    }

    public static double divide(double a, double b, int scale) {
        // Rounds half up at the given scale, so divide(2, 3, 2) gives 0.67; b of 0 throws
        // ArithmeticException.
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
