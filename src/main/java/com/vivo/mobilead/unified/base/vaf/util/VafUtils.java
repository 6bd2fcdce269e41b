/*
 * Static helpers for the virtual-view layer. parseRect turns a four-value rectangle string into an
 * AdMaterial, converting each value by its suffix. toPx converts rp values through the context's
 * ViewManager, readActionParam reads one key from a view's JSON action parameter, and
 * getExpressWidthRatio scales an express ad's width against the screen using base sizes per
 * material type. Bad input gives null, an empty string or 1.0 rather than an exception.
 */
package com.vivo.mobilead.unified.base.vaf.util;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdMaterial;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.util.VVLog;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ScreenUtils;

import org.json.JSONObject;

public final class VafUtils {

    public static AdMaterial parseRect(VafContext vafContext, String rectStr) {
        if (rectStr != null) {
            rectStr = rectStr.trim();
            // Only after both the start and end markers match are the first and last characters
            // stripped; otherwise it logs and returns null.
            if (rectStr.startsWith(StringDecryptor.decrypt2(new byte[]{}, 78)) && rectStr.endsWith(StringDecryptor.decrypt2(new byte[]{}, 3))) {
                rectStr = rectStr.substring(1, rectStr.length() - 1);
                String[] parts = rectStr.split(StringDecryptor.decrypt2(new byte[]{}, 130));
                // Exactly four parts are needed; any other count logs the count and returns null.
                if (parts.length == 4) {
                    float[] values = new float[parts.length];
                    int index = 0;
                    while (true) {
                        if (index >= parts.length) {
                            break;
                        }
                        try {
                            // Both suffix branches drop one trailing character before parsing, for
                            // example "12x" becomes 12. The first branch keeps the number
                            // unconverted, the second converts it through toPx, and an unsuffixed
                            // part is converted with Utils.dp2px.
                            if (parts[index].endsWith(StringDecryptor.decrypt2(new byte[]{}, 119))) {
                                values[index] = Float.parseFloat(parts[index].substring(0, (parts[index].length() - 2) + 1));
                            } else if (parts[index].endsWith(StringDecryptor.decrypt2(new byte[]{}, 198))) {
                                values[index] = toPx(vafContext, Float.parseFloat(parts[index]
                                        .substring(0, (parts[index].length() - 2) + 1)));
                            } else {
                                values[index] = Utils.dp2px(Float.parseFloat(parts[index]));
                            }
                            // index advances only after a successful parse, so one bad part breaks
                            // out with index below four and the method returns null.
                            index++;
                        } catch (Exception e) {
                            break;
                        }
                    }
                    if (index == parts.length) {
                        // The four values are applied in order as left, top, right, bottom.
                        AdMaterial adMaterial = new AdMaterial();
                        adMaterial.setLeft(values[0]);
                        adMaterial.setTop(values[1]);
                        adMaterial.setRight(values[2]);
                        adMaterial.setBottom(values[3]);
                        return adMaterial;
                    }
                    return null;
                }
                VVLog.e(StringDecryptor.decrypt2(new byte[]{}, 137), StringDecoder.decode(new byte[]{}, 129) + parts.length);
            } else {
                VVLog.e(StringDecoder.decode(new byte[]{}, 60), StringDecryptor.decrypt2(new byte[]{}, 201));
            }
        }
        return null;
    }

    /**
     * With no context or no ViewManager the rp value is cast to int unscaled, so 12.7 gives 12.
     */
    public static int toPx(VafContext vafContext, double rpValue) {
        if (vafContext == null) {
            return (int) rpValue;
        }
        ViewManager viewManager = vafContext.getViewManager();
        return viewManager != null ? viewManager.rp2px(rpValue) : (int) rpValue;
    }

    /**
     * Returns "" for a null view, an empty action parameter, or text that is not valid JSON;
     * otherwise it reads one decoded key from the parsed object.
     */
    public static String readActionParam(ViewBase view) {
        String defaultValue = "";
        if (view == null) {
            return defaultValue;
        }
        String actionParam = view.getActionParam();
        if (!TextUtils.isEmpty(actionParam) && !com.vivo.advv.TextUtils.isEmpty(actionParam)) {
            try {
                JSONObject json = new JSONObject(actionParam);
                return JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 119), json);
            } catch (Exception e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /**
     * Returns a {width, height} base size per material type; types 5, 6 and any unlisted type
     * share the default {240, 210}.
     */
    public static int[] getBaseSizeForType(int materialType) {
        int[] defaultSize = {240, 210};
        switch (materialType) {
            case 1:
                return new int[]{240, 173};
            case 2:
                return new int[]{240, 125};
            case 3:
            case 4:
                return new int[]{240, 100};
            case 5:
            case 6:
                return defaultSize;
            case 7:
                return new int[]{131, 292};
            default:
                return defaultSize;
        }
    }

    /**
     * Returns the requested width over the screen width in dp. If the screen converts to 360dp and
     * no width was set (-1), 360 is used and the ratio is 1.0. A width of 200 with type 1 is
     * raised to 240, giving 240/360, about 0.667.
     */
    public static float getExpressWidthRatio(AdParams adParams, Context context, int materialType) {
        if (adParams == null || context == null) {
            return 1.0f;
        }
        int screenWidth = DensityUtils.px2dp(context, ScreenUtils.getScreenWidth(context));
        // Guards the division below against a zero screen width.
        if (screenWidth == 0) {
            return 1.0f;
        }
        int[] baseSizeForType = getBaseSizeForType(materialType);
        int nativeExpressWidth = (adParams == null || adParams.getNativeExpressWidth() == -1) ? 360 : adParams.getNativeExpressWidth();
        // The screen cap is tested first, so a width below the base is raised even past the
        // screen; with a 200dp screen, width 150 and base 240, the ratio is 1.2.
        if (nativeExpressWidth > screenWidth) {
            nativeExpressWidth = screenWidth;
        } else if (nativeExpressWidth < baseSizeForType[0]) {
            nativeExpressWidth = baseSizeForType[0];
        }
        return (float) nativeExpressWidth / screenWidth;
    }
}
