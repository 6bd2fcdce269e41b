package app.asset;

import android.content.Context;

public class ConfigLoader {

    // The test server's url when asked for, else the release one
    public static String initUrl(Context context, boolean test, String releaseUrl, String testUrl) {
        return test ? testUrl : releaseUrl;
    }
}
