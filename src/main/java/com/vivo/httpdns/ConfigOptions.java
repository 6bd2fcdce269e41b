/*
 * Setup options fixed at build time. The nested builder collects the app ID, an optional collector
 * and a flag, and build() copies them into the final fields. Anything not set stays null, or 0 for
 * the flag.
 */
package com.vivo.httpdns;

public class ConfigOptions {
    private final String appId;
    private final BaseCollector collector;
    private final int sensitiveFlag;

    private ConfigOptions(Builder builder) {
        appId = builder.appId;
        collector = builder.collector;
        sensitiveFlag = builder.sensitiveFlag;
    }

    public String getAppId() {
        return appId;
    }

    public BaseCollector getCollector() {
        return collector;
    }

    /**
     * Whether the network name may carry the Wi-Fi SSID and the carrier name.
     */
    public boolean getNetworkConfig() {
        // Only the value 1 allows it, so the builder default 0 and every other number deny it.
        return sensitiveFlag == 1;
    }

    public static class Builder {
        private String appId;
        private BaseCollector collector;
        private int sensitiveFlag;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setCollector(BaseCollector collector) {
            this.collector = collector;
            return this;
        }

        public Builder setSensitiveFlag(int sensitiveFlag) {
            this.sensitiveFlag = sensitiveFlag;
            return this;
        }

        /**
         * Runs no checks, so a missing app ID or collector reaches the options as null.
         */
        public ConfigOptions build() {
            return new ConfigOptions(this);
        }
    }
}
