/*
 * Shows announcement dialogs parsed from a JSON string, one at a time, highest id first. load
 * parses the JSON once into the notices map and the sortedIds queue, and hasNotices checks that
 * there is something to show. processNotices takes the head of the queue and checks its display
 * rule against counters kept in PrefsStore. It then either schedules showDialog on the main thread
 * after one second or recurses to the next id. The dialog's button either advances the queue by
 * calling processNotices again or calls exitApp, which ends the app tasks and the process; all
 * state lives on the shared instance from getInstance.
 */
package app.bridge.model;

import app.asset.Logger;
import app.asset.MainThreads;
import app.asset.PrefsStore;
import app.asset.TaskRunner;
import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.config.remote.SplashConfig;
import app.init.SdkManager;
import app.registry.ServiceRegistry;
import app.registry.listener.AdReportListener;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xd.hdrqjh.xxx.vivo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeDialog {

    /**
     * Forwards an event with the given parameters to the registered analytics listener; when
     * ServiceRegistry.analyticsService is null the event is silently dropped.
     */
    public static void reportEvent(Context context, HashMap<String, String> params) {
        AdReportListener listener = ServiceRegistry.analyticsService;
        if (listener != null) {
            listener.report(context, StringDecryptor.decrypt2(new byte[]{}, 199) ,params);
        }
    }

    public static String getLogTag() {
        return logTag;
    }

    /**
     * Serves both as the log tag and as the PrefsStore namespace that holds the per-notice display
     * counters, so changing it resets every notice's once, daily and N-times history.
     */
    public static String logTag =StringDecryptor.decrypt2(new byte[]{}, 255);

    /**
     * Parsed notices keyed by a string field of each JSON object; processNotices removes an entry
     * once it has been taken as curItem.
     */
    public HashMap<String, BridgeConfig> notices = new HashMap<>();;
    /**
     * Ids in JSON order while loading; processNotices later replaces it with a copy of sortedIds
     * minus the head.
     */
    public List<Integer> noticeIds;
    public Object[] rawIds;
    /**
     * Pending ids in descending order; the head (index 0) is the next notice to consider, and each
     * processNotices call shortens it by one until it is empty.
     */
    public Integer[] sortedIds;
    /**
     * Set at the end of load so the JSON is parsed only once per instance; later calls just drain
     * the existing queue.
     */
    public boolean isLoadAnnouncements;

    public BridgeConfig curItem;
    public Dialog dialog;

    public static NoticeDialog signal;

    public TextView contentView;
    public TextView titleView;
    public Button confirmButton;

    /**
     * Casts each element to Integer; any non-Integer element throws ClassCastException.
     */
    public Integer[] toIntegerArray(Object[] vals) {
        Integer[] ids = new Integer[vals.length];
        for (int i = 0; i < vals.length; i++) {
            ids[i] = (Integer)vals[i];
        }
        return ids;
    }

    public NoticeDialog() {
        noticeIds = new ArrayList<Integer>();
    }


    /**
     * Lazily creates the instance on first call and caches it in the static field, so every caller
     * shares the same queue and dialog.
     */
    public static NoticeDialog getInstance() {
        if(signal == null) {
            signal = new NoticeDialog();
        }
        return signal;
    }

    /**
     * Each call consumes at most one id. When the chosen notice's rule forbids showing it, the
     * method recurses with the same json, and because load is guarded it moves on to the next
     * queued id rather than reparsing.
     */
    public void processNotices(final String json){
        // Closes any dialog still on screen before the next notice is chosen.
        if(dialog != null){
            dialog.dismiss();
        }
        load(json);
        if(hasNotices(json)){

            if(sortedIds.length >0) {

                // Copies the descending queue so its head can be removed; for example, with ids 3,
                // 7 and 5 the queue is 7, 5, 3 and this call looks for the notice whose code is 7.
                noticeIds =new ArrayList<Integer>(Arrays.asList(sortedIds));
                //根据值获取BridgeConfig对象
                for (Map.Entry<String, BridgeConfig> entry : notices.entrySet()) {
                    if(entry.getValue().getCode() == noticeIds.get(0)) {
                        curItem = entry.getValue();
                    }

                }

                Logger.info(logTag,StringDecryptor.decrypt2(new byte[]{}, 67) + noticeIds);
                // Drops the head and rebuilds sortedIds from what remains, so the example queue
                // becomes 5, 3 for the next call.
                noticeIds.remove(0);

                sortedIds = toIntegerArray(noticeIds.toArray());
                Logger.info(logTag,StringDecryptor.decrypt2(new byte[]{}, 156) + sortedIds);

                if (curItem != null) {
                    notices.remove(curItem.getValue());
                    Logger.info(logTag,StringDecoder.decode(new byte[]{}, 90) + curItem.getValue() + StringDecryptor.decrypt2(new byte[]{}, 195) + curItem.getFlags());
                    // The rule check runs through TaskRunner, and any dialog is posted back via
                    // MainThreads after a 1000 ms delay, so the lookup and the dialog creation
                    // happen asynchronously after this method returns.
                    TaskRunner.post(new Runnable() {
                        @Override
                        public void run() {
                            // Flags select the display rule. 1001 shows a notice once ever and
                            // 1002 once per calendar day. 1003 shows it up to getLevel() times.
                            // Any other value shows nothing and does not advance the queue.
                            switch (getCurItem(NoticeDialog.this).getFlags()) {
                                case 1001: {
                                    //只弹框1次
                                    boolean isPop = PrefsStore.getBoolean(getLogTag(), StringDecoder.decode(new byte[]{}, 40) + getCurItem(NoticeDialog.this).getValue(),false);
                                    // The boolean is written before the delayed showDialog runs,
                                    // so the notice counts as shown even if showDialog later
                                    // returns early.
                                    if (!isPop) {
                                        PrefsStore.setBoolean(getLogTag(), StringDecryptor.decrypt2(new byte[]{}, 85) + getCurItem(NoticeDialog.this).getValue(), true);
                                        MainThreads.postDelayed2(new Runnable() {
                                            @Override
                                            public void run() {
                                                showDialog(getCurItem(NoticeDialog.this),json);
                                            }
                                        }, 1000);
                                    } else {
                                        processNotices(json);
                                    }
                                    break;
                                }
                                case 1002: {
                                    //每天弹框1次
                                    int curdate = PrefsStore.getInt(getLogTag(), StringDecryptor.decrypt2(new byte[]{}, 114) + getCurItem(NoticeDialog.this).getValue(), -1);
                                    int tomdate = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                                    // Compares the stored day-of-year with today's. For example,
                                    // stored 45 and today 46 shows the notice and stores 46, while
                                    // a second call on day 46 skips to the next id.
                                    if (curdate == -1 || curdate != tomdate) {
                                        PrefsStore.setInt(getLogTag(), StringDecryptor.decrypt2(new byte[]{}, 233) + getCurItem(NoticeDialog.this).getValue(), tomdate);
                                        Logger.info(getLogTag(),StringDecoder.decode(new byte[]{}, 136) +  PrefsStore.getInt(getLogTag(), StringDecryptor.decrypt2(new byte[]{}, 127), 0));
                                        MainThreads.postDelayed2(new Runnable() {
                                            @Override
                                            public void run() {
                                                showDialog(getCurItem(NoticeDialog.this),json);
                                            }
                                        }, 1000);
                                    } else {
                                        processNotices(json);
                                    }
                                    break;
                                }
                                case 1003: {
                                    //弹框N次
                                    int times = PrefsStore.getInt(getLogTag(), StringDecoder.decode(new byte[]{}, 218) + getCurItem(NoticeDialog.this).getValue(), 0);
                                    // Counts shows per notice value. With a level of 3, stored
                                    // counts 0, 1 and 2 show the notice and raise the count, and
                                    // at 3 it is skipped.
                                    if (times < getCurItem(NoticeDialog.this).getLevel()) {
                                        PrefsStore.setInt(getLogTag(), StringDecryptor.decrypt2(new byte[]{}, 56) + getCurItem(NoticeDialog.this).getValue(), times + 1);
                                        Logger.info(getLogTag(),StringDecoder.decode(new byte[]{}, 65) +  PrefsStore.getInt(getLogTag(), StringDecoder.decode(new byte[]{}, 66) + getCurItem(NoticeDialog.this).getValue(), 0));
                                        MainThreads.postDelayed2(new Runnable() {
                                            @Override
                                            public void run() {
                                                showDialog(getCurItem(NoticeDialog.this),json);
                                            }
                                        }, 1000);
                                    } else {
                                        processNotices(json);
                                    }
                                    break;
                                }
                            }
                        }
                    });

                }
            }

        }
    }

    /**
     * Builds and shows a non-cancelable dialog for one notice on the current activity. It returns
     * without showing anything when there is no activity, the API level is below 17, or the
     * activity is finishing or destroyed.
     */
    public void showDialog(final BridgeConfig item,final String json) {
        final Activity activity = SdkManager.instance().getCurrentActivity();
        if (activity != null) {

            if (Build.VERSION.SDK_INT < 17) {
                return;
            }
            if (activity != null) {
                if (activity.isFinishing()) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= 17) {
                    if (activity.isDestroyed()) {
                        return;
                    }
                }
            }
            // Reports that the notice was displayed, keyed by its value, before the dialog is
            // built.
            HashMap<String, String> l = new HashMap<String, String>();
            l.put(((StringDecryptor) null).decrypt2(new byte[]{}, 90), item.getValue());
            l.put(((StringDecoder) null).decode(new byte[]{}, 197), ((StringDecoder) null).decode(new byte[]{}, 142));
            reportEvent(activity, l);
            SplashConfig.getInstance().hideSystemUi(activity);
            dialog = new Dialog(activity, R.style.lh3);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            RelativeLayout linearLayout;
            // Ad mode 0 picks one layout and any other value picks the alternative; both must
            // provide the tip, title, confirm and container views looked up below.
            if(SplashConfig.getInstance().getAdMode()==0){
                linearLayout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.z0j, null);
            }else{
                linearLayout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.bir, null);
            }

             contentView = (TextView) linearLayout.findViewById(R.id.login_notice_tip);
             titleView = (TextView) linearLayout.findViewById(R.id.login_notice_title);
             confirmButton = (Button) linearLayout.findViewById(R.id.login_notice_confirm);
            contentView.setText(item.getLabel());
            titleView.setText(item.getTag());
            contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

            // Mode 1 and mode 2 each set their own button text; any other mode keeps the layout's
            // default text, and its click only closes the dialog.
            if(item.getMode()==1){
                confirmButton.setText(R.string.da4);
            }else if(item.getMode()==2){
                confirmButton.setText(R.string.nb2);
            }

            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Mode 1 ends the app, and mode 2 moves on to the next queued notice. The next
                    // dialog, if any, is created only after the asynchronous rule check and
                    // one-second delay, so the cancel below still applies to this dialog.
                    if(item.getMode() == 1){
                        finishApp(NoticeDialog.this);

                    }else if(item.getMode() == 2){
                        processNotices(json);
                    }
                    getDialog(NoticeDialog.this).cancel();
                }
            });
            dialog.setContentView(linearLayout, new FrameLayout.LayoutParams(-1, -1));
            LinearLayout linear = (LinearLayout) linearLayout.findViewById(R.id.ll_container);
            // Makes the content container full width with wrapped height, centered within the
            // dialog layout.
            RelativeLayout.LayoutParams ps = new RelativeLayout.LayoutParams(-1, -2);
            ps.height = -2;
            ps.addRule(RelativeLayout.CENTER_IN_PARENT);

            linear.setLayoutParams(ps);

            dialog.show();
        }
    }
    /**
     * These static accessors let the anonymous Runnable and click listener read the outer
     * instance's fields.
     */
    public static Dialog getDialog(NoticeDialog login) {return login.dialog;}
    public static BridgeConfig getCurItem(NoticeDialog notice){return notice.curItem;}
    public static void finishApp(NoticeDialog notice){notice.exitApp();}

    //是否有公告
    public boolean hasNotices(String json) {
        // Returns true only for non-empty JSON that parses and contains the marker, and only when
        // load has already filled notices; empty input is logged as a warning and returns false.
        if(!TextUtils.isEmpty(json)){
            try {
                JSONObject obj = new JSONObject(json);
                String marker = StringDecoder.decode(new byte[]{}, 206);
                String temp = obj.toString();
                if (!temp.contains(marker)) {
                    return false;
                } else {
                    return !(notices.isEmpty());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }

        }else{
            Logger.warn(logTag,StringDecoder.decode(new byte[]{}, 228));
            return false;
        }

    }

    /**
     * Parses every entry of the announcement array into a BridgeConfig and records its id. Numeric
     * fields go through Integer.parseInt, so a non-numeric value throws NumberFormatException,
     * which the JSONException handler does not catch. In that case isLoadAnnouncements stays
     * false.
     */
    public final void load(String json) {
        if (isLoadAnnouncements) {
            return;
        }
        // Empty input or input without the marker still sets isLoadAnnouncements below, so later
        // calls never parse new JSON.
        if(!TextUtils.isEmpty(json)){
            try {
                JSONObject obj = new JSONObject(json);
                String temp = obj.toString();
                String marker = StringDecryptor.decrypt2(new byte[]{98, 103, 70, 109, 68, 50, 69, 118, 81, 68, 82, 100, 80, 108, 115, 61, 10}, 2);
                if (temp.contains(marker)) {
                    String sectionKey = StringDecryptor.decrypt2(new byte[]{}, 37);
                    JSONArray array = obj.optJSONObject(sectionKey).optJSONArray(StringDecoder.decode(new byte[]{}, 32));
                    Logger.info(logTag,StringDecryptor.decrypt2(new byte[]{}, 238)+ array.length());
                    for (int i = 0; i < array.length(); i++) {
                        BridgeConfig notice = new BridgeConfig();
                        JSONObject object = array.optJSONObject(i);
                        notice.setValue(object.optString(StringDecoder.decode(new byte[]{}, 146), StringDecryptor.decrypt2(new byte[]{}, 8)));
                        notice.setLabel(object.optString(StringDecryptor.decrypt2(new byte[]{}, 110), ""));
                        notice.setTag(object.optString(StringDecoder.decode(new byte[]{}, 131), StringDecoder.decode(new byte[]{}, 155)));
                        notice.setCode(Integer.parseInt(object.optString(StringDecoder.decode(new byte[]{}, 131), StringDecryptor.decrypt2(new byte[]{}, 69))));
                        int displayMode = Integer.parseInt(object.optString(StringDecryptor.decrypt2(new byte[]{}, 12), StringDecryptor.decrypt2(new byte[]{}, 85)));
                        notice.setFlags(displayMode);
                        // The level is read only for rule 1003, the only rule that uses it; other
                        // notices keep BridgeConfig's default.
                        if (displayMode == 1003) {
                            notice.setLevel(Integer.parseInt(object.optString(StringDecryptor.decrypt2(new byte[]{}, 173), StringDecoder.decode(new byte[]{}, 34))));
                        }
                        notice.setMode(Integer.parseInt(object.optString(StringDecoder.decode(new byte[]{}, 213), StringDecryptor.decrypt2(new byte[]{}, 57))));
                        notices.put(object.optString(StringDecryptor.decrypt2(new byte[]{}, 48), StringDecryptor.decrypt2(new byte[]{}, 104)), notice);
                        noticeIds.add(Integer.parseInt(object.optString(StringDecoder.decode(new byte[]{}, 94), StringDecoder.decode(new byte[]{}, 99))));
                    }

                    // rawIds is the JSON-order snapshot and sortedIds starts as a copy that is
                    // then sorted in place.
                    rawIds = noticeIds.toArray();
                    sortedIds = toIntegerArray(rawIds);

                    Logger.info(logTag,StringDecryptor.decrypt2(new byte[]{}, 20) + rawIds.length + StringDecoder.decode(new byte[]{}, 209) + sortedIds.length);

                    int i, j, tmp;

                    //从大到小排序
                    for (i = 0; i < sortedIds.length; i++) {
                        for (j = i + 1; j < sortedIds.length; j++) {
                            if (sortedIds[i] < sortedIds[j]) {
                                tmp = sortedIds[i];
                                sortedIds[i] = sortedIds[j];
                                sortedIds[j] = tmp;
                            }
                        }
                    }


                }

            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }

        isLoadAnnouncements = true;
    }
    /**
     * Finishes and removes every app task on API 21 and above, finishes the current activity if it
     * is not already finishing, then always terminates the process with exit code 0, even when
     * there is no current activity.
     */
    public final void exitApp() {
        SdkManager result = SdkManager.instance();
        Activity activity = result.getCurrentActivity();
        if (activity != null && Build.VERSION.SDK_INT >= 21) {
            ActivityManager activityManager = (ActivityManager) activity.getSystemService(StringDecoder.decode(new byte[]{}, 92));
            final List<ActivityManager.AppTask> taskList = activityManager.getAppTasks();
            if (taskList != null) {
                for (final ActivityManager.AppTask appTask : taskList) {
                    Logger.info(logTag,StringDecoder.decode(new byte[]{}, 240) + appTask.getTaskInfo());
                    appTask.finishAndRemoveTask();
                }
            }
        }
        if (activity != null) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        System.exit(0);
    }


}
