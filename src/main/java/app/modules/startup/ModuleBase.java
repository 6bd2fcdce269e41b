/*
 * Base for startup modules; ModuleLoader keeps an instance only when init returns true.
 */
package app.modules.startup;

import android.content.Context;

public abstract class ModuleBase {
    public abstract boolean init(Context context);
}
