package app.asset;

import android.content.Context;

public class ResourceUtils {

    // The status bar's height, 0 when the system names none
    public static int getDimensionSize(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }
}
