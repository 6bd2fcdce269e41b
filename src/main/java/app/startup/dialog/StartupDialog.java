/*
 * Runs a one-time startup flow on a shared instance. checkVersion registers a ResultListener
 * unless a stored flag is already set; the listener schedules a delayed DismissTask, and that task
 * calls checkConfig. checkConfig continues only when the feature is disabled and the loaded config
 * matches the expected value. It then either opens a channel-specific screen through
 * launchByChannel or, without forceCheck, shows a ConsentDialog whose width comes from
 * computeWidth. The shouldShow, running and widthCache fields are state shared by these steps
 * through the one object.
 */
package app.startup.dialog;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.config.remote.SplashConfig;
import app.init.SdkManager;
import app.sdk.core.util.asset.Logger;
import app.asset.PrefsStore;
import app.sdk.core.util.ui.DensityUtils;
import app.ui.dialog.ConsentDialog;
import app.util.AppUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import com.auth.AuthDialogActivity;
import com.auth2.VivoAuthDialog;
import com.login.AuthActivity;
import com.milevio.events.EventReporter;
import com.miririx.devnok;
import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.xd.hdrqjh.xxx.vivo.R;

import java.util.HashMap;
import java.util.Map;

public class StartupDialog {
    /**
     * Shared instance returned by getInstance; listeners and tasks reach it through their dialog
     * references, so shouldShow and running act per instance.
     */
    public static StartupDialog instance = new StartupDialog();
    public ConsentDialog dialog;
    /**
     * Set once an INIT event has been handled, so later events skip scheduling another check.
     */
    public boolean shouldShow;
    /**
     * Preference key that PollTask reads each second to decide when to stop.
     */
    public static String prefKey = StringDecryptor.decrypt2(new byte[]{}, 145);
    /**
     * Last width handed out per dialog class name; computeWidth only ever lowers a stored nonzero
     * entry.
     */
    public Map<String, Integer> widthCache = new HashMap();
    /**
     * Guards launchByChannel; once it is set, later calls return at the early check.
     */
    public boolean running = false;

    static {
        StringDecryptor.decrypt2(new byte[]{}, 131);
    }

    public static StartupDialog getInstance() {
        return instance;
    }

    /**
     * Static accessor used by ResultListener; it returns the value it stored.
     */
    public static boolean setShouldShow(StartupDialog target, boolean value) {
        target.shouldShow = value;
        return value;
    }

    public static boolean isShouldShow(StartupDialog target) {
        return target.shouldShow;
    }

    public static int readTimeoutMillis(StartupDialog target) {
        return target.getTimeoutMillis();
    }

    /**
     * If the stored flag is false, registers a new listener on each call, but only the first
     * qualifying event across them schedules the check, because the listener sets shouldShow.
     */
    public void checkVersion(boolean forceCheck) {
        Logger.debug(StringDecoder.decode(new byte[]{}, 100), StringDecoder.decode(new byte[]{}, 131));
        boolean hasShown = PrefsStore.getBoolean(StringDecoder.decode(new byte[]{}, 183), StringDecryptor.decrypt2(new byte[]{}, 190), false);
        Logger.info(StringDecoder.decode(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 97) + hasShown);
        if (hasShown) {
            return;
        }
        SdkManager.instance().addActivityListener(new ResultListener(this, forceCheck));
    }

