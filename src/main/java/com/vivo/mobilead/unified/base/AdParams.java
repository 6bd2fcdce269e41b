package com.vivo.mobilead.unified.base;

public class AdParams {
    private final String positionId;
    private final int nativeExpressWidth;
    private final int videoPolicy;
    private final String sourceAppend;
    private final int fetchTimeout;
    private final int splashOrientation;

    private AdParams(Builder builder) {
        this.positionId = builder.positionId;
        this.nativeExpressWidth = builder.nativeExpressWidth;
        this.videoPolicy = builder.videoPolicy;
        this.sourceAppend = builder.sourceAppend;
        this.fetchTimeout = builder.fetchTimeout;
        this.splashOrientation = builder.splashOrientation;
    }

    public String getPositionId() {
        return positionId;
    }

    // The express ad's width (dp); -1 when not given
    public int getNativeExpressWidth() {
        return nativeExpressWidth;
    }

    // When an express ad's video plays by itself (the partner network's policy number)
    public int getVideoPolicy() {
        return videoPolicy;
    }

    // What the app adds to the ad's reports
    public String getSourceAppend() {
        return sourceAppend;
    }

    // How long a load may wait for its answer (ms); 0 for no limit
    public int getFetchTimeout() {
        return fetchTimeout;
    }

    // A splash ad's orientation: 2 portrait, 1 landscape
    public int getSplashOrientation() {
        return splashOrientation;
    }

    public static class Builder {
        private final String positionId;
        private int nativeExpressWidth = -1;
        private int videoPolicy;
        private String sourceAppend = "";
        private int fetchTimeout;
        private int splashOrientation = 1;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setNativeExpressWidth(int nativeExpressWidth) {
            this.nativeExpressWidth = nativeExpressWidth;
            return this;
        }

        public Builder setVideoPolicy(int videoPolicy) {
            this.videoPolicy = videoPolicy;
            return this;
        }

        public Builder setSourceAppend(String sourceAppend) {
            this.sourceAppend = sourceAppend;
            return this;
        }

        public Builder setFetchTimeout(int fetchTimeout) {
            this.fetchTimeout = fetchTimeout;
            return this;
        }

        public Builder setSplashOrientation(int splashOrientation) {
            this.splashOrientation = splashOrientation;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
