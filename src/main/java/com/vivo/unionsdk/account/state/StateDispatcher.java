/*
 * Singleton that holds an integer payment state, starting at 1, and pushes changes to the
 * registered listeners. setState skips unchanged values and calls listeners on the caller's
 * thread. A listener added with addListener is brought up to date on the UI thread, getting state
 * 1 and then the intermediate states up to the current one. init must run before getActivity can
 * report the foreground activity from the tracker.
 */
package com.vivo.unionsdk.account.state;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.activity.ForegroundActivityTracker;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class StateDispatcher {
    private List<PayStatusListener> listeners;
    private ForegroundActivityTracker activityHelper;

    private int state = 1;

    public static class InstanceHolder {
        /**
         * Created when the holder class is first loaded, which happens on the first getInstance
         * call.
         */
        private final static StateDispatcher INSTANCE = new StateDispatcher();

        public static StateDispatcher getInstance() {
            return INSTANCE;
        }
    }

    public static StateDispatcher getInstance() {
        return InstanceHolder.getInstance();
    }

    private StateDispatcher() {
        listeners = new ArrayList<PayStatusListener>();
        activityHelper = new ForegroundActivityTracker();
    }

    public void init(Context context, SparseArray<ActivityInfo> activityInfos) {
        activityHelper.register(context);
        activityHelper.mergeActivities(activityInfos);
    }

    public Activity getActivity() {
        return activityHelper.getForegroundActivity();
    }

    public int getState() {
        return state;
    }

    public void addListener(PayStatusListener listener) {
        // Adding the same listener again does not duplicate it, but it still triggers another
        // replay.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        notifyListener(listener); // MARK: SYNC STATE
    }

    public void removeListener(PayStatusListener listener) {
        listeners.remove(listener);
    }

    public void setState(int state) {
        if (this.state == state) {
            LOG.d(StringDecoder.decode(new byte[]{}, 120), StringDecoder.decode(new byte[]{}, 189) + state);
            return;
        }
        this.state = state;
        LOG.d(StringDecryptor.decrypt(new byte[]{}, 106), StringDecoder.decode(new byte[]{}, 88) + state);
        // Iterates over a copy, so listeners that add or remove listeners during the callback do
        // not disturb this loop.
        final List<PayStatusListener> listeners = new ArrayList<PayStatusListener>(this.listeners);
        for (PayStatusListener listener : listeners) {
            listener.onStateChanged(state);
        }
    }

    private void notifyListener(final PayStatusListener listener) {
        // The state is captured now, so the replay shows the state at add time even though it runs
        // later.
        final int currentState = state;
        // replay the states leading up to the current one on the UI thread
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                listener.onStateChanged(1);
                // Example: current state 6 replays 1 then 2; state 5 replays 1, 2, 3; state 4
                // replays 1 through 4. States 6 and 5 themselves are not replayed, and any
                // unlisted value replays only 1.
                if (currentState == 2 || currentState == 6) {
                    listener.onStateChanged(2);
                }
                if (currentState == 3 || currentState == 5) {
                    listener.onStateChanged(2);
                    listener.onStateChanged(3);
                }
                if (currentState == 4) {
                    listener.onStateChanged(2);
                    listener.onStateChanged(3);
                    listener.onStateChanged(4);
                }
            }
        });
    }
}
