/*
 * Tracks how much has been spent in the current calendar month and shows a warning dialog when a
 * new amount would pass a level-dependent limit. init opens the preferences and loads the stored
 * monthly amount, then clears it if the month has changed. onPaymentResult adds each successful
 * amount, both locally and in the registry's PreferenceStore when one exists. checkAndWarn is the
 * check made before an amount is spent. init must run first, because every method that reads or
 * writes prefs relies on it.
 */
package app.pay.order;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.init.SdkManager;
import app.asset.PrefsStore;
import app.asset.TaskRunner;
import app.asset.Logger;
import app.config.remote.SplashConfig;
import app.registry.ServiceRegistry;
import app.registry.services.PreferenceStore;
import app.sdk.pay.order.PayParams;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sztz.agh.xxy.wqe.DeviceUtil;
import com.miririx.devnok;
import com.xd.hdrqjh.xxx.vivo.R;

import java.text.DecimalFormat;
import java.util.Calendar;

public class QuotaManager {
    /**
     * Stays null until init runs, so the other preference-backed methods cannot be called before
     * init.
     */
    public SharedPreferences prefs = null;

    /**
     * -1 means the level has not been loaded yet; checkAndWarn reads it once and then keeps using
     * the cached value.
     */
    public int level = -1;
    /**
     * Amount spent this month, in the same units as the amounts passed to addUsage and
     * checkAndWarn; the registry's PreferenceStore can overwrite it.
     */
    public int usedAmount = 0;

