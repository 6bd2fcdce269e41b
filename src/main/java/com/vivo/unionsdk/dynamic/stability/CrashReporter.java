/*
 * Singleton that always logs a reported throwable. After init has stored an application context,
 * it also forwards the throwable's text to DegradeReporter; before init it only logs.
 */
package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.utils.LOG;

public class CrashReporter {

    private static final CrashReporter INSTANCE = new CrashReporter();

    private Context context;

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeping the application context rather than the given one stops this static singleton
        // from holding on to an Activity. The context passed in must not be null.
        this.context = context.getApplicationContext();
    }

    public void report(Throwable throwable, boolean fatal) {
        // The fatal flag only prefixes the log message. The forwarded report is the same either
        // way.
        LOG.e(CrashReporter.class.getName(), (fatal ? "fatal: " : "") + throwable, throwable);
        if (context != null) {
            DegradeReporter.report(context, String.valueOf(throwable));
        }
    }
}
