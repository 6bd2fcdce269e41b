/*
 * Handles the end of initialization: it forwards the event to the callback registered through
 * setInitCallback, then completes the shared StabilityStats with the elapsed time and logs them.
 */
package com.vivo.unionsdk.client.loader;

import app.cipher.StringDecoder;

import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.utils.LOG;

public class InitFinishedCallback implements SdkInitCallback
{
    public final ClientInitTask task;
    public final long startTime;
    
    public InitFinishedCallback(final ClientInitTask task, final long startTime) {
        this.task = task;
        this.startTime = startTime;
    }
    
    @Override
    public void onInitFinished() {
        // Nothing is forwarded if setInitCallback was never called or was given null.
        if (SdkInitializer.getInitCallback(this.task.initializer) != null) {
            SdkInitializer.getInitCallback(this.task.initializer).onInitFinished();
        }
        this.task.stats.totalMillis = System.currentTimeMillis() - this.startTime;
        LOG.d(StringDecoder.decode(new byte[]{}, 254), StringDecoder.decode(new byte[]{}, 91) + this.task.stats);
    }
}
