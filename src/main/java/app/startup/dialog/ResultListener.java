/*
 * Listens to SDK events and, on an INIT event of type VIVO, schedules StartupDialog's config check
 * through a DismissTask after the remote timeout.
 */
package app.startup.dialog;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.init.SdkManager;
import app.init.SdkStatus;
import app.init.SdkType;
import app.sdk.core.util.asset.Logger;
import app.asset.MainThreads;

public class ResultListener implements SdkManager.EventListener {
    public final StartupDialog dialog;
    public final boolean forceCheck;

    public ResultListener(StartupDialog dialog, boolean forceCheck) {
        this.dialog = dialog;
        this.forceCheck = forceCheck;
    }

    @Override
    public void onEvent(SdkType status, SdkStatus phase) {
        if (status != null && status == SdkType.VIVO && phase != null && phase == SdkStatus.INIT && !StartupDialog.isShouldShow(this.dialog)) {
            Logger.info(StringDecoder.decode(new byte[]{}, 243), StringDecryptor.decrypt2(new byte[]{}, 204) + status + StringDecryptor.decrypt2(new byte[]{}, 190) + phase);
            // Setting shouldShow before posting means repeated INIT events, from this or any other
            // listener on the same dialog, skip scheduling again.
            StartupDialog.setShouldShow(this.dialog, true);
            // For example, a remote value of "5000" runs the check five seconds after INIT.
            int timeout = StartupDialog.readTimeoutMillis(this.dialog);
            MainThreads.postDelayed2(new DismissTask(this), timeout);
        }
    }
}
