/*
 * Static view helpers. The orientation checks read the context's current configuration, detach
 * takes a view out of its parent, and recycle does nothing beyond detach.
 */
package app.sdk.core.support.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    /**
     * A square or undefined orientation makes both isPortrait and isLandscape false.
     */
    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    // Takes the view out of its parent
    public static void detach(View view) {
        // A null view, a view with no parent, or one whose parent is not a ViewGroup is left
        // alone.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void recycle(View view) {
        detach(view);
    }
}
