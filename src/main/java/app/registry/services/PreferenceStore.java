/*
 * Keeps a running amount: adds to it, reads the used total, and reacts to configuration changes.
 */
package app.registry.services;

public interface PreferenceStore {

    void addAmount(int amount);

    int getUsedAmount();

    void onConfigurationChanged();
}
