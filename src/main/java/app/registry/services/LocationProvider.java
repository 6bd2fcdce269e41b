/*
 * Contract for a provider that takes a consent flag, is initialised with a context, and registers
 * a SecurityReporter callback with a limit.
 */
package app.registry.services;

import android.content.Context;

public interface LocationProvider {

    void setConsent(boolean consent, String sender);

    void initProvider(Context context, String controller);

    void registerCallback(int limit, SecurityReporter callback);
}
