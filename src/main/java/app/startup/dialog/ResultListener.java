package app.startup.dialog;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.init.SdkManager;
import app.init.SdkStatus;
import app.init.SdkType;
import app.sdk.core.util.asset.Logger;
import app.asset.MainThreads;

public class ResultListener implements SdkManager.EventListener {
    public final StartupDialog this$0;
    public final boolean val$forceCheck;

    public ResultListener(StartupDialog this$0, boolean z) {
        this.this$0 = this$0;
        this.val$forceCheck = z;
    }

    @Override
    public void onEvent(SdkType status, SdkStatus phase) {
        if (status != null && status == SdkType.VIVO && phase != null && phase == SdkStatus.INIT && !StartupDialog.isShouldShow(this.this$0)) {
            Logger.info(StringDecoder.decode(new byte[]{}, 243), StringDecryptor.decrypt2(new byte[]{}, 204) + status + StringDecryptor.decrypt2(new byte[]{}, 190) + phase);
            StartupDialog.setShouldShow(this.this$0, true);
            int timeout = StartupDialog.readTimeoutMillis(this.this$0);
            MainThreads.postDelayed2(new DismissTask(this), timeout);
        }
    }
}