    public final void showWarningDialog(String msg) {
        // The dialog is built inside a main-thread task because views may only be created and
        // shown on that thread, whichever thread calls this method.
        TaskRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(SdkManager.instance().currentContext(), R.style.f19);
                dialog.setCancelable(true);
                // Back can dismiss the dialog, but a tap outside it cannot, so the user has to
                // press back or the OK button.
                dialog.setCanceledOnTouchOutside(false);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(null);//强制将背景设置为null
                    WindowManager.LayoutParams lp = window.getAttributes();
                    if (lp != null) {
                        lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
                        lp.width=WindowManager.LayoutParams.WRAP_CONTENT;
                        lp.gravity= Gravity.CENTER;
                    }
                    window.setAttributes(lp);
                }
                LayoutInflater inflater = LayoutInflater.from(SdkManager.instance().currentContext());
                LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.yu9, null);
                TextView tvContent = (TextView) layout.findViewById(R.id.tv_content);
                TextView btnOk = (TextView) layout.findViewById(R.id.tv_OK);
                int screenWidth = DeviceUtil.getInstance(SdkManager.instance().currentContext()).getScreenWidth();
                // Content width is four fifths of the screen, for example 1080 * 4 / 5 = 864
                // pixels.
                dialog.setContentView(layout, new LinearLayout.LayoutParams(screenWidth * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT));
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
                tvContent.setText(msg);
                dialog.show();
            }
        });
    }

    public void onPaymentResult(PayParams params) {
        resetMonthlyIfNeeded();
        // Only a zero error code counts as a successful payment; the status value is the amount
        // that gets recorded.
        if (params.getErrorCode() == 0) {
            addUsage(params.getStatus());
            prefs.edit().putLong(
                    StringDecoder.decode(new byte[]{}, 29),
                    System.currentTimeMillis()
            ).apply();
            try {
                // After the local update, a PreferenceStore from the registry, when present, also
                // records the amount and supplies usedAmount; if it throws, the locally added
                // total is kept.
                PreferenceStore preferenceStore = ServiceRegistry.preferenceStore;
                if (preferenceStore != null) {
                    preferenceStore.addAmount(params.getStatus());
                    this.usedAmount = ServiceRegistry.preferenceStore.getUsedAmount();
                }
            } catch (Throwable th) {
            }
        }
    }

    public void init(String prefName) {
        //获取用户本月已消费额度
        prefs = PayManager2.getManager().getApplication().getApplicationContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // Loads the persisted monthly amount before the month check, so a change of month can
        // still reset it to 0.
        usedAmount = prefs.getInt(StringDecryptor.decrypt2(new byte[]{}, 111),
                0);
        resetMonthlyIfNeeded();
    }

    public int getUsedAmount() {
        return usedAmount;
    }

    public void resetMonthlyIfNeeded() {
        //跨月清空当月已消费额度
        Calendar last = Calendar.getInstance();
        Calendar current = Calendar.getInstance();
        long currentTimestamp = System.currentTimeMillis();
        current.setTimeInMillis(currentTimestamp);
        int currentMonth = current.get(Calendar.MONTH);
        // A missing timestamp defaults to now, so on first run the months match and nothing is
        // cleared.
        last.setTimeInMillis(prefs.getLong(StringDecoder.decode(new byte[]{}, 202),
                currentTimestamp));
        int lastMonth = last.get(Calendar.MONTH);
        // Only the month field is compared, so any change of month clears both the stored amount
        // and the field.
        if (currentMonth != lastMonth) {
            prefs.edit().putInt(StringDecoder.decode(new byte[]{}, 212), 0).apply();
            this.usedAmount = 0;
        }
    }

    public int getStoredTotal() {
        return prefs.getInt(StringDecoder.decode(new byte[]{}, 161), 0);
    }

    public void addUsage(int usedAmount) {
        //记录本月已消费额度
        this.usedAmount += usedAmount;
        // Saves the updated monthly amount and also adds this amount to a separately stored
        // running total.
        prefs.edit().putInt(StringDecryptor.decrypt2(new byte[]{},
                125), getUsedAmount()).apply();
        prefs.edit().putInt(StringDecryptor.decrypt2(new byte[]{}, 68),
                getStoredTotal() + usedAmount).apply();
    }

    public boolean checkAndWarn(int totalAmount) {
        String configValue = devnok.getConfigValue(StringDecoder.decode(new byte[]{}, 7));
        // The check only runs when the remote config value exists and differs from the decoded
        // string, or when SplashConfig asks for its fallback image; otherwise nothing is blocked.
        if ((configValue != null && !configValue.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 15))) || SplashConfig.getInstance().useFallbackImage()) {
            try {
                PreferenceStore preferenceStore = ServiceRegistry.preferenceStore;
                if (preferenceStore != null) {
                    // Takes the latest amount from the shared PreferenceStore, so the check uses
                    // the same total that onPaymentResult updates.
                    this.usedAmount = preferenceStore.getUsedAmount();
                }
            } catch (Throwable th) {
            }
            int warnThresholdAmount = 0;
            if (this.level == -1) {
                String key;
                String defaultValue;
                // When the first stored string is empty, the level comes from one key and default,
                // otherwise from another; the result is parsed as an integer and cached.
                if (TextUtils.isEmpty(PrefsStore.getString(StringDecoder.decode(new byte[]{}, 225), ""))) {
                    key = StringDecryptor.decrypt2(new byte[]{}, 120);
                    defaultValue = StringDecoder.decode(new byte[]{}, 212);
                } else {
                    key = StringDecoder.decode(new byte[]{}, 244);
                    defaultValue = StringDecoder.decode(new byte[]{}, 17);
                }
                this.level = Integer.parseInt(PrefsStore.getString(key, defaultValue));
            }
            Logger.log(StringDecryptor.decrypt2(new byte[]{}, 70),
                    StringDecoder.decode(new byte[]{}, 112) + this.usedAmount + StringDecoder.decode(new byte[]{}, 41) + this.level + StringDecoder.decode(new byte[]{}, 220) + (this.usedAmount + totalAmount));
            int currentLevel = this.level;
            String message;

            // Below 0 and below 8 always warn; below 16 caps a single amount at 5000 and the total at 20000,
            // below 18 at 10000 and 40000; from 18 on there is no limit.
            if (currentLevel < 0) {
                message = StringDecoder.decode(new byte[]{}, 67);
            } else if (currentLevel < 8) {
                message = StringDecoder.decode(new byte[]{}, 164);
            } else {
                StringBuilder builder;
                if (currentLevel < 16) {
                    // Example: level 10, usedAmount 18000, totalAmount 3000 gives 21000, which is
                    // more than 20000, so a warning is shown with 20000 - 18000 = 2000 remaining.
                    if (totalAmount <= 5000 && this.usedAmount + totalAmount <= 20000) {
                        return false;
                    }
                    int thresholdAmount = 20000 - this.usedAmount;
                    // If usedAmount is already above the cap, the remaining amount is negative and
                    // stays at 0 instead.
                    if (thresholdAmount >= 0) {
                        warnThresholdAmount = thresholdAmount;
                    }
                    // The remaining amount is divided by 100 before formatting, so 2000 is shown
                    // as 20.0 with the decoded pattern.
                    String formatted = new DecimalFormat(StringDecoder.decode(new byte[]{}, 165)).format(warnThresholdAmount / 100.0F);
                    builder = new StringBuilder();
                    builder.append(StringDecryptor.decrypt2(new byte[]{}, 204));
                    builder.append(formatted);
                    builder.append(StringDecryptor.decrypt2(new byte[]{}, 35));
                } else {
                    // With a level of 18 or more the method returns false here before any limit is
                    // checked.
                    if (currentLevel >= 18 || totalAmount <= 10000 && this.usedAmount + totalAmount <= 40000) {
                        return false;
                    }
                    int thresholdAmount = 40000 - this.usedAmount;
                    if (thresholdAmount >= 0) {
                        warnThresholdAmount = thresholdAmount;
                    }
                    String formatted = new DecimalFormat(StringDecoder.decode(new byte[]{}, 110)).format(warnThresholdAmount / 100.0F);
                    builder = new StringBuilder();
                    builder.append(StringDecoder.decode(new byte[]{}, 40));
                    builder.append(formatted);
                    builder.append(StringDecoder.decode(new byte[]{}, 239));
                }
                message = builder.toString();
            }
            showWarningDialog(message);
            // true means the warning was shown; false means no warning was needed.
            return true;
        }
        return false;
    }
}
