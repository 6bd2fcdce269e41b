/*
 * Single shared holder of the latest ReportConfig. setConfig replaces it whole, and getConfig
 * returns null until the first set.
 */
package com.vivo.mobilead.antifraud.report;

public final class ReportStore {
    private static final ReportStore instance = new ReportStore();
    private volatile ReportConfig config;

    public static ReportStore getInstance() {
        return instance;
    }

    public ReportConfig getConfig() {
        return config;
    }

    public void setConfig(ReportConfig config) {
        this.config = config;
    }
}
