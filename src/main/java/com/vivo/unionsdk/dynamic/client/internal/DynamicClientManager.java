/*
 * Singleton that answers three queries. It reports whether Helpers sees a dynamic environment,
 * whether UnionManager has no auth handler, and a fixed client version number.
 */
package com.vivo.unionsdk.dynamic.client.internal;

import com.vivo.unionsdk.account.UnionManager;
import com.vivo.unionsdk.utils.Helpers;

public class DynamicClientManager {

    private static final DynamicClientManager INSTANCE = new DynamicClientManager();

    public static DynamicClientManager getInstance() {
        return INSTANCE;
    }

    public boolean isAvailable() {
        return Helpers.isDynamicEnv();
    }

    public boolean isStandalone() {
        // The answer is computed on every call, so it turns false once an auth handler is present.
        return UnionManager.getInstance().getAuthHandler() == null;
    }

    public int getClientVersion() {
        return 4771;
    }
}
