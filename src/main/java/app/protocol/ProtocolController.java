package app.protocol;

import app.account.login.AccountManager;
import app.asset.PrefsStore;
import app.cipher.StringDecoder;
import app.init.SdkManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renvatec.ProtocolDialogActivity;

// The consent screen comes over the first activity until the user accepts it; the answer is kept
public class ProtocolController {

    public interface Callback {
        void onAccepted();

        void onClosed();
    }

    private static final String ACCEPTED = "protocol_accepted";

    private static final ProtocolController instance = new ProtocolController();

    public Callback callback;

    // Whose agreements the screen shows
    public int companyIndex;

    public static ProtocolController from(Context context) {
        return instance;
    }

    public boolean isAccepted() {
        return PrefsStore.getBoolean(ACCEPTED, false);
    }

    public void show(Activity activity) {
        if (!isAccepted()) {
            activity.startActivity(new Intent(activity, ProtocolDialogActivity.class).putExtra(StringDecoder.decode(new byte[]{}, 141), companyIndex));
        }
    }

    public void onAccept() {
        PrefsStore.putBoolean(ACCEPTED, true);
        AccountManager.getInstance().agreePrivacy(SdkManager.instance().getContext());
    }

    // Declining keeps nothing: the screen comes again at the next start
    public void onClose() {
    }
}
