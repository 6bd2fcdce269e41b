/*
 * Posted to the main thread by PollTask once the stored flag is set and both features are off. It
 * writes another stored flag, reports an event and shows a toast from a string resource, using the
 * poll task's activity.
 */
package app.startup.dialog;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.sdk.core.util.asset.Logger;
import app.asset.PrefsStore;
import app.sdk.core.util.ui.ToastUtils;

import com.milevio.events.EventReporter;
import com.xd.hdrqjh.xxx.vivo.R;

public class ToastTask implements Runnable {
    public final PollTask pollTask;

    public ToastTask(PollTask pollTask) {
        this.pollTask = pollTask;
    }

    @Override // java.lang.Runnable
    public void run() {
        Logger.warning(StringDecryptor.decrypt2(new byte[]{}, 153), StringDecryptor.decrypt2(new byte[]{}, 86));
        PrefsStore.setBoolean(StringDecryptor.decrypt2(new byte[]{}, 88), StringDecoder.decode(new byte[]{}, 175), true);
        EventReporter.logEventWithDeviceInfo(StringDecryptor.decrypt2(new byte[]{}, 15));
        // Uses the activity captured when polling began, which may no longer be the one in front.
        ToastUtils.show(this.pollTask.activity, this.pollTask.activity.getResources().getString(R.string.yvv));
    }
}
