/*
 * A single shared instance reads the app's ad config, builds the adapter classes that the config
 * names by reflection, and keeps each position's AdInfo by name with a stable numeric id. init
 * loads only the positions already read from the config, so applicationOnCreate or loadConfig must
 * come first. AdInfo state changes call back into onReady, onShown, onClick and onClosed, which
 * arm expiry timers, post events and reload. An open sends a position with a stored native ad to
 * the NativeAdManager and any other to its adapter. Both are handed the shared ActivityAdHost,
 * whose views go into per-name frames laid over the current activity.
 */
package app.ads.manager;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.nativead.view.NativeAdManager;
import app.ad.util.AdConfigLoader;
import app.ad.util.AdImageLoader;
import app.ads.core.nativead.AdData;
import app.asset.AssetLoader;
import app.asset.MainThreads;
import app.core.CallArgs;
import app.core.PaymentOrder;
import app.init.SdkManager;
import app.log.LogHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

// The game's ads: the ad networks' adapters and the positions that the app's ad config names; opens, closes and
// answers for them, and tells the game (EventBus): shown or not (CallArgs 20), clicked (PaymentOrder price 0),
// closed (PaymentOrder price 3, type 0 done or 1 not), a splash's close (CallArgs 25), a message ad's (CallArgs 21)
// and a new config (CallArgs 18)
public class AdManager {

    private static final String TAG = "AdManager";
    private static final AdManager adManager = new AdManager();

    // The loaded ad of each request
    public final HashMap<AdInfo, AdData> adListeners = new HashMap<>();
    public final NativeAdManager nativeAdManager = new NativeAdManager();
    /**
     * Keyed by class name in config order; the first entry is the fallback for positions whose
     * adapter name matches none.
     */
    public final LinkedHashMap<String, BaseAdAdapter> adapters = new LinkedHashMap<>();
    /**
     * Keyed by the position's name; a later config entry with the same name replaces the AdInfo
     * but keeps its id.
     */
    public final LinkedHashMap<String, AdInfo> positions = new LinkedHashMap<>();
    /**
     * One overlay frame per name, rebuilt when the current activity changes.
     */
    private final HashMap<String, ViewGroup> containers = new HashMap<>();
    // The expiry timer of each position's latest loaded ad
    private final HashMap<AdInfo, Runnable> expiries = new HashMap<>();
    /**
     * Passed to every adapter's loadAdSource; kept when a config has no appId.
     */
    private String appId = "";

    public static AdManager getAdManager() {
        return adManager;
    }

    public AdData getAdListener(AdInfo adInfo) {
        return adListeners.get(adInfo);
    }

    public Application getApplication() {
        return SdkManager.instance().getApplication();
    }

    public Activity getCurrentActivity() {
        return SdkManager.instance().getCurrentActivity();
    }

    // The ad config of the app's assets, and the adapters' start
    public void applicationOnCreate(Application application) {
        // Without the asset no config is read, and only adapters from an earlier loadConfig start
        // below.
        String config = AssetLoader.readText(application, "ad_config.json");
        if (config != null) {
            loadConfig(config);
        }
        for (BaseAdAdapter adapter : adapters.values()) {
            adapter.applicationOnCreate(application);
        }
    }

    // {appId, adapters: [class names], positions: [{name, type, posId, adapter, ...}]}
    public void loadConfig(String json) {
        try {
            JSONObject config = new JSONObject(json);
            // optString falls back to the current value, so a config without appId leaves it
            // unchanged.
            appId = config.optString("appId", appId);
            JSONArray names = config.optJSONArray("adapters");
            for (int i = 0; names != null && i < names.length(); i++) {
                // An adapter already built is reused. A class that cannot be found, built with
                // no-argument newInstance or cast jumps to the catch and skips the rest of the
                // config, positions included.
                if (!adapters.containsKey(names.getString(i))) {
                    adapters.put(names.getString(i), (BaseAdAdapter) Class.forName(names.getString(i)).newInstance());
                }
            }
            for (AdInfo info : parseAdList(config.optString("positions", "[]"))) {
                // Example: with A at id 0 and B at id 1, a config listing B then C gives B its old
                // id 1 and C id 2, the map's size before C is put. Since entries are never
                // removed, the size is always the next free id.
                info.id = positions.containsKey(info.getAdName()) ? positions.get(info.getAdName()).id : positions.size();
                positions.put(info.getAdName(), info);
            }
        } catch (Exception e) {
            // Any parse or reflection error ends the loading here, yet the event below still goes
            // out.
            LogHelper.error(TAG, "ad config: " + e);
        }
        EventBus.getDefault().post(new CallArgs(18));
    }

