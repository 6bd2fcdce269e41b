package com.vivo.mobilead.antifraud.report;

public final class ReportConfig {
    private final int maxRetry;
    private final int interval;

    public ReportConfig(int maxRetry, int interval) {
        this.maxRetry = maxRetry;
        this.interval = interval;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    // A zero interval asks for the device info to be gathered anew each time
    public boolean isEnabled() {
        return interval > 0;
    }
}
