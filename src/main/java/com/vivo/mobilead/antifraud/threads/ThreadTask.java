/*
 * A Runnable that carries its queueing options (type, front of queue, delay, clearing first) and
 * hands itself to the shared HandlerDispatcher each time execute is called. The two-argument
 * constructor posts at the back, with no delay and no clearing.
 */
package com.vivo.mobilead.antifraud.threads;

// A task run on the HandlerDispatcher thread of its type
public abstract class ThreadTask implements Runnable {
    private final int type;
    private final boolean atFront;
    private final long delayMs;
    private final boolean cleanBefore;

    public ThreadTask(boolean async, int type) {
        this(async, type, false, 0L, false);
    }

    public ThreadTask(boolean async, int type, boolean atFront, long delayMs, boolean cleanBefore) {
        this.type = type;
        this.atFront = atFront;
        this.delayMs = delayMs;
        this.cleanBefore = cleanBefore;
    }

    public void execute() {
        HandlerDispatcher.getInstance().postTaskOptions(this, type, atFront, delayMs, cleanBefore);
    }
}
