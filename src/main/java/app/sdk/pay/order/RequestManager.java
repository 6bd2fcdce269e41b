package app.sdk.pay.order;

import android.content.Context;
import android.text.TextUtils;

import app.asset.PrefsStore;
import app.hook.callback.HookCallback;
import app.model2.Pair2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

// Orders waiting for their result: the web payments not yet back and the order numbers kept by scope
public class RequestManager {

    private static final RequestManager instance = new RequestManager();

    public int pending;
    // Paid orders waiting for their notification: (order sign, trade number) by scope
    public final HashMap<String, List<Pair2>> items = new HashMap<>();
    public final List<HookCallback> listeners = new CopyOnWriteArrayList<>();

    public static RequestManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        PrefsStore.init(context);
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
        return PrefsStore.getStringSet(scope, new HashSet<>()).contains(value);
    }

    public void removeStoredValue(String scope, String value) {
        Set<String> values = new HashSet<>(PrefsStore.getStringSet(scope, new HashSet<>()));
        values.remove(value);
        PrefsStore.setStringSet(scope, values);
    }

    public void appendToStore(String scope, String value) {
        Set<String> values = new HashSet<>(PrefsStore.getStringSet(scope, new HashSet<>()));
        values.add(value);
        PrefsStore.setStringSet(scope, values);
    }

    public void removeEntry(String scope, String value) {
        removeStoredValue(scope, value);
    }

    public synchronized void registerListener(String scope, Pair2 item) {
        List<Pair2> list = items.get(scope);
        if (list == null) {
            list = new ArrayList<>();
            items.put(scope, list);
        }
        list.add(item);
    }

    // The scope's item whose first value (the order sign) is the given one
    public synchronized Pair2 findItem(String scope, String first) {
        List<Pair2> list = items.get(scope);
        if (list != null) {
            for (Pair2 item : list) {
                if (TextUtils.equals(item.getFirst(), first)) {
                    return item;
                }
            }
        }
        return null;
    }

    // Drops the scope's items whose second value (the trade number) is the given one
    public synchronized void removeListener(String scope, String second) {
        List<Pair2> list = items.get(scope);
        if (list != null) {
            for (Iterator<Pair2> it = list.iterator(); it.hasNext(); ) {
                if (TextUtils.equals(it.next().getSecond(), second)) {
                    it.remove();
                }
            }
        }
    }

    public void addListener(HookCallback listener) {
        listeners.add(listener);
    }
}
