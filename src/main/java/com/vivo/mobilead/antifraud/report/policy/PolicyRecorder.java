/*
 * Turns a retry count and an interval into a new ReportConfig and hands it to the shared
 * ReportStore, replacing any earlier one; the recorder itself keeps no state.
 */
package com.vivo.mobilead.antifraud.report.policy;

import com.vivo.mobilead.antifraud.report.ReportConfig;
import com.vivo.mobilead.antifraud.report.ReportStore;

// Keeps the retry policy that the server's reply gives
public final class PolicyRecorder {
    private static final PolicyRecorder instance = new PolicyRecorder();

    public static PolicyRecorder getInstance() {
        return instance;
    }

    public void record(int maxRetry, int interval) {
        ReportStore.getInstance().setConfig(new ReportConfig(maxRetry, interval));
    }
}
