package app.sdk.pay.order;

import android.content.Context;

import app.asset.PrefsStore2;

import java.util.HashSet;
import java.util.Set;

// Orders waiting for their result: the web payments not yet back and the order numbers kept by scope
public class RequestManager {

    private static final RequestManager instance = new RequestManager();

    public int pending;

    public static RequestManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        PrefsStore2.init(context);
    }

    public void incrementPending() {
        pending++;
    }

    public void decrementPending() {
        if (pending > 0) {
            pending--;
        }
    }

    // Nothing is held while no order query runs
    public void releaseResources() {
    }

    public boolean containsStoredValue(String scope, String value) {
        return PrefsStore2.prefs.getStringSet(scope, new HashSet<>()).contains(value);
    }

    public void removeStoredValue(String scope, String value) {
        Set<String> values = new HashSet<>(PrefsStore2.prefs.getStringSet(scope, new HashSet<>()));
        values.remove(value);
        PrefsStore2.setStringSet(scope, values);
    }
}
