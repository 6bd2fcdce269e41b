/*
 * A handler that quits its own looper thread after ten idle seconds. sendMessageAtTime records the
 * latest due time of any ordinary message and cancels a pending quit. dispatchMessage re-arms the
 * quit after each message once nothing later is scheduled. On the quit code, handleMessage
 * unregisters the thread through ThreadManager, which quits the looper.
 */
package com.vivo.ic.dm.thread;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.vivo.ic.VLog;

/**
 * The IdleQuitHandler quits if and only if:
 * <li> no message for {@link #IDLE_TIMEOUT}ms more </li>
 * <li> no non QUIT_WHAT message during this idle time </li>
 * <li> no non QUIT_WHAT message left when the previous QUIT_WHAT message is handled </li>
 */
public class IdleQuitHandler extends Handler {
    private static final String TAG = null;
    private static final boolean LOG_ENABLED = true;
    private static final int IDLE_TIMEOUT = 10000;  // 10s
    private static final int QUIT_WHAT = -27;
    private boolean quitting = false;
    private final String name;
    /**
     * Latest uptime at which a non-quit message is due. It starts at -1, so the first send always
     * raises it.
     */
    private long scheduledTime = -1;

    public IdleQuitHandler(String name, Looper looper) {
        super(looper);
        this.name = name;
        log(StringDecryptor.decrypt(new byte[]{}, 57));
    }

    private void scheduleQuit() {
        if (quitting) {
            return;
        }
        // A negative diff means another message is still due later. For example, a message
        // scheduled for 8000 seen at 5000 gives -3000, so the quit waits until that message is
        // dispatched. At a diff of 0 or more, the quit is reset to fire IDLE_TIMEOUT later.
        long diff = SystemClock.uptimeMillis() - scheduledTime;
        log(StringDecoder.decode(new byte[]{}, 221) + diff + StringDecoder.decode(new byte[]{}, 245));
        if (diff >= 0) {
            removeMessages(QUIT_WHAT);
            sendEmptyMessageDelayed(QUIT_WHAT, IDLE_TIMEOUT);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        log(StringDecryptor.decrypt(new byte[]{}, 134) + msg.what);
        super.dispatchMessage(msg);
        scheduleQuit();
    }

    @Override
    public void handleMessage(Message msg) {
        log(StringDecryptor.decrypt(new byte[]{}, 94) + msg.what);
        if (msg.what == QUIT_WHAT) {
            ThreadManager.getInstance().quitHandler(name);
            removeMessages(QUIT_WHAT);
            // Once this is set, scheduleQuit returns early, so this instance never queues another
            // quit message.
            quitting = true;
        } else {
            super.handleMessage(msg);
        }
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        log(StringDecoder.decode(new byte[]{}, 8) + msg.what);
        if (msg.what != QUIT_WHAT) {
            // The quit message's own send skips this branch, so arming the quit never pushes
            // scheduledTime forward or cancels itself.
            if (scheduledTime < uptimeMillis) {
                scheduledTime = uptimeMillis;
                removeMessages(QUIT_WHAT);
            }
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    private void log(String msg) {
        if (LOG_ENABLED) {
            msg = name + StringDecoder.decode(new byte[]{}, 33) + msg;
            VLog.d(StringDecryptor.decrypt(new byte[]{}, 100), msg);
        }
    }
}
