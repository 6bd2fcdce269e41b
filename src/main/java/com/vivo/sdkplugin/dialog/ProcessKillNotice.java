/*
 * Shows a page holding a dialog whose message comes from the page parameters, and whose only wired
 * button ends the current process. The page consumes back in handleBack, and the dialog ignores
 * back and outside touches, so that button is the only way out offered to the user.
 * ProcessKillDialog overrides initContentView to build the layout in the DEFAULT style. Because
 * the base constructor runs that override before the subclass stores its message, setupViews is
 * called afterwards to fill in the views.
 */
package com.vivo.sdkplugin.dialog;

import static app.cipher.StringDecoder.decode;
import static app.cipher.StringDecryptor.decrypt;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class ProcessKillNotice extends BasePage {

    public ProcessKillNotice(Activity controller, Map<String, String> param) {
        super(controller, param);
    }

    @Override
    public void onInit() {
        super.onInit();
        LOG.d(decrypt(new byte[]{}, 91), decode(new byte[]{}, 36));
    }

    @Override
    public void onShow() {
        super.onShow();
        String message = params.get(decrypt(new byte[]{}, 251));
        // The dialog is not stored, so the page keeps no reference to it.
        new ProcessKillDialog(activity, message).show();
    }

    @Override
    public boolean handleBack() {
        LOG.d(decode(new byte[]{}, 181), decrypt(new byte[]{}, 222));
        // Returns true instead of delegating to BasePage, as the pay page does.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getType() {
        return 1;
    }

    public static class ProcessKillDialog extends CustomDialog {

        public String message;

        public ProcessKillDialog(Context context, String message) {
            super(context);
            // Assigned only after super returns, since the base constructor has already built and
            // bound the views.
            this.message = message;
            setupViews();
        }

        // Back is ignored; the dialog is only left through its button.
        @Override
        public void onBackPressed() {
        }

        @Override
        public void initContentView() {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DialogLayout contentView = new DialogLayout(context, DialogLayout.Style.DEFAULT);
            setContentView(contentView, contentView.getDefaultLayoutParams());
            this.contentView = contentView;
        }

        public void setupViews() {
            setTitleText(decode(new byte[]{}, 73));
            // A null or empty message falls back to a default text.
            if (TextUtils.isEmpty(message)) {
                message = decode(new byte[]{}, 154);
            }
            setContentText(message);

            View msgTextView = getMessageView();
            if (msgTextView instanceof TextView) {
                // Converts 16dp to pixels at the device density, for example 16 × 2.0 = 32 px at
                // density 2.0; the cast truncates any fraction.
                int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                        context.getResources().getDisplayMetrics());
                // Sets the left padding and zeroes the other three sides.
                msgTextView.setPadding(px, 0, 0, 0);
            }

            // Only the right button gets text and a listener here.
            setRightButtonText(decrypt(new byte[]{}, 79)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ends the whole process, so no dismiss, page close or result report follows.
                    Helpers.killCurrentProcess();
                }
            });
        }

    }
}