    public List<AdInfo> parseAdList(String json) {
        List<AdInfo> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // Each entry becomes a flat string map; sourceName takes the type, which is what
                // getLogPrefix returns.
                AdInfo info = new AdInfo(AdConfigLoader.parseJsonMap(array.getJSONObject(i).toString()));
                info.sourceName = info.getAdType();
                list.add(info);
            }
        } catch (Exception e) {
            // A bad entry ends the loop, and the entries parsed before it are still returned.
            LogHelper.warn(TAG, "ad list: " + e);
        }
        return list;
    }

    // The game's activity is up: the adapters start their networks and every position loads
    public void init(Activity activity) {
        for (BaseAdAdapter adapter : adapters.values()) {
            // Every adapter starts and loads its source before any position loads, so loadAD
            // reaches started adapters.
            adapter.init(activity);
            adapter.loadAdSource(new AdRequest(appId));
        }
        for (AdInfo info : positions.values()) {
            loadAd(info);
        }
    }

    // The position's adapter, else the first
    public BaseAdAdapter adapterOf(AdInfo info) {
        BaseAdAdapter adapter = adapters.get(info.getParam("adapter"));
        // Example: with adapters X then Y, a position naming Y gets Y, and one naming Z or nothing
        // gets X; with no adapters at all it returns null, which every caller checks.
        return adapter != null || adapters.isEmpty() ? adapter : adapters.values().iterator().next();
    }

    public void loadAd(AdInfo info) {
        BaseAdAdapter adapter = adapterOf(info);
        if (adapter != null) {
            // Set before loadAD, because an adapter that answers at once moves the state on, and
            // setting 1 afterwards would undo that.
            info.state = 1;
            adapter.loadAD(info);
        }
    }

    public AdInfo getAdParam(String name) {
        return positions.get(name);
    }

    public AdInfo getAdParamById(int id) {
        for (AdInfo info : positions.values()) {
            // Linear scan by numeric id, as AdDispatcher uses for clicks the game reports; null
            // when no position has the id.
            if (info.id == id) {
                return info;
            }
        }
        return null;
    }

    public boolean isAdReady(String name) {
        AdInfo info = positions.get(name);
        return info != null && info.isReady();
    }

    public boolean isAdTypeExist(String type) {
        for (AdInfo info : positions.values()) {
            if (info.getAdType().equals(type)) {
                return true;
            }
        }
        return false;
    }

    public String getAdPositionParam(String name, String key) {
        AdInfo info = positions.get(name);
        // Gives an empty string both for an unknown position and for an unset key.
        return info == null ? "" : info.getParam(key);
    }

    public boolean openAd(String name) {
        return openAd(name, 0);
    }

    // A native ad shown as a message box, whose close goes back as CallArgs 21
    public boolean showMsgAD(String name) {
        return openAd(name, 2);
    }

    private boolean openAd(String name, int way) {
        AdInfo info = positions.get(name);
        if (info == null) {
            // An unknown name is reported to the game as not shown straight away.
            EventBus.getDefault().post(new CallArgs(20, false, name));
            return false;
        }
        // openWay decides which event onClosed posts once the ad closes.
        info.openWay = way;
        open(info);
        return true;
    }

    // A loaded native ad goes to its view, any other to its adapter
    public void open(AdInfo info) {
        // opening makes a later shown or failed call report back to the game; result starts at 0
        // for this open.
        info.opening = true;
        info.result = 0;
        // Hands the ad of any pending bid to this open and clears its listener.
        info.accept();
        // If no adapter exists either, nothing opens and opening stays set until a later shown or
        // failed call.
        if (getAdListener(info) != null) {
            nativeAdManager.dispatchNativeAd(info, createAdListener(info));
        } else if (adapterOf(info) != null) {
            adapterOf(info).openAD(info, createAdListener(info));
        }
    }

    public void openSplash(AdInfo info) {
        // Way 1 makes the close post CallArgs 25 and stops the position from reloading; the
        // adapter gets an empty string as its second argument.
        info.openWay = 1;
        info.opening = true;
        BaseAdAdapter adapter = adapterOf(info);
        if (adapter != null) {
            adapter.openSplash(info, "");
        }
    }

    public void closeAd(String name) {
        AdInfo info = positions.get(name);
        if (info == null) {
            return;
        }
        // A native view shown under the position's id is closed directly; otherwise the adapter
        // closes the ad.
        if (nativeAdManager.getBaseNativeViewById(info.id) != null) {
            nativeAdManager.closeNativeAdById(info.id);
        } else if (adapterOf(info) != null) {
            adapterOf(info).closeAD(info);
        }
    }

    public boolean onBackPressed() {
        for (BaseAdAdapter adapter : adapters.values()) {
            // The first adapter that takes the back press ends the loop, so later adapters are not
            // asked.
            if (adapter.onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    // A loaded ad that is not shown within the position's expiry (seconds) is cleared and loaded again
    void onReady(final AdInfo info) {
        // getInt gives -1 for a missing or non-numeric expire, so no timer is set then.
        if (info.getInt("expire") > 0) {
            Runnable expiry = new Runnable() {
                @Override
                public void run() {
                    // The map check skips a timer replaced by a newer ready, and the state check
                    // skips an ad already shown or closed. Example: expire 30, a ready at t=0,
                    // then a close, reload and ready at t=20; the first timer fires at 30 but is
                    // no longer the map's entry, so only the second acts, at 50.
                    if (expiries.get(info) == this && info.state == 2 && adapterOf(info) != null) {
                        adapterOf(info).clearTimeOutAd(info);
                        adListeners.remove(info);
                        info.state = 0;
                        // A bid still waiting learns that its ad lost before the position reloads.
                        info.reject();
                        loadAd(info);
                    }
                }
            };
            expiries.put(info, expiry);
            // Seconds become milliseconds as a long, so a large expire does not overflow an int.
            MainThreads.postDelayed(expiry, info.getInt("expire") * 1000L);
        }
        AdData data = adListeners.get(info);
        // A stored native ad without its big image has the image fetched.
        if (data != null && data.getBigBitmap() == null) {
            AdImageLoader.loadAdImage(info);
        }
    }

    void onShown(AdInfo info) {
        EventBus.getDefault().post(new CallArgs(20, true, info.getAdName()));
    }

    void onOpenFailed(AdInfo info) {
        EventBus.getDefault().post(new CallArgs(20, false, info.getAdName()));
    }

    void onClick(AdInfo info) {
        EventBus.getDefault().post(order(info, 0));
    }

    // The close of a shown ad goes back to the game; a kept position loads its next ad, but a splash shows once
    void onClosed(AdInfo info, boolean shown) {
        // The stored native ad is dropped on every close, shown or not.
        adListeners.remove(info);
        // Example: a splash closed after showing with result 1 posts CallArgs 25 with "1"; a way-0
        // ad shown with result 0 posts an order with price 3 and type 0.
        if (shown && info.openWay == 1) {
            EventBus.getDefault().post(new CallArgs(25, info.getAdName(), String.valueOf(info.result)));
        } else if (shown && info.openWay == 2) {
            EventBus.getDefault().post(new CallArgs(21, info.getAdName()));
        } else if (shown) {
            EventBus.getDefault().post(order(info, 3));
        }
        // Only the AdInfo currently kept under its name reloads, so one replaced by a newer
        // config, or a request the manager does not keep, does not.
        if (positions.get(info.getAdName()) == info && info.openWay != 1) {
            loadAd(info);
        }
    }

    private PaymentOrder order(AdInfo info, int price) {
        // result fills the order's type, and the price argument tells a click (0) from a close
        // (3).
        return new PaymentOrder(info.getAdName(), 1, info.getAdName(), "", info.getAdType(), info.getAdType(),
                info.result, price, AdInfo.PRIMARY_MODE, "", true);
    }

    // The frame that ads of the name show in, over the current activity
    public ViewGroup getContainer(String name) {
        Activity activity = getCurrentActivity();
        ViewGroup container = containers.get(name);
        // A frame is built when none exists or it belongs to another activity, then added full
        // size (-1 is MATCH_PARENT) to the activity's content view.
        if (container == null || container.getContext() != activity) {
            container = new FrameLayout(activity);
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container,
                    new FrameLayout.LayoutParams(-1, -1));
            containers.put(name, container);
        }
        return container;
    }

    public void addAdView(View view, String type) {
        getContainer(type).addView(view);
    }

    public ActivityAdHost createAdListener(AdInfo adInfo) {
        // Every AdInfo gets the same host object; the argument is not read.
        return host;
    }

    private final ActivityAdHost host = new ActivityAdHost() {
        @Override
        public Activity getActivity() {
            // Resolved at each call, so a host that an adapter keeps follows activity changes.
            return getCurrentActivity();
        }

        @Override
        public void addADView(View view, String type) {
            addAdView(view, type);
        }
    };
}
