/*
 * Service contract for setting a special-channel flag and reacting to configuration changes.
 */
package app.registry.services;

public interface AccountManager {

    void setSpecialChannel(boolean special);

    void onConfigurationChanged();
}
