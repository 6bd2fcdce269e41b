package app.ads.manager;

import ad.view.overlay.AdCloseListener;
import app.ads.core.nativead.NativeAdBean;
import app.log.LogHelper;

import java.util.HashMap;

// The parameters of one ad position, its state, and the way its load, show, click, close and failures are told
public class AdInfo {

    public static final int PRIMARY_MODE = 1;

    private final HashMap<String, String> params;
    public String sourceName = "";
    public String adId = "";
    public String slotId = "";
    // The position's id in the ad manager; -1 for a request that the manager does not keep
    public int id = -1;
    // 0 idle, 1 loading, 2 loaded, 3 on screen
    public int state;
    // The game asked for the ad and it has not shown yet
    public boolean opening;
    // How its result goes back: 0 as an ad's, 1 as the splash's, 2 as a message ad's
    public int openWay;
    // The result of the shown ad: 0 done, 1 left before its reward
    public int result;
    public int price;
    public AdExpiryListener expiryListener;
    public AdCloseListener closeListener;

    public AdInfo(HashMap<String, String> params) {
        this.params = params;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getLogPrefix() {
        return sourceName;
    }

    public String getAdId() {
        return adId;
    }

    public String getSlotId() {
        return slotId;
    }

    public HashMap<String, String> getParamMap() {
        return params;
    }

    public HashMap<String, String> getConfig() {
        return params;
    }

    public Object getPayload() {
        return params;
    }

    public Object getReportData() {
        return params;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return id;
    }

    // A parameter's value, "" when it is not set
    public String getParam(String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    public String getString(String key) {
        return getParam(key);
    }

    public String getValue(String key) {
        return getParam(key);
    }

    public String getConfigValue(String key) {
        return getParam(key);
    }

    public String keyOf(String key) {
        return getParam(key);
    }

    // A number parameter, -1 when it is not set or no number
    public int getInt(String key) {
        try {
            return Integer.parseInt(getParam(key));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public int getIntParam(String key) {
        return getInt(key);
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public void setExtra(String key, String value) {
        putParam(key, value);
    }

    public void merge(AdInfo other) {
        params.putAll(other.params);
    }

    // The position's name, as the game calls it
    public String getAdName() {
        return getParam("name");
    }

    public String getAdSlot() {
        return getAdName();
    }

    public String getPlacementId() {
        return getAdName();
    }

    public String getAdType() {
        return getParam("type");
    }

    public String getType() {
        return getAdType();
    }

    // The position's id with the ad network
    public String getPosId() {
        return getParam("posId");
    }

    public String getAdKey() {
        return getPosId();
    }

    public String getCodeId() {
        return getPosId();
    }

    public String getAppId() {
        return getParam("appId");
    }

    public String getChannel() {
        return getParam("channel");
    }

    public String getOpenType() {
        return getParam("openType");
    }

    public String getDisplayType() {
        return getParam("displayType");
    }

    public String getShowType() {
        return getParam("showType");
    }

    public String getStyleName() {
        return getParam("styleName");
    }

    public String getLayoutName() {
        return getParam("layoutName");
    }

    public String getExtraInfo() {
        return getParam("extra");
    }

    public int getStyle() {
        return getInt("style");
    }

    public int getTemplateType() {
        return getInt("templateType");
    }

    public int getLayoutStyle() {
        return getInt("layoutStyle");
    }

    public boolean isBidding() {
        return "1".equals(getParam("bidding"));
    }

    public boolean isReady() {
        return state == 2;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setExpiryListener(AdExpiryListener listener) {
        expiryListener = listener;
    }

    public void setShowCallback(AdExpiryListener listener) {
        expiryListener = listener;
    }

    // A bid's ad waits for the open that it serves: one asked for already takes it
    public void startExpiry(int price) {
        this.price = price;
        if (opening) {
            accept();
        }
    }

    public void accept() {
        AdExpiryListener listener = expiryListener;
        expiryListener = null;
        if (listener != null) {
            listener.onAccepted();
        }
    }

    public void reject() {
        AdExpiryListener listener = expiryListener;
        expiryListener = null;
        if (listener != null) {
            listener.onRejected();
        }
    }

    public void setCloseListener(AdCloseListener listener) {
        closeListener = listener;
    }

    public void setNativeAd(NativeAdBean bean) {
        AdManager.getAdManager().adListeners.put(this, bean);
        ready();
    }

    // The load got its answer
    public void stopLoading() {
        if (state == 1) {
            state = 0;
        }
    }

    public void ready() {
        if (state < 2) {
            state = 2;
            AdManager.getAdManager().onReady(this);
        }
    }

    public void onReady() {
        ready();
    }

    public void notifyReady() {
        ready();
    }

    public void markReady() {
        ready();
    }

    public void notifyExposed() {
        ready();
    }

    // A load of the splash position opens the app's splash
    public void initSplash() {
        openWay = 1;
    }

    public void showSplash() {
        AdManager.getAdManager().openSplash(this);
    }

    public void prepareShow() {
        LogHelper.info(getAdName(), "show");
    }

    public void shown() {
        if (state != 3) {
            state = 3;
            opening = false;
            accept();
            AdManager.getAdManager().onShown(this);
        }
    }

    public void onShown() {
        shown();
    }

    public void onShow() {
        shown();
    }

    public void reportShow() {
        shown();
    }

    public void notifyShow() {
        shown();
    }

    public void markShown() {
        shown();
    }

    public void markExposed() {
        shown();
    }

    public void clicked() {
        AdManager.getAdManager().onClick(this);
    }

    public void notifyClick() {
        clicked();
    }

    public void handleClick() {
        clicked();
    }

    public void reportClick() {
        clicked();
    }

    // The close of a loaded or shown ad; one that is not loaded has nothing to close
    public void closed() {
        if (state < 2) {
            return;
        }
        boolean wasShown = state == 3;
        state = 0;
        reject();
        if (closeListener != null) {
            closeListener.onClose();
        }
        AdManager.getAdManager().onClosed(this, wasShown);
    }

    public void close() {
        closed();
    }

    public void closeAd() {
        closed();
    }

    public void onFinish() {
        closed();
    }

    public void release() {
        closed();
    }

    public void dispose() {
        closed();
    }

    // A load or show that failed; an open that the game waits for is told
    public void failed(String code, String message) {
        LogHelper.error(getAdName(), code + message);
        if (state != 3) {
            state = 0;
        }
        if (opening) {
            opening = false;
            AdManager.getAdManager().onOpenFailed(this);
        }
    }

    public void onError(String code, String message) {
        failed(code, message);
    }

    public void notifyFailure(String code, String message, String extra, String detail) {
        failed(code + extra, message + detail);
    }

    public void notifyError(String code, String message, String extra, String detail) {
        failed(code + extra, message + detail);
    }

    public void reportFailure(String code, String message, String extra, String detail) {
        failed(code + extra, message + detail);
    }

    public void reportError(String code, String message, String extra, String detail) {
        failed(code + extra, message + detail);
    }

    public void reportError(String code, String message) {
        failed(code, message);
    }

    public void reportFail(String code, String message, String extra, String detail) {
        failed(code + extra, message + detail);
    }

    public void onFailed(String code, String message, String extra, String detail) {
        failed(code + extra, message + detail);
    }

    public void trackEvent(String code, String message, String extra, String detail) {
        failed(code + extra, message + detail);
    }

    public void reportShowFailure(String code, String message) {
        failed(code, message);
    }

    public void reportLoadFailure(String code, String message) {
        failed(code, message);
    }

    public void markError(String code, String message) {
        failed(code, message);
    }

    public void logStatus(String code, String message) {
        failed(code, message);
    }

    public void logEvent(String code, String message, String extra, String detail) {
        LogHelper.warn(getAdName(), code + message + extra + detail);
    }

    public void report(String code, String message) {
        LogHelper.info(getAdName(), code + message);
    }

    // An event of an ad that no position keeps (the splash before the config, say)
    public static void report(String key, AdTypeConstants type, Object data) {
        LogHelper.info(key, type + " " + data);
    }

    public static void logAd(String key, AdTypeConstants type, String adId) {
        report(key, type, adId);
    }

    public static void track(String key, AdTypeConstants type, Object data) {
        report(key, type, data);
    }

    public enum AdTypeConstants {
        FLOAT_ICON, SPLASH, SHOW, CLOSE, CLICK, LOAD_FAILED, TYPE_READY_MISSING, TYPE_CLICK_MISSING,
        TYPE_SHOW_MISSING, TYPE_FAIL_MISSING, TYPE_MISSING_AD, TYPE_CLOSE_AD, TYPE_CLOSE_MISSING
    }

    // A bid's outcome: its ad is taken for an open, or it lost
    public interface AdExpiryListener {
        void onAccepted();

        void onRejected();
    }
}
