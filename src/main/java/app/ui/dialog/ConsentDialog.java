/*
 * Shows a dialog that cannot be cancelled and can only be closed through its confirm button.
 * Pressing confirm stores a true flag in PrefsStore, reports an event through EventReporter, then
 * dismisses the dialog.
 */
package app.ui.dialog;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.core.storage.local.prefs.PrefsStore;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.milevio.events.EventReporter;
import com.xd.hdrqjh.xxx.vivo.R;

public class ConsentDialog extends Dialog {
    public ConsentDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setupView();
    }

    public void setupView(){
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_consent, null);
        rootView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store and key names both come from decoder calls, and the flag is written
                // before the event is reported.
                PrefsStore.setBoolean(StringDecoder.decode(new byte[]{}, 37), StringDecryptor.decrypt2(new byte[]{}, 41), true);
                EventReporter.logEventWithDeviceInfo(StringDecryptor.decrypt2(new byte[]{}, 158));
                dismiss();
            }
        });
        // These two calls block the back button and outside taps, which leaves confirm as the only
        // way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(rootView);
    }
}
