/*
 * A scheduled run does nothing until setStopped(true) is called. The first run after that marks
 * the task finished, cancels the future without interrupting it and calls the listener; every
 * later run returns at once.
 */
package app.account.util;

import java.util.concurrent.ScheduledFuture;

// Run again and again until stopped; then it cancels its schedule and tells its listener once
public class PollTask implements Runnable {

    public interface OnFinishListener {
        void onFinish();
    }

    /**
     * volatile, so a stop set from another thread is seen by the next run.
     */
    private volatile boolean stopped;
    private boolean finished;
    private ScheduledFuture<?> future;
    private OnFinishListener listener;

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public void setFuture(ScheduledFuture<?> future) {
        this.future = future;
    }

    public void setListener(OnFinishListener listener) {
        this.listener = listener;
    }

    @Override
    public synchronized void run() {
        if (!stopped || finished) {
            return;
        }
        finished = true;
        if (future != null) {
            future.cancel(false);
        }
        if (listener != null) {
            listener.onFinish();
        }
    }
}
