package app.ads.core.agent;

import java.util.HashMap;

// Handles the ads of one kind for an ad network
public abstract class Agent {

    public abstract void onTimeOut(HashMap<String, String> config);
}
