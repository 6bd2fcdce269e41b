package app.sdk.ads.core.config.version;

/**
 * Stand-in for the version holder of an ad SDK that this app does not carry: it has no version.
 */
public class SdkVersionInfo {

    public static String getVersion() {
        return null;
    }
}
