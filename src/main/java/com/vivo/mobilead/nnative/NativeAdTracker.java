package com.vivo.mobilead.nnative;

// Counts the ads shown since the SDK started
public class NativeAdTracker {
    private static int shows;

    public static synchronized void notifyShow() {
        shows++;
    }
}
