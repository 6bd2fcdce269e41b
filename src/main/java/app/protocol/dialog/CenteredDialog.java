package app.protocol.dialog;

import app.sdk.lib.util.display.DpUtils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;

// A dialog of the layout in the middle of the screen, the width in dp
public class CenteredDialog extends Dialog {

    public CenteredDialog(Context context, int width, int height, int layoutId, int themeId) {
        super(context, themeId);
        setContentView(layoutId);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(DpUtils.dpToPx(context, width), height);
    }
}
