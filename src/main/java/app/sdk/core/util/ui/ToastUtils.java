/*
 * Shows the given text as a short toast, using the given context.
 */
package app.sdk.core.util.ui;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
