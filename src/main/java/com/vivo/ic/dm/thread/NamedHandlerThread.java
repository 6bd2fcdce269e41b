/*
 * A handler thread whose Android scheduling priority comes from the shared PriorityThread flag,
 * unless the caller passes one explicitly.
 */
package com.vivo.ic.dm.thread;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.os.HandlerThread;
import android.os.Process;

import com.vivo.ic.VLog;

public class NamedHandlerThread extends HandlerThread {
    private static final String TAG = null;

    public NamedHandlerThread(String name) {
        // When the flag is set, the thread starts at THREAD_PRIORITY_BACKGROUND, otherwise at
        // THREAD_PRIORITY_DEFAULT. The flag is read once, at construction.
        super(name, isHighPriority(name) ? Process.THREAD_PRIORITY_BACKGROUND : Process.THREAD_PRIORITY_DEFAULT);
    }

    private static boolean isHighPriority(String name) {
        boolean ret = PriorityThread.highPriority;
        VLog.d(StringDecoder.decode(new byte[]{}, 181),
                StringDecryptor.decrypt(new byte[]{}, 245) + ret + StringDecryptor.decrypt(new byte[]{}, 106) + name);
        return ret;
    }

    public NamedHandlerThread(String name, int priority) {
        super(name, priority);
    }
}
