/*
 * A singleton that throttles a remote configuration fetch and notifies waiting listeners on the
 * main thread. init must run first, because it creates the store, the listener list and the
 * Handler that the other methods use. checkUpdate registers a listener and decides from a stored
 * package list and the last check time whether to skip the network. Otherwise requestUpdate sends
 * a query and saves the parsed key-value map into the store. It then records the check time and
 * releases the listeners.
 */
package com.vivo.unionsdk.update;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.ApiConstants;
import com.vivo.unionsdk.account.AccountCookieManager;
import com.vivo.unionsdk.request.LoadError;
import com.vivo.unionsdk.request.ReportClient;
import com.vivo.unionsdk.request.ResponseData;
import com.vivo.unionsdk.request.ResponseListener;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class UpdateChecker {

    /**
     * Default check interval in minutes, used when the store holds no interval. It is multiplied
     * by unitMillis (60,000 ms), so 60 gives 3,600,000 ms, or one hour.
     */
    private static long defaultInterval = 60L;
    private static long unitMillis = 1 * 60 * 1000L;
    private Context appContext;
    private IdStorage store;
    /**
     * Created as a Vector in init. checkUpdate adds to it from the caller's thread while
     * notifyListeners reads it on the main thread.
     */
    private List<UpdateChecker.UpdateListener> listeners;
    private boolean checking;
    private Handler mainHandler;

    private UpdateChecker() {
    }

    public static UpdateChecker getInstance() {
        return UpdateChecker.InstanceHolder.getInstance();
    }

    /**
     * Keeps the application context rather than the one passed in. Calling init again replaces the
     * store and drops any listeners still waiting.
     */
    public void init(Context context) {
        this.appContext = context.getApplicationContext();
        this.store = new IdStorage(this.appContext);
        this.listeners = new Vector();
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public String getStoredValue(String name, String defValue) {
        return store.getValue(name, defValue);
    }

    /**
     * A check is skipped when the package name is in the stored list or the last check falls
     * within the interval, and skipping still notifies listeners. Otherwise listeners are released
     * early only if an earlier check succeeded, and a request is sent either way.
     */
    public void checkUpdate(final String packageName, UpdateChecker.UpdateListener listener) {
        LOG.i(StringDecoder.decode(new byte[]{}, 123), StringDecoder.decode(new byte[]{}, 142) + packageName);
        boolean recentChecked = false;
        if (listener != null) {
            this.listeners.add(listener);
        }

        String pkgListStr = store.getValue(StringDecoder.decode(new byte[]{}, 216), "");
        // contains is a substring test, so a name that is part of a longer listed name also counts
        // as recently checked.
        if (!TextUtils.isEmpty(packageName) && pkgListStr.contains(packageName)) {
            LOG.i(StringDecryptor.decrypt(new byte[]{}, 12), StringDecoder.decode(new byte[]{}, 233));
            recentChecked = true;
        }

        long lastCheckTime = AccountStore.getInstance(this.appContext).getLastCheckTime();

        try {
            // Example: a stored value of 30 gives 30 × 60,000 = 1,800,000 ms. A non-numeric value
            // throws NumberFormatException, which is caught below, and then only the package list
            // decides.
            long interval = Integer.parseInt(this.store.getValue(StringDecryptor.decrypt(new byte[]{}, 4), String.valueOf(defaultInterval))) * unitMillis;
            LOG.i(StringDecoder.decode(new byte[]{}, 158), StringDecoder.decode(new byte[]{}, 123) + interval);
            LOG.i(StringDecryptor.decrypt(new byte[]{}, 190), StringDecoder.decode(new byte[]{}, 215) + lastCheckTime);
            LOG.i(StringDecryptor.decrypt(new byte[]{}, 146), StringDecoder.decode(new byte[]{}, 88) + System.currentTimeMillis());
            // A lastCheckTime of 0 leaves just the interval on the left side, so a first check
            // always counts as timed out.
            boolean isTimeOut = lastCheckTime + interval <= System.currentTimeMillis();
            // Still inside the check interval: no new request is needed
            if (!isTimeOut) {
                recentChecked = true;
            }
        } catch (Exception e) {
            LOG.e(StringDecryptor.decrypt(new byte[]{}, 154), StringDecoder.decode(new byte[]{}, 166) + e);
        }

        if (recentChecked) {
            this.notifyListeners();
        } else {
            // On a first run (0), listeners wait until the request finishes.
            if (lastCheckTime != 0L) {
                this.notifyListeners();
            }

            this.requestUpdate(packageName);
        }

    }

    /**
     * Posting to the main looper makes onUpdateFinished run on the UI thread, whatever thread
     * triggered the notification.
     */
    private void notifyListeners() {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Iterator<UpdateListener> iterator = listeners.iterator();

                while (iterator.hasNext()) {
                    UpdateListener listener = iterator.next();
                    listener.onUpdateFinished();
                }

                // Clearing after the loop means each listener is called once. Listeners added
                // later wait for the next notification.
                listeners.clear();
            }
        });
    }

    private void requestUpdate(String packageName) {
        HashMap<String, String> params = new HashMap<>();

        params.put(StringDecoder.decode(new byte[]{}, 145), StringDecryptor.decrypt(new byte[]{}, 5));
        params.put(StringDecoder.decode(new byte[]{}, 207), packageName);
        params.put(StringDecryptor.decrypt(new byte[]{}, 0), StringDecoder.decode(new byte[]{}, 45));
        // On API level 29 and above, one more value read from a fresh IdStorage over the same
        // context is added to the request.
        if (Build.VERSION.SDK_INT >= 29) {
            IdStorage idStorage = new IdStorage(this.appContext);
            String storedValue = idStorage.getValue(StringDecoder.decode(new byte[]{}, 225), "");
            params.put(StringDecoder.decode(new byte[]{}, 187), storedValue);
        }

        String username = AccountCookieManager.getInstance(this.appContext).getLastAccount();
        params.put(StringDecryptor.decrypt(new byte[]{}, 238), username);

        ResponseListener listener = new ResponseListener() {
            @Override
            public void onDataLoadFailed(LoadError error) {
                LOG.i(StringDecoder.decode(new byte[]{}, 176), StringDecryptor.decrypt(new byte[]{}, 77) + error.toString());
                UpdateChecker.this.notifyListeners();
                UpdateChecker.this.checking = false;
            }

            @Override
            public void onDataLoadSucceeded(ResponseData data) {
                // getData holds the map built by UpdateParser. saveValues persists it, so later
                // getStoredValue calls and interval lookups see the new values.
                Map responseMap = (Map) data.getData();
                if (responseMap != null) {
                    UpdateChecker.this.store.saveValues(responseMap);
                }

                UpdateChecker.this.notifyListeners();
                // The time is recorded only on success, so a failed load does not start a new
                // interval.
                AccountStore.getInstance(appContext).setLastCheckTime(System.currentTimeMillis());
                UpdateChecker.this.checking = false;
            }
        };
        ReportClient.request(ApiConstants.UPDATE_URL, params, listener, new UpdateParser(this.appContext));
    }

    /**
     * The JVM creates the single instance when InstanceHolder is first loaded, without explicit
     * locking.
     */
    public static class InstanceHolder {
        private static final UpdateChecker instance = new UpdateChecker();

        public InstanceHolder() {
        }

        public static UpdateChecker getInstance() {
            return instance;
        }
    }

    public interface UpdateListener {
        void onUpdateFinished();
    }
}
