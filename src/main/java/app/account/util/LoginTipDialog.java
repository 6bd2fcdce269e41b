/*
 * Builds one alert when constructed and shows it when show() is called; each of its two buttons
 * calls a different method of the listener set beforehand.
 */
package app.account.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.xd.hdrqjh.xxx.vivo.R;

import app.account.callback.ResultCallback;

// Asks for the login that a payment needs: cancel leaves (onCancel), retry logs in again (onFailure)
public class LoginTipDialog {

    private final AlertDialog dialog;
    /**
     * Must be set before a button is pressed, since the button handlers call it with no null
     * check.
     */
    private ResultCallback listener;

    public LoginTipDialog(Context context) {
        // setCancelable(false) keeps the back key and outside taps from dismissing the alert, so
        // the two buttons are the only way out.
        dialog = new AlertDialog.Builder(context)
                .setMessage(R.string.login_tip)
                .setCancelable(false)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onCancel();
                    }
                })
                .setPositiveButton(R.string.login_tip_retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onFailure();
                    }
                })
                .create();
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }
}
