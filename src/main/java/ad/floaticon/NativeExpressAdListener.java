package ad.floaticon;

import app.config.remote.SplashConfig;

// The splash config that the poll of a native express ad reads
public class NativeExpressAdListener {

    public final SplashConfig config = SplashConfig.getInstance();
}
