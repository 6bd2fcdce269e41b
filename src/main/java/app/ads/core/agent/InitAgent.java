/*
 * Abstract agent that loads an ad source for a request, reporting through a callback.
 */
package app.ads.core.agent;

import app.ads.manager.AdRequest;

public abstract class InitAgent extends Agent {

    public boolean initialized;

    public abstract void loadSource(AdRequest request, InitCallback callback);

    public interface InitCallback {
    }
}
