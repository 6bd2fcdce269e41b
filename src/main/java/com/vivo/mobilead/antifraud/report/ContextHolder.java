/*
 * Process-wide Context and device id; both stay null until assigned.
 */
package com.vivo.mobilead.antifraud.report;

import android.content.Context;

public final class ContextHolder {
    public static volatile Context context;
    public static volatile String deviceId;
}
