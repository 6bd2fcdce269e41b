/*
 * Base for a receiver of lookup reports: set up once, then handed each report as text.
 */
package com.vivo.httpdns;

import android.content.Context;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.params.ParamSource;

public abstract class BaseCollector {

    /**
     * Ignores the config and params and passes only the context to the one-argument init.
     */
    public void init(Context context, Config config, ParamSource params) {
        init(context);
    }

    public abstract void init(Context context);

    public abstract void onEvent(String extras);
}
