/*
 * Keeps one lazily created shared instance and passes consent and setup to the location provider
 * held in ServiceRegistry. Both methods read ServiceRegistry.locationProvider at the moment they
 * are called, so they reach the provider only if it was registered before.
 */
package app.core;

import app.asset.Logger;
import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.registry.ServiceRegistry;
import app.registry.services.LocationProvider;
import app.registry.services.SecurityReporter;

import android.content.Context;

public class AppConfig {

    public static AppConfig instance;
    /**
     * Handed to registerCallback during init as an int copy, so changing it after init leaves the
     * already registered callback with the old value.
     */
    public int limit = 100;
    public String pendingUrl = null;

    public AppConfig() {
        StringDecryptor.decrypt2(new byte[]{}, 44);
    }

    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public String getPendingUrl() {
        return pendingUrl;
    }

    /**
     * When no provider is registered, the consent value is dropped without any logging.
     */
    public void setConsent(boolean consent, String sender) {
        LocationProvider locMgr = ServiceRegistry.locationProvider;
        if (locMgr != null) {
            locMgr.setConsent(consent, sender);
        }
    }

    /**
     * Initializes the provider before registering the callback; with no provider it logs a message
     * instead and registers nothing.
     */
    public void init(Context ctx, String controller) {
        LocationProvider locMgr = ServiceRegistry.locationProvider;
        if (locMgr != null) {
            locMgr.initProvider(ctx, controller);
            ServiceRegistry.locationProvider.registerCallback(limit, new SecurityReporter() {
            });
        } else {
            String tag = StringDecoder.decode(new byte[]{}, 216);
            Logger.logMessage(tag, StringDecryptor.decrypt2(new byte[]{}, 87));
        }
    }

    public void setCallback(Callback2 callback) {
    }

    public interface Callback2 {
    }
}
