/*
 * Keeps one process-wide login state holder that must be given a context through init before login
 * results can be stored or reported. init takes the application context once and registers
 * activity lifecycle callbacks. Those callbacks track the latest allowed resumed activity and a
 * per-class resumed flag, and they drop an activity's account callback when it is destroyed.
 * onLoginResult stores a logged-in flag and the user id, then hands the result to every registered
 * callback and reports it. jumpToUrl opens a client page for network URLs only.
 */
package com.vivo.unionsdk.account;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.vivo.sdkplugin.core.CallParams;
import com.vivo.unionsdk.ActivityFilter;
import com.vivo.unionsdk.ConfigStore;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class LoginManager {
    private static LoginManager instance;
    private Context context;
    private int appType;
    private String packageName;
    /**
     * One slot per activity class, so a second registration from the same class replaces the
     * first.
     */
    private HashMap<String, VivoAccountCallback> accountCallbacks; // keyed by activity class name
    private Activity currentActivity = null;
    private boolean activityResumed;
    private CallParams userInfo;
    /**
     * Holds the last pause/resume seen for each class name; entries are overwritten, never removed
     * here.
     */
    private HashMap<String, Boolean> resumedActivities = new HashMap<String, Boolean>();

    public boolean hasResumedActivity() {
        // True if at least one class's most recent recorded event was a resume rather than a
        // pause.
        return this.resumedActivities.containsValue(true);
    }

    public CallParams getUserInfo() {
        return userInfo;
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void init(Context context, VivoConfigInfo configInfo) {
        // Later calls, even with another context or config, only log a warning and keep the first
        // values.
        if (this.context == null) { // init ONCE
            this.context = context.getApplicationContext();
            this.packageName = this.context.getPackageName();
            this.appType = configInfo.getAppType();
            LOG.i(StringDecoder.decode(new byte[]{}, 37), StringDecoder.decode(new byte[]{}, 211) + packageName
                    + StringDecryptor.decrypt(new byte[]{}, 135) + appType);
            // The cast relies on getApplicationContext returning the Application instance.
            registerLifecycleCallbacks((Application) this.context); // ACTIVITY CALLBACK
        } else {
            LOG.w(StringDecoder.decode(new byte[]{}, 224), StringDecryptor.decrypt(new byte[]{}, 54));
        }

    }

    public void registerCallback(Activity activity, VivoAccountCallback cb) {
        // A null activity is ignored because its class name is the map key.
        if (activity == null)return;
        if (accountCallbacks == null) {
            accountCallbacks = new HashMap<String, VivoAccountCallback>();
        }
        accountCallbacks.put(activity.getClass().getCanonicalName(), cb);
    }

    /**
     * yearInfo is only passed on, to onVivoAccountLogout when code is 2.
     */
    public void onLoginResult(int code, CallParams callParams, int yearInfo) {
        // 1. RECORD STATE
        if (context != null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            // Success needs both code 0 and non-null params; code 0 with null params stores false.
            boolean loggedIn = (code == 0) && (callParams != null);
            sp.edit().putBoolean(StringDecryptor.decrypt(new byte[]{}, 168), loggedIn).commit();
        }
        // 2. SAVE USER ID
        if (callParams != null) {
            // The id is saved whenever params are present, even for a non-zero code.
            ConfigStore.getInstance(context).saveUserId(callParams.getId());
        }
        // 3. NOTIFY ALL REGISTERED CALLBACKS
        if (accountCallbacks != null) {
            Set<Map.Entry<String, VivoAccountCallback>> entries = accountCallbacks.entrySet();
            for (Map.Entry<String, VivoAccountCallback> entry : entries) {
                VivoAccountCallback cb = entry.getValue();
                if (cb == null) continue;
                if (entry.getKey() != null && entry.getKey() instanceof String) {
                    String key = entry.getKey();
                    LOG.d(StringDecryptor.decrypt(new byte[]{}, 255), StringDecoder.decode(new byte[]{}, 49) + key);
                }
                LOG.d(StringDecoder.decode(new byte[]{}, 161), StringDecoder.decode(new byte[]{}, 64) + cb.toString());
                // Example: code 0 with null params skips this branch and also the code-2 branch,
                // so it ends in the cancel branch below.
                if (code == 0 && callParams != null) {
                    cb.onVivoAccountLogin(callParams.getUsername(), callParams.getOpenId(), callParams
                            .getToken());
                    reportLoginState(code, callParams.getId(), callParams.getOpenId());
                } else if (code == 2) {
                    cb.onVivoAccountLogout(yearInfo);
                } else {   // user canceled!
                    cb.onVivoAccountLoginCancel();
                    // Cancel reporting passes no user id or open id.
                    reportLoginState(code, null, null);
                }
            }
        }
    }

    /**
     * The type is chosen from the code: 0 gives one value, any other code except 2 gives another,
     * and 2 leaves it null. In the example of code 0 with null params, the success type is sent
     * with null ids.
     */
    private void reportLoginState(int code, String userId, String openId) {
        String type = null;
        if (code == 0) {
            type = StringDecoder.decode(new byte[]{}, 123);
        } else if (code != 2) {
            type = StringDecoder.decode(new byte[]{}, 62);
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(StringDecoder.decode(new byte[]{}, 155), StringDecryptor.decrypt(new byte[]{}, 162));
        params.put(StringDecoder.decode(new byte[]{}, 28), type);
        params.put(StringDecoder.decode(new byte[]{}, 176), StringDecoder.decode(new byte[]{}, 65));

        PayReporter.reportWithSourceAndTag(params, context, appType, packageName, userId, openId);
    }

    /**
     * Sends one of two fixed values, chosen by whether the argument is null or empty.
     */
    public void reportEvent(String account) {
        // only the emptiness of the argument selects the reported value
        PayReporter.reportEvent(context, StringDecoder.decode(new byte[]{}, 125),
                new String[] {TextUtils.isEmpty(account) ? StringDecryptor.decrypt(new byte[]{}, 162)
                        : StringDecoder.decode(new byte[]{}, 255)});
    }

    public void jumpToUrl(Activity activity, String url, int extraValue) {
        // Anything other than an http or https URL returns without a jump.
        if (!URLUtil.isNetworkUrl(url)) { // MARK: VALID http/https
            return;
        }

        HashMap<String, String> map = new HashMap<String, String>();
        map.put(StringDecryptor.decrypt(new byte[]{}, 122), String.valueOf(1001));
        map.put(StringDecryptor.decrypt(new byte[]{}, 51), url);
        map.put(StringDecoder.decode(new byte[]{}, 84), String.valueOf(extraValue));

        // Prefers the tracked resumed activity as the host and falls back to the argument.
        Activity hostActivity = currentActivity == null ? activity : currentActivity;
        // The package name always comes from the argument activity, not from the host.
        String packageName = activity.getPackageName();

        JumpUtils.jumpToClientActivity(hostActivity, StringDecoder.decode(new byte[]{}, 198), packageName, map);
    }

    public void setUserInfo(CallParams params) {
        this.userInfo = params;
    }

    private void registerLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Every lifecycle event except an allowed resume clears this flag.
                activityResumed = false;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                activityResumed = false;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only activities accepted by the filter become currentActivity or are marked
                // resumed.
                if (ActivityFilter.isAllowed(activity.getClass().getCanonicalName())) {
                    currentActivity = activity;
                    activityResumed = true;
                    resumedActivities.put(activity.getClass().getCanonicalName(), true);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                activityResumed = false;
                // Pauses are recorded for every class, filtered or not.
                resumedActivities.put(activity.getClass().getCanonicalName(), false);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityResumed = false;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                activityResumed = false;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityResumed = false;
                // Cleared only when the destroyed instance is the tracked one, so another
                // activity's destruction leaves it in place.
                if (currentActivity == activity) currentActivity = null;

                // remove the callback registered for this activity
                if (accountCallbacks != null) {
                    // Removes by class name, so the slot goes even if a different instance of that
                    // class registered it.
                    accountCallbacks.remove(activity.getClass().getCanonicalName());
                }
            }
        });
    }
}