    @RequiresApi(17)
    public void showDialog() {
        // Shows nothing unless a current activity exists that is neither finishing nor destroyed;
        // in that case dialog keeps its previous value.
        Activity activity = SdkManager.instance().getCurrentActivity();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            this.dialog = new ConsentDialog(activity, R.style.yih);
            // show must run before updateLayoutParams, because applyWidth leaves a non-showing
            // dialog's window untouched.
            this.dialog.show();
            EventReporter.logEventWithDeviceInfo(StringDecryptor.decrypt2(new byte[]{}, 0));
            WindowManager.LayoutParams params = updateLayoutParams();
            Window window = this.dialog.getWindow();
            // 17 is Gravity.CENTER and the -2 below is WRAP_CONTENT, so the dialog is centred and
            // sized to its content height.
            window.setGravity(17);
            params.height = -2;
            window.setAttributes(params);
        }
    }

    // Width is a fraction of the shorter screen side, capped by 750dp and by the last width cached for this key.
    public final int computeWidth(String category, float ratio) {
        // Example: a 1080x2340 screen with ratio 0.8 gives base 1080 and width 864; if 750dp came
        // to 800 px, 864 exceeds it and the width becomes 800*0.8 = 640.
        Activity activity = SdkManager.instance().getCurrentActivity();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        int base = height > width ? width : height;
        int screenWidth = (int) (base * ratio);
        int maxWidth = DensityUtils.dpToPx(activity, 750.0f);
        if (screenWidth > maxWidth) {
            screenWidth = (int) (maxWidth * ratio);
        }
        // A stored 700 with a new 864 returns and keeps 700; a missing or zero entry is replaced
        // by the new width, so a cached width never grows.
        Integer cached = this.widthCache.get(category);
        if (cached != null && cached.intValue() != 0) {
            int finalWidth = Math.min(cached.intValue(), screenWidth);
            this.widthCache.put(category, finalWidth);
            return finalWidth;
        }
        this.widthCache.put(category, screenWidth);
        return screenWidth;
    }

    public final WindowManager.LayoutParams applyWidth(Dialog dialog, float ratio) {
        // Returns null for a null dialog or window, and returns the unchanged attributes for a
        // dialog that is not showing; only a showing dialog gets its width set.
        if (dialog == null || !dialog.isShowing()) {
            return dialog != null ? dialog.getWindow().getAttributes() : null;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return null;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // Keying by class name means every dialog of the same class shares one cached width.
        String category = dialog.getClass().getName();
        int adjustedWidth = computeWidth(category, ratio);
        params.width = adjustedWidth;
        window.setAttributes(params);
        return params;
    }

    public WindowManager.LayoutParams updateLayoutParams() {
        // Returns null when no dialog exists; otherwise it sets the width to 80 percent of the
        // shorter screen side and the height to the content height.
        if (this.dialog == null) {
            return null;
        }
        WindowManager.LayoutParams params = applyWidth(this.dialog, 0.8f);
        params.height = -2;
        this.dialog.getWindow().setAttributes(params);
        return params;
    }

    public void launchByChannel() {
        String channel = Utils.getChannel().toLowerCase();
        Activity activity = SdkManager.instance().getCurrentActivity();
        Logger.debug(StringDecoder.decode(new byte[]{}, 185), StringDecryptor.decrypt2(new byte[]{}, 176) + channel + StringDecryptor.decrypt2(new byte[]{}, 47) + activity + StringDecryptor.decrypt2(new byte[]{}, 133) + this.running);
        // An empty channel, no current activity, or an earlier run ends the call without writing
        // the stored flag.
        if (TextUtils.isEmpty(channel) || activity == null || this.running) {
            return;
        }
        // Set before branching, so repeat calls return at the check above.
        this.running = true;
        boolean switchOn = AppUtils.isSwitchOn();
        Logger.debug(StringDecoder.decode(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 35) + switchOn);
        // Maps the lower-cased channel name to a branch index.
        char c = 65535;
        // Each hash case is confirmed with equals, so a colliding hash leaves c at 65535, which no
        // case below matches.
        switch (channel.hashCode()) {
            case -1320380160:
                if (channel.equals(StringDecoder.decode(new byte[]{}, 132))) {
                    c = 5;
                    break;
                }
                break;
            case -1206476313:
                if (channel.equals(StringDecoder.decode(new byte[]{}, 143))) {
                    c = 1;
                    break;
                }
                break;
            case -934971466:
                if (channel.equals(StringDecoder.decode(new byte[]{}, 238))) {
                    c = 6;
                    break;
                }
                break;
            case -759499589:
                if (channel.equals(StringDecoder.decode(new byte[]{}, 85))) {
                    c = 7;
                    break;
                }
                break;
            case 3484:
                if (channel.equals(StringDecryptor.decrypt2(new byte[]{}, 225))) {
                    c = '\t';
                    break;
                }
                break;
            case 3387436:
                if (channel.equals(StringDecoder.decode(new byte[]{}, 6))) {
                    c = 3;
                    break;
                }
                break;
            case 3418016:
                if (channel.equals(StringDecryptor.decrypt2(new byte[]{}, 62))) {
                    c = 4;
                    break;
                }
                break;
            case 3620012:
                if (channel.equals(StringDecoder.decode(new byte[]{}, 79))) {
                    c = 0;
                    break;
                }
                break;
            case 99462250:
                if (channel.equals(StringDecryptor.decrypt2(new byte[]{}, 117))) {
                    c = 2;
                    break;
                }
                break;
            case 108389869:
                if (channel.equals(StringDecryptor.decrypt2(new byte[]{}, 252))) {
                    c = '\b';
                    break;
                }
                break;
        }
        // Indices 0, 1-3 and 7-9 each open an auth screen unless the switch is on; indices 4-6
        // start polling whatever the switch says.
        switch (c) {
            case 0:
                if (switchOn) {
                    // Returning here skips the stored-flag write at the end of the method.
                    return;
                }
                EventReporter.logEventWithDeviceInfo(StringDecryptor.decrypt2(new byte[]{}, 107));
                activity.startActivity(new Intent(activity, VivoAuthDialog.class));
                break;
            case 1:
            case 2:
            case 3:
                if (switchOn) {
                    return;
                }
                EventReporter.logEventWithDeviceInfo(StringDecryptor.decrypt2(new byte[]{}, 218));
                activity.startActivity(new Intent(activity, AuthActivity.class));
                break;
            case 4:
            case 5:
            case 6:
                // Polling runs on its own thread and may show a toast later.
                startPolling();
                break;
            case 7:
            case '\b':
            case '\t':
                if (switchOn) {
                    return;
                }
                EventReporter.logEventWithDeviceInfo(StringDecoder.decode(new byte[]{}, 96));
                activity.startActivity(new Intent(activity, AuthDialogActivity.class));
                break;
        }
        // Reached after an opened screen, after polling starts, or when no channel matched; the
        // switch-on returns never get here.
        PrefsStore.setBoolean(StringDecoder.decode(new byte[]{}, 83), StringDecryptor.decrypt2(new byte[]{}, 86), true);
    }

    public final void startPolling() {
        // With no current activity no thread starts; otherwise each call starts a fresh thread
        // running PollTask.
        Activity activity = SdkManager.instance().getCurrentActivity();
        if (activity == null) {
            return;
        }
        new Thread(new PollTask(this, activity)).start();
    }

    // Delay in ms before the config check; 20000 when the remote value is missing or not a number.
    public final int getTimeoutMillis() {
        String value = SplashConfig.getInstance().getConfigValue(StringDecoder.decode(new byte[]{}, 248));
        if (!TextUtils.isEmpty(value)) {
            // "15000" yields 15000; "abc" throws NumberFormatException, which is caught and gives
            // 20000.
            try {
                return Integer.parseInt(value);
            } catch (Exception e) {
                return 20000;
            }
        }
        return 20000;
    }

    public void checkConfig(boolean forceCheck) {
        // Called from DismissTask after the delay from getTimeoutMillis.
        String configValue = devnok.loadConfig(StringDecryptor.decrypt2(new byte[]{}, 108));
        boolean isFeatureEnabled = AppUtils.isFeatureEnabled();
        boolean isValid = !TextUtils.isEmpty(configValue) && configValue.equals(StringDecryptor.decrypt2(new byte[]{}, 226));
        Logger.info(StringDecryptor.decrypt2(new byte[]{}, 138), StringDecryptor.decrypt2(new byte[]{}, 49) + isFeatureEnabled + StringDecoder.decode(new byte[]{}, 168) + isValid + StringDecryptor.decrypt2(new byte[]{}, 248) + forceCheck);
        // Stops if the feature is enabled, or if the loaded config is empty or differs from the
        // expected value.
        if (isFeatureEnabled || !isValid) {
            return;
        }
        // forceCheck chooses the channel route; otherwise the consent dialog is shown, but only on
        // API 17 or later, matching the @RequiresApi on showDialog.
        if (forceCheck) {
            launchByChannel();
        } else if (Build.VERSION.SDK_INT >= 17) {
            showDialog();
        }
    }
}
