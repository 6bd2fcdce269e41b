/*
 * A single callback that receives a Config2 and a Profile together in one call.
 */
package app.hook.callback;

import app.model2.Config2;
import app.model2.Profile;

public interface HookCallback {
    void onResult(Config2 config, Profile profile);
}
