// Stand-in for a partner ad network's video options.
package vendor.ads.api.ad.options;

public class VideoOptions {
    public final boolean autoPlayMuted;
    public final int videoPlayPolicy;
    public final boolean detailPageMuted;

    private VideoOptions(VideoOptionsBuilder builder) {
        autoPlayMuted = builder.autoPlayMuted;
        videoPlayPolicy = builder.videoPlayPolicy;
        detailPageMuted = builder.detailPageMuted;
    }

    public static class VideoOptionsBuilder {
        private boolean autoPlayMuted;
        private int videoPlayPolicy;
        private boolean detailPageMuted;

        public VideoOptionsBuilder setAutoPlayMuted(boolean muted) {
            autoPlayMuted = muted;
            return this;
        }

        public VideoOptionsBuilder setVideoPlayPolicy(int policy) {
            videoPlayPolicy = policy;
            return this;
        }

        public VideoOptionsBuilder setDetailPageMuted(boolean muted) {
            detailPageMuted = muted;
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions(this);
        }
    }
}
