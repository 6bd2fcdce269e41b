// Stand-in for the vendor service's anti-addiction check, which is not rebuilt: the request is only logged.
package com.vivo.sdkplugin;

import android.content.Context;

import com.vivo.unionsdk.utils.LOG;

public class AntiAddictionManager {

    private static final AntiAddictionManager INSTANCE = new AntiAddictionManager();

    public static AntiAddictionManager getInstance() {
        return INSTANCE;
    }

    public void handleAntiAddiction(Context context, String fingerCode, boolean isLogin) {
        LOG.i(AntiAddictionManager.class.getName(), context.getPackageName() + " anti-addiction, login " + isLogin);
    }
}
