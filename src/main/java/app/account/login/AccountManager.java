/*
 * Keeps one shared account object that connects the host app to VivoUnionSDK. It records privacy
 * consent, registers the login and missed-order handlers, and holds a token plus a list of pending
 * result callbacks. Callbacks registered through addCallback receive the token either at once or
 * two seconds later. Each callback is answered once and then dropped. Login events go to both the
 * callback passed to login and the listener field.
 */
package app.account.login;

import app.asset.Logger;
import app.asset.MainThreads;
import app.asset.PrefsStore;
import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.init.SdkManager;
import app.sdk.callback.status.PayloadCallback;
import app.sdk.callback.status.ResultCallback;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AccountManager {

    /**
     * Singleton slot that getInstance fills lazily; it is public, so other code can also read or
     * replace it.
     */
    public static AccountManager instance;
    /**
     * Set only in agreePrivacy when the first-launch check passes; once it is true, later calls
     * return early.
     */
    public boolean privacyAgreed;
    /**
     * Extra listener that gets every login event alongside the per-call callback; null means there
     * is no extra listener.
     */
    public PayloadCallback listener;
    /**
     * Copy-on-write list, so dispatchResult can remove entries inside its loop; each loop walks a
     * snapshot taken when the loop starts.
     */
    public CopyOnWriteArrayList<ResultCallback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Last token given to setToken or dispatchResult, possibly replaced by the stored fallback.
     */
    public String token;

    public static AccountManager getInstance() {
        if (instance == null)
            synchronized (AccountManager.class) {
                instance = new AccountManager();
            }
        return instance;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Sends consent to the SDK at most once per instance, and only when SdkManager reports a first
     * launch; otherwise nothing is recorded, so a later call checks again.
     */
    public void agreePrivacy(Context context) {
        if (privacyAgreed) {
            Logger.info(StringDecryptor.decrypt2(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 251));
            return;
        }
        boolean launch = SdkManager.instance().isFirstLaunch();
        String message = StringDecoder.decode(new byte[]{}, 241) + launch;
        Logger.info(StringDecoder.decode(new byte[]{}, 206), message);
        if (launch) {
            Logger.info(StringDecoder.decode(new byte[]{}, 223), StringDecoder.decode(new byte[]{}, 183));
            privacyAgreed = true;
            VivoUnionSDK.onPrivacyAgreed(context);
        }
    }

    // Delivers the token (falling back to the stored one) to every pending callback once
    public void dispatchResult(String token) {
        // The argument is stored first; a null or empty value is then replaced by the stored
        // preference, which defaults to an empty string when the key is absent.
        this.token = token;
        if (token == null || token.isEmpty())
            this.token = PrefsStore.getString(StringDecryptor.decrypt2(new byte[]{}, 0), "");
        if (callbacks == null) return;
        // Each callback is removed right after it is called, so a callback added later waits for
        // the next dispatch; null entries are removed without being called.
        for (ResultCallback callback : callbacks) {
            if (callback != null) callback.onResult(this.token);
            callbacks.remove(callback);
        }
    }

    /**
     * Duplicate registrations are ignored, but every call still triggers a dispatch: immediately
     * when the stored flag is true, otherwise after a 2000 ms post through MainThreads. The
     * delayed run reads the token field when it fires, so a token set during those two seconds is
     * the one delivered.
     */
    public void addCallback(ResultCallback callback) {
        if (!callbacks.contains(callback))
            callbacks.add(callback);
        if (PrefsStore.getBoolean(StringDecoder.decode(new byte[]{}, 202), false))
            dispatchResult(token);
        else MainThreads.postDelayed2(new Runnable() {
            @Override
            public void run() {
                dispatchResult(token);
            }
        }, 2000L);
    }

    /**
     * Registers one SDK account callback whose three events go first to the callback passed here
     * and then to the listener field, each skipped when null; the logout count is forwarded as
     * onProgress.
     */
    public void login(Activity activity, final PayloadCallback callback) {
        Logger.info(StringDecoder.decode(new byte[]{}, 239), StringDecryptor.decrypt2(new byte[]{}, 226));
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String openid, String nickname, String token) {
                String info = StringDecoder.decode(new byte[]{}, 199) + nickname;
                Logger.info(StringDecoder.decode(new byte[]{}, 183), info);
                // The user record is built from the login values and handed to passThrough, which
                // returns it unchanged.
                UserInfo userInfo = new UserInfo();
                userInfo.setNickname(nickname);
                userInfo.setToken(token);
                userInfo.setOpenId(openid);
                AccountManager.passThrough(userInfo);
                if (callback != null)
                    callback.onPayload(openid, nickname, token);
                if (AccountManager.getListener(AccountManager.this) != null)
                    AccountManager.getListener(AccountManager.this).onPayload(openid, nickname, token);
            }

            @Override
            public void onVivoAccountLoginCancel() {
                Logger.warn(StringDecoder.decode(new byte[]{}, 175), StringDecoder.decode(new byte[]{}, 243));
                if (callback != null)
                    callback.onCancel();
                if (AccountManager.getListener(AccountManager.this) != null)
                    AccountManager.getListener(AccountManager.this).onCancel();
            }

            @Override
            public void onVivoAccountLogout(int count) {
                String info = StringDecoder.decode(new byte[]{}, 182) + count;
                Logger.warn(StringDecryptor.decrypt2(new byte[]{}, 171), info);
                if (callback != null)
                    callback.onProgress(count);
                if (AccountManager.getListener(AccountManager.this) != null)
                    AccountManager.getListener(AccountManager.this).onProgress(count);
            }
        });
    }

    /**
     * Reads the given manager's listener field; a null manager throws NullPointerException.
     */
    public static PayloadCallback getListener(AccountManager manager) {
        return manager.listener;
    }


    public static UserInfo passThrough(UserInfo userInfo) {
        return userInfo;
    }

    public static String getToken(AccountManager manager) {
        return manager.token;
    }

    /**
     * The whole registration sits inside a catch of Throwable, so a failure there is only logged
     * and never reaches the caller.
     */
    public void registerMissOrderHandler(Context context) {
        try {
            Logger.info(StringDecoder.decode(new byte[]{}, 186), StringDecoder.decode(new byte[]{}, 109));
            VivoUnionSDK.registerMissOrderEventHandler(context, new MissOrderEventHandler() {
                @Override
                public void process(List list) {
                    String cpOrderInfo = StringDecryptor.decrypt2(new byte[]{}, 218) + list;
                    Logger.info(StringDecryptor.decrypt2(new byte[]{}, 209), cpOrderInfo);
                    // A null or empty list ends the handler before any report is sent.
                    if (list == null || list.size() == 0) return;
                    List transNos = new ArrayList();
                    for (int i = 0; i < list.size(); i++) {
                        // Null entries are skipped, and every other entry is cast to
                        // OrderResultInfo, so an element of another type throws
                        // ClassCastException.
                        if (list.get(i) == null) continue;

                        String info = StringDecryptor.decrypt2(new byte[]{}, 240) + ((OrderResultInfo) list.get(i)).getCpOrderNumber();
                        Logger.info(StringDecryptor.decrypt2(new byte[]{}, 229), info);
                        // Only orders that carry a price are reported as complete
                        if (!TextUtils.isEmpty(((OrderResultInfo) list.get(i)).getProductPrice())) {
                            transNos.add(((OrderResultInfo) list.get(i)).getTransNo());
                        }
                    }
                    String info = StringDecoder.decode(new byte[]{}, 206) + transNos.size();
                    Logger.info(StringDecryptor.decrypt2(new byte[]{}, 13), info);
                    // The report goes out even when the filter kept no numbers, as long as the
                    // incoming list was non-empty; for example, three orders with one empty price
                    // report two transaction numbers.
                    VivoUnionSDK.reportOrderComplete(transNos);
                }
            });
        } catch (Throwable e) {
            String info = StringDecryptor.decrypt2(new byte[]{}, 121) + e;
            Logger.error(StringDecryptor.decrypt2(new byte[]{}, 232), info);
        }
    }
}
