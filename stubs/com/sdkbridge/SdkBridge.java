package com.sdkbridge;

/**
 * Stand-in for the bridge that has the native config reader fetch its remote config again. The
 * stand-in reader (stubs/native/devnok.c) holds no configuration, so there is nothing to refresh.
 */
public class SdkBridge {

    public static void refresh() {
    }
}
