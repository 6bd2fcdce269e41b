/*
 * Runnable that, when run, logs a fixed message and then checks the listener's config: if the
 * config has values it queries the progress flag, and otherwise it reports the configured wait
 * seconds under the float-icon ad type.
 */
package ad.floaticon;

import app.ads.manager.AdInfo;
import app.asset.Logger;
import app.cipher.StringDecoder;

public class PollTask implements Runnable {
 public final NativeExpressAdListener listener;
 
 /**
  * Keeps the listener so that run can read its config each time the task runs.
  */
 public PollTask(NativeExpressAdListener listener) {
   this.listener = listener;
 }
 
@Override
public void run() {
  Logger.info(
    StringDecoder.decode(
      new byte[] {}, 159), 
    StringDecoder.decode(
      new byte[] {}, 204));
  // no value configured yet: the wait time is reported instead
  if (!this.listener.config.getConfigValues().isEmpty()) {
    this.listener.config.isShowProgress();
  } else {
    AdInfo.report(
      StringDecoder.decode(
        new byte[] {}, 49), 
      AdInfo.AdTypeConstants.FLOAT_ICON, 
      this.listener.config.getWaitSeconds());
  } 
}
}
