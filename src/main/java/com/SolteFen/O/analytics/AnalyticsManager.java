/*
 * Fans analytics calls out to plug-in objects found at runtime, and mirrors selected events to
 * SdkManager. applicationAttachBaseContext must run first. It reads the XML config entries, takes
 * one class name from each, and creates each class as either an AnalyticsApi plugin or a
 * PlatformAdapter. After that, every public method loops over those lists in load order. Activity
 * lifecycle calls and init reach both lists, while the other calls reach only the AnalyticsApi
 * plugins. Event, level and player-level calls also pass through recordEvent, which checks once
 * whether SdkManager can be obtained and forwards to it only if so.
 */
package com.SolteFen.O.analytics;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.analytics.bridge.AnalyticsApi;
import app.analytics.upload.ErrorCallback;
import app.config3.ConfigStore;
import app.asset.AppTimer;
import app.asset.AssetLoader;
import app.asset.PrefsStore;
import app.core.support.tools.base.SingletonBase;
import app.init.SdkManager;
import app.sdk.core.EventBridge;
import app.sdk.core.PlatformAdapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class AnalyticsManager extends SingletonBase {
    /**
     * AnalyticsApi instances in the order their class names appeared in the config entries, which
     * is also the order every dispatch loop calls them.
     */
    private final List<AnalyticsApi> plugins = new ArrayList();
    // Plug-ins of the platform's kind (attribution): started with the analytics, told of the activities
    private final List<PlatformAdapter> platforms = new ArrayList<>();
    // -1: not yet checked, 0: SdkManager unavailable, 1: SdkManager available
    private int keyState = -1;
    /**
     * Makes init run its body at most once. The flag is set before the plugins are called, so a
     * repeat call returns at once even if a plugin throws.
     */
    private boolean initialized = false;

    // Reads the plugin class names from the XML config entries and loads each one once.
    private void loadPlugins(Context context) {
        // Collects the names first, without duplicates, so two config entries naming the same
        // class still yield a single instance.
        List<String> apis = new ArrayList<>();
        try {
            // Each entry is parsed as its own XML document. Only the text of the first element
            // with the decoded tag name is used, and a document without such an element is
            // skipped.
            List<String> configs = AssetLoader.loadEntries(context, ConfigStore.getDefault().getString(StringDecoder.decode(new byte[]{}, 84)));
            if (configs != null && configs.size() != 0) {
                for (String content : configs) {
                    // content.getBytes() uses the platform default charset, so entries are
                    // expected to be encoded in it.
                    Element rootElement = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(content.getBytes())).getDocumentElement();
                    if (rootElement != null) {
                        Element rootNode = (Element) rootElement.getElementsByTagName(StringDecoder.decode(new byte[]{}, 186)).item(0);
                        if (rootNode != null && !apis.contains(rootNode.getTextContent())) {
                            apis.add(rootNode.getTextContent());
                        }
                    }
                }
            }
        } catch (IOException e) {
            // A failure in any entry ends the scan of the remaining entries. The names gathered
            // before it are still loaded by the loop below.
            e.printStackTrace();
        } catch (ParserConfigurationException e2) {
            e2.printStackTrace();
        } catch (SAXException e3) {
            e3.printStackTrace();
        }
        for (String apiName : apis) {
            loadPlugin(apiName, context);
        }
    }

    private void loadPlugin(String className, Context context) {
        if (className != null) {
            ClassLoader applicationClassLoader = getClass().getClassLoader();
            try {
                Class<?> apiClass = AnalyticsApi.class;
                // The class comes from this class's own loader, so it must be on the application
                // classpath and have an accessible no-arg constructor for newInstance.
                Class<?> clazz = applicationClassLoader.loadClass(className);
                // The AnalyticsApi check comes first. A class that is both kinds is added only to
                // plugins and never reaches the platforms list.
                if (apiClass.isAssignableFrom(clazz)) {
                    AnalyticsApi plugin = (AnalyticsApi) clazz.newInstance();
                    this.plugins.add(plugin);
                } else if (PlatformAdapter.class.isAssignableFrom(clazz)) {
                    this.platforms.add((PlatformAdapter) clazz.newInstance());
                }
            } catch (Exception e) {
                // classes that cannot be loaded or instantiated are skipped
            }
        }
    }

    // The events that the event core passes on (those of its event list) go to the callback by name
    public void setErrorCallback(final ErrorCallback callback) {
        // Replaces whatever callback the bridge held before. Only the event id reaches the
        // ErrorCallback, and the params map is dropped.
        EventBridge.getInstance().setCallback(new EventBridge.EventCallback() {
            @Override
            public void onEvent(String eventId, HashMap<String, String> params) {
                callback.onError(eventId);
            }
        });
    }

    /**
     * The single shared instance is created and held by SingletonBase, keyed by this class.
     */
    public static AnalyticsManager getInstance() {
        return (AnalyticsManager) SingletonBase.getInstance(AnalyticsManager.class);
    }

    public void recordEvent(String event, HashMap<String, String> params) {
        // keyState is set to 0 before the probe, so if SdkManager.getInstance throws, even an
        // Error such as a missing class, the state stays 0. The probe is never retried, and later
        // events are silently not forwarded.
        if (this.keyState == -1) {
            this.keyState = 0;
            try {
                SdkManager.getInstance();
                this.keyState = 1;
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        // With state 1, every later call goes straight to SdkManager without probing again.
        if (this.keyState == 1) {
            SdkManager.getInstance().keyBehaviorEvent(event, params);
        }
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Every lifecycle callback reaches all AnalyticsApi plugins before any PlatformAdapter.
        for (AnalyticsApi plugin : this.plugins) {
            plugin.onActivityResult(activity, requestCode, resultCode, data);
        }
        for (PlatformAdapter platform : this.platforms) {
            platform.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnCreate(Activity activity) {
        for (AnalyticsApi plugin : this.plugins) {
            plugin.onCreate(activity);
        }
        for (PlatformAdapter platform : this.platforms) {
            platform.onCreate(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (AnalyticsApi plugin : this.plugins) {
            plugin.onDestroy(activity);
        }
        for (PlatformAdapter platform : this.platforms) {
            platform.onDestroy(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (AnalyticsApi plugin : this.plugins) {
            plugin.onPause(activity);
        }
        for (PlatformAdapter platform : this.platforms) {
            platform.onPause(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (AnalyticsApi plugin : this.plugins) {
            plugin.onResume(activity);
        }
        for (PlatformAdapter platform : this.platforms) {
            platform.onResume(activity);
        }
    }

    public void applicationAttachBaseContext(Application application, Context newBase) {
        // Plugins are discovered only here, so every other method reaches no plugin until this has
        // run. Each call loads and appends a fresh set of instances.
        loadPlugins(application);
        for (AnalyticsApi plugin : this.plugins) {
            plugin.applicationAttachBaseContext(application);
        }
    }

    /**
     * Unlike the activity callbacks, this reaches only the AnalyticsApi plugins, not the platform
     * adapters.
     */
    public void applicationOnCreate(Application application) {
        for (AnalyticsApi plugin : this.plugins) {
            plugin.applicationOnCreate(application);
        }
    }

    public void bonus(double coin, int source) {
        for (AnalyticsApi plugin : this.plugins) {
            plugin.bonus(coin, source);
        }
    }

    public void bonus(String item, int number, double price, int source) {
        for (AnalyticsApi plugin : this.plugins) {
            plugin.bonus(item, number, price, source);
        }
    }

    public void buy(String item, int number, double price) {
        for (AnalyticsApi plugin : this.plugins) {
            plugin.buy(item, number, price);
        }
    }

    public void crashUpload(String message, HashMap<String, Object> crashTrackInfo) {
        // The try wraps the whole loop, so a throw from one plugin stops the plugins after it from
        // receiving the crash report.
        try {
            for (AnalyticsApi plugin : this.plugins) {
                plugin.crashUpload(message, crashTrackInfo);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public void event(Context context, String name) {
        // Empty names and names without the decoded prefix go out unchanged, with no params.
        // Prefixed names are rebuilt with session timing and sent through the map overload.
        if (TextUtils.isEmpty(name) || !name.startsWith(StringDecryptor.decrypt2(new byte[]{}, 58))) {
            for (AnalyticsApi plugin : this.plugins) {
                plugin.event(context, name);
            }
            recordEvent(name, (HashMap<String, String>) null);
            return;
        }
        HashMap<String, String> datas = new HashMap<>();
        int time = AppTimer.current().getSessionSeconds();
        // The session seconds are capped at 40 for one entry, which then also gets a fixed marker
        // value. Shorter sessions store the raw value under another key. For example, 65 seconds
        // gives the capped entry "40" plus the marker, and 25 seconds gives that other key "25".
        if (time > 40) {
            datas.put(StringDecryptor.decrypt2(new byte[]{}, 115), "" + 40);
            datas.put(StringDecryptor.decrypt2(new byte[]{}, 184), StringDecryptor.decrypt2(new byte[]{}, 169));
        } else {
            datas.put(StringDecoder.decode(new byte[]{}, 134), "" + time);
        }
        // This entry always holds the uncapped seconds, so 65 stays "65" here.
        datas.put(StringDecoder.decode(new byte[]{}, 234), "" + time);
        event(context, name, datas);
    }

    public void event(Context context, String name, String param) {
        // A null param falls back to the plain overload, including its prefix handling.
        if (param == null) {
            event(context, name);
            return;
        }
        for (AnalyticsApi plugin : this.plugins) {
            plugin.event(context, name, param);
        }
        HashMap<String, String> map = new HashMap<>(1);
        // The single param is recorded under the event name itself as the key.
        map.put(name, param);
        recordEvent(name, map);
    }

    public void event(Context context, String name, HashMap<String, String> datas) {
        try {
            // A null map makes this copy throw NullPointerException, which the catch below prints,
            // so nothing is sent. Each plugin and recordEvent also get their own copy, so a plugin
            // that changes its map cannot affect the others.
            datas = new HashMap<>(datas);
            for (AnalyticsApi plugin : this.plugins) {
                plugin.event(context, name, new HashMap(datas));
            }
            recordEvent(name, new HashMap(datas));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Not mirrored to SdkManager, and eventMap is passed through without copying.
     */
    public void eventValue(Context context, String keyId, HashMap<String, String> eventMap, int value) {
        for (AnalyticsApi plugin : this.plugins) {
            plugin.eventValue(context, keyId, eventMap, value);
        }
    }

    public void failLevel(String level, String startTime) {
        for (AnalyticsApi plugin : this.plugins) {
            plugin.failLevel(level, startTime);
        }
        // The mirrored name is a decoded prefix followed by the level text, so each level gives a
        // distinct event name with no params.
        recordEvent(StringDecryptor.decrypt2(new byte[]{}, 234) + level, (HashMap<String, String>) null);
    }

    public void finishLevel(String level, String startTime) {
        for (AnalyticsApi plugin : this.plugins) {
            plugin.finishLevel(level, startTime);
        }
        recordEvent(StringDecryptor.decrypt2(new byte[]{}, 153) + level, (HashMap<String, String>) null);
    }

    public void init(Context context) {
        if (!this.initialized) {
            this.initialized = true;
            for (AnalyticsApi plugin : this.plugins) {
                plugin.init(context);
            }
            for (PlatformAdapter platform : this.platforms) {
                platform.init(context);
            }
            // A stored 0, which is also the default when the key is absent, stores 1 and sends one
            // extra event before the event that every init sends.
            if (PrefsStore.getInt(StringDecryptor.decrypt2(new byte[]{}, 14), 0) == 0) {
                PrefsStore.putInt(StringDecoder.decode(new byte[]{}, 186), 1);
                event(context, StringDecoder.decode(new byte[]{}, 109));
            }
            event(context, StringDecoder.decode(new byte[]{}, 191));
        }
    }

    public void limitedEvent(Context context, String name, HashMap<String, String> datas) {
        // The four Utils values are written into the caller's own map, which is mutated. That same
        // map instance goes to every plugin, and nothing is passed to recordEvent.
        if (datas == null) {
            datas = new HashMap<>();
        }
        String data = Utils.getData();
        datas.put(StringDecoder.decode(new byte[]{}, 31), data);
        String count = "" + Utils.getCount();
        datas.put(StringDecoder.decode(new byte[]{}, 237), count);
        String maxCountPerSecond = "" + Utils.getMaxCountPerSecond();
        datas.put(StringDecryptor.decrypt2(new byte[]{}, 151), maxCountPerSecond);
        String maxCountPerMinute = "" + Utils.getMaxCountPerMinute();
        datas.put(StringDecryptor.decrypt2(new byte[]{}, 38), maxCountPerMinute);
        for (AnalyticsApi plugin : this.plugins) {
            plugin.event(context, name, datas);
        }
    }

    /**
     * Page calls are not copied, checked or recorded. Each plugin receives the name as given.
     */
    public void onPageEnd(String pageName) {
        for (AnalyticsApi plugin : this.plugins) {
            plugin.onPageEnd(pageName);
        }
    }

    public void onPageStart(String pageName) {
        for (AnalyticsApi plugin : this.plugins) {
            plugin.onPageStart(pageName);
        }
    }

    /**
     * Payment calls reach only the plugins, not SdkManager.
     */
    public void pay(double virtualCoin, double money, int source) {
        for (AnalyticsApi plugin : this.plugins) {
            plugin.pay(virtualCoin, money, source);
        }
    }

    public void pay(double money, String item, int number, double price, int source) {
        for (AnalyticsApi plugin : this.plugins) {
            plugin.pay(money, item, number, price, source);
        }
    }

    /**
     * Sign-in and sign-off calls are passed straight to each plugin, with no state kept here.
     */
    public void profileSignIn(String id) {
        for (AnalyticsApi plugin : this.plugins) {
            plugin.profileSignIn(id);
        }
    }

    public void profileSignIn(String provider, String id) {
        for (AnalyticsApi plugin : this.plugins) {
            plugin.profileSignIn(provider, id);
        }
    }

    public void profileSignOff() {
        for (AnalyticsApi plugin : this.plugins) {
            plugin.profileSignOff();
        }
    }

    /**
     * As in crashUpload, the try covers the whole loop, so one failing plugin ends delivery to the
     * plugins after it.
     */
    public void realTimeUpload(String message, HashMap<String, Object> realTimeInfo) {
        try {
            for (AnalyticsApi plugin : this.plugins) {
                plugin.realTimeUpload(message, realTimeInfo);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public void setAccountId(String accountId) {
        for (AnalyticsApi plugin : this.plugins) {
            plugin.setAccountId(accountId);
        }
    }

    public void setFirstLaunchEvent(Context context, List<String> webEvents) {
        for (AnalyticsApi plugin : this.plugins) {
            plugin.setFirstLaunchEvent(context, webEvents);
        }
    }

    public void setOpenGLContext(GL10 gl) {
        for (AnalyticsApi plugin : this.plugins) {
            plugin.setOpenGLContext(gl);
        }
    }

    public void setPlayerLevel(int level) {
        for (AnalyticsApi plugin : this.plugins) {
            plugin.setPlayerLevel(level);
        }
        // The mirrored event name is a decoded prefix plus the numeric level, for example the
        // prefix followed by "7" for level 7.
        recordEvent(StringDecoder.decode(new byte[]{}, 128) + level, (HashMap<String, String>) null);
    }

    public void startLevel(String level) {
        for (AnalyticsApi plugin : this.plugins) {
            plugin.startLevel(level);
        }
        // The mirror uses a different prefix from finishLevel and failLevel, so the start, finish
        // and fail of one level record as three distinct names.
        recordEvent(StringDecoder.decode(new byte[]{}, 242) + level, (HashMap<String, String>) null);
    }

    /**
     * The map is shared by all plugins as given, so a change made by one plugin is seen by the
     * next.
     */
    public void trackCommonParameter(Map<String, Object> map) {
        for (AnalyticsApi plugin : this.plugins) {
            plugin.trackCommonParameter(map);
        }
    }

    public void trackCustomParameter(String account) {
        for (AnalyticsApi plugin : this.plugins) {
            plugin.trackCustomParameter(account);
        }
    }

    /**
     * Item usage reaches only the plugins and is not recorded through recordEvent.
     */
    public void use(String name, int number, double price) {
        for (AnalyticsApi plugin : this.plugins) {
            plugin.use(name, number, price);
        }
    }
}
