package app.ads.manager;

import static com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;

import ad.floaticon.BannerAdHelper;
import ad.floaticon.FloatIconAdManager;
import ad.floaticon.InterstitialAdController;
import ad.floaticon.RewardVideoManager;
import ad.floaticon.SecurityReporter;
import ad.floaticon.VivoAdManager;
import ad.splash.dual.BannerAdView;
import ad.splash.dual.NativeMsgView;
import app.ads.banner.AdInitializer;
import app.core.CallArgs;
import app.core.PaymentOrder;
import app.imageloader.cache.ImageLoader;
import app.imageloader.cache.ImageLoaderTest;
import app.init.SdkManager;
import app.model.HttpClient;

import com.sun.net.httpserver.HttpServer;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.data.DatabaseManagerTest;
import com.vivo.mobilead.request.AdListLoader;
import com.vivo.mobilead.request.ListListener;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.MaterialAdView;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;
import com.vivo.mobilead.unified.interstitial.InterstitialVideoActivity;
import com.vivo.mobilead.unified.reward.RewardVideoActivity;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdTest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.pluginapi.UsesSdk;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The game's ads as the bridge asks for them. The ad server is not part of the project: each load is answered
 * with the ad that the SDK's parser makes of the test's JSON. The ad types' names are hidden strings (all ""), so the
 * vivo manager sends a position of type "" to its first branch: a load opens the splash, an open shows the banner.
 * The test's own sandbox (it instruments the loader) cannot load the app's native library a second time, so it
 * starts the app's ad parts as the Application does, on a plain Application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {AdManagerTest.ShadowLoader.class, DatabaseManagerTest.ShadowHelper.class,
        DatabaseManagerTest.ShadowDatabase.class}, instrumentedPackages = "com.vivo.mobilead.request")
public class AdManagerTest {
    private static final String IMAGE = "http://127.0.0.1/ad.png";
    private final List<String> events = new ArrayList<>();
    private final AdManager manager = AdManager.getAdManager();
    private Activity activity;

    // The ad server's answer to every load: the test's ads
    @Implements(AdListLoader.class)
    public static class ShadowLoader {
        static List<AdModel> ads = Collections.emptyList();
        @RealObject
        private AdListLoader loader;

        @Implementation
        protected List<AdModel> call() {
            ListListener listener = ReflectionHelpers.getField(loader, "listener");
            listener.onSuccess(ads);
            return ads;
        }
    }

    @Subscribe
    public void on(CallArgs args) {
        StringBuilder event = new StringBuilder("args " + args.getCode());
        for (Object arg : args.getArgs()) {
            event.append(' ').append(arg);
        }
        events.add(event.toString());
    }

    @Subscribe
    public void on(PaymentOrder order) {
        events.add("order " + order.getOrderNumber() + " price " + order.getPrice() + " type " + order.getType());
    }

    static AdModel ad(String json) throws Exception {
        return new AdModel(new JSONObject(json));
    }

    @Before
    public void setUp() throws Exception {
        SdkManager.instance().init(RuntimeEnvironment.getApplication());
        manager.applicationOnCreate(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
        ImageLoader.getDefault().saveToDisk(RuntimeEnvironment.getApplication(), IMAGE, ImageLoaderTest.png(40, 30));
        ShadowLoader.ads = Collections.singletonList(ad("{adId: 'a1', material: {title: 'Title', description: 'Text',"
                + " materialType: 1, imageUrls: ['" + IMAGE + "']}}"));
        manager.positions.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private void start(String positions) {
        manager.loadConfig("{appId: 'app1', positions: " + positions + "}");
        manager.init(activity);
    }

    // The clock moves with the wait, so that the ads' timers keep pace with the loads' threads
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    private View content() {
        return activity.findViewById(android.R.id.content);
    }

    // A load asked for before the ad SDK has started waits for the start, and the splash then waits 3 s more
    @Test
    public void theSplashPositionOpensOnceTheSdkHasStartedAndItsClickAndSkipGoBackToTheGame() throws Exception {
        ReflectionHelpers.setField(AdInitializer.getInstance(), "initSuccess", false);
        manager.loadConfig("{appId: 'app1', positions: [{name: 'start', type: '', posId: 'p1'}]}");
        assertEquals("[args 18]", events.toString());
        AdInfo start = manager.getAdParam("start");
        manager.adapters.values().iterator().next().init(activity);
        manager.loadAd(start);
        assertFalse(AdInitializer.getInstance().isInitSuccess());
        manager.adapters.values().iterator().next().loadAdSource(new AdRequest("app1"));
        assertTrue(AdInitializer.getInstance().isInitSuccess());

        waitFor(() -> find(content(), MaterialAdView.class) != null);
        MaterialAdView splash = find(content(), MaterialAdView.class);
        assertEquals("[args 18, args 20 true start]", events.toString());
        splash.getChildAt(0).performClick();
        splash.getChildAt(1).performClick();
        assertEquals("[args 18, args 20 true start, order start price 0 type 0, args 25 start 0]", events.toString());
        assertEquals(null, find(content(), MaterialAdView.class));
    }

    // A native ad drawn by the app, in the view of its open type; the game's click and close go back, a message ad's
    // close as its own event. Every hidden parameter name is "", so the test's "" parameter gives the views' sizes
    @Test
    public void aLoadedNativeAdOpensInItsViewAndTheGamesClickAndCloseGoBack() throws Exception {
        start("[{name: 'msg', type: 'native', posId: 'p2', '': '100'},"
                + " {name: 'card', type: 'native', posId: 'p3', openType: 'card', '': '100'}]");
        AdInfo msg = manager.getAdParam("msg");
        AdInfo card = manager.getAdParam("card");
        new SecurityReporter().loadNativeAD(msg);
        new SecurityReporter().loadNativeAD(card);
        waitFor(() -> msg.isReady() && card.isReady());
        manager.openAd("card");
        waitFor(() -> find(content(), BannerAdView.class) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        manager.closeAd("card");
        assertEquals(null, find(content(), BannerAdView.class));

        assertTrue(manager.showMsgAD("msg"));
        waitFor(() -> events.contains("args 20 true msg"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNotNull(find(content(), NativeMsgView.class));
        manager.nativeAdManager.eventCallBack(msg.getId(), 1, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        manager.closeAd("msg");
        assertEquals("[args 18, args 20 true card, order card price 3 type 0, args 20 true msg, order msg price 0 type 0,"
                + " args 21 msg]", events.toString());
        assertEquals(null, find(content(), NativeMsgView.class));
    }

    // The game's open of a type "" position goes to the banner (a load of one would open the splash); the banner's
    // own close tells the game
    @Test
    public void aLoadedBannerOpensOverTheActivityAndItsCloseGoesBack() throws Exception {
        start("[{name: 'banner', type: 'banner', posId: 'p3'}]");
        AdInfo banner = manager.getAdParam("banner");
        banner.putParam("type", "");
        BannerAdHelper helper = ReflectionHelpers.getField(VivoAdManager.getInstance(), "mVivoAgent");
        helper.loadBanner(banner);
        waitFor(banner::isReady);
        assertTrue(manager.isAdReady("banner"));

        manager.openAd("banner");
        banner.putParam("type", "banner");
        MaterialAdView view = find(content(), MaterialAdView.class);
        view.getChildAt(1).performClick();
        assertEquals("[args 18, args 20 true banner, order banner price 3 type 0]", events.toString());
        assertEquals(null, find(content(), MaterialAdView.class));
        assertFalse(manager.isAdReady("banner"));
    }

    // A reward video plays on its own screen; while it is there the back key is its; the earned reward makes the
    // result done
    @Test
    public void aRewardVideoPlaysOnItsScreenAndItsRewardMakesTheResultDone() throws Exception {
        ShadowLoader.ads = Collections.singletonList(UnifiedVivoRewardVideoAdTest.videoAd());
        start("[{name: 'video', type: 'video', posId: 'p4'}]");
        AdInfo video = manager.getAdParam("video");
        RewardVideoManager rewards = ReflectionHelpers.getField(VivoAdManager.getInstance(), "mVivoVideoAgent");
        rewards.loadRewardAd(video);
        waitFor(video::isReady);

        rewards.showRewardAd(video, manager.createAdListener(video));
        assertTrue(manager.onBackPressed());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<RewardVideoActivity> screen = Robolectric.buildActivity(RewardVideoActivity.class, intent).setup();
        android.widget.VideoView player = find(screen.get().getWindow().getDecorView(), android.widget.VideoView.class);
        shadowOf(player).setDuration(3000);
        shadowOf(player).getOnPreparedListener().onPrepared(null);
        player.seekTo(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(player).getOnCompletionListener().onCompletion(null);

        assertEquals("[args 18, args 20 true video, order video price 3 type 0]", events.toString());
        assertFalse(manager.onBackPressed());
    }

    // An interstitial opened before it has loaded fails at once; a loaded video one opens its screen
    @Test
    public void anInterstitialOpensOnlyOnceLoaded() throws Exception {
        ShadowLoader.ads = Collections.singletonList(UnifiedVivoRewardVideoAdTest.videoAd());
        start("[{name: 'plaque', type: 'x', posId: 'p9'}]");
        AdInfo plaque = manager.getAdParam("plaque");
        InterstitialAdController plaques = ReflectionHelpers.getField(VivoAdManager.getInstance(), "mVivoPlaqueAgent");
        plaque.opening = true;
        plaques.showAd(plaque, manager.createAdListener(plaque));
        assertEquals("[args 18, args 20 false plaque]", events.toString());

        plaques.loadAd(plaque);
        waitFor(plaque::isReady);
        plaques.showAd(plaque, manager.createAdListener(plaque));
        assertEquals(InterstitialVideoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // A bid's ad waits for the game's open; one not opened within the position's expiry is cleared and loses
    @Test
    public void aBidWinsWithTheOpenAndALoadedAdPastItsExpiryIsClearedAndLoses() throws Exception {
        start("[{name: 'won', type: 'x', posId: 'p5', bidding: '1'}, {name: 'lost', type: 'x', posId: 'p6', expire: '1'}]");
        List<String> bids = new ArrayList<>();
        for (final AdInfo info : manager.positions.values()) {
            info.ready();
            info.setExpiryListener(new AdInfo.AdExpiryListener() {
                @Override
                public void onAccepted() {
                    bids.add(info.getAdName() + " won");
                }

                @Override
                public void onRejected() {
                    bids.add(info.getAdName() + " lost");
                }
            });
        }
        manager.openAd("won");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("[won won, lost lost]", bids.toString());
        assertFalse(manager.isAdReady("lost"));
        assertEquals(1, manager.getAdParam("lost").state);

        // an ad closed and loaded again within the expiry keeps its own time, not the closed one's
        AdInfo lost = manager.getAdParam("lost");
        lost.ready();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        lost.closed();
        lost.ready();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(manager.isAdReady("lost"));
    }

    // One float icon at a time: a load while one is loaded waits, and goes once that one is closed or fails shown
    @Test
    public void aFloatIconLoadWaitsForTheLoadedIconsClose() throws Exception {
        start("[{name: 'icon1', type: 'x', posId: 'p7'}, {name: 'icon2', type: 'x', posId: 'p8'}]");
        AdInfo first = manager.getAdParam("icon1");
        AdInfo second = manager.getAdParam("icon2");
        FloatIconAdManager icons = new FloatIconAdManager();
        icons.loadIconAD(first);
        waitFor(first::isReady);
        icons.loadIconAD(second);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(second.isReady());

        icons.closeIconAd(first);
        waitFor(second::isReady);

        // one that fails while it is shown lets the next load run too
        assertFalse(first.isReady());
        ReflectionHelpers.setField(icons, "opened", true);
        SparseArray<UnifiedVivoFloatIconAd> ads = ReflectionHelpers.getField(icons, "iconAdArray");
        UnifiedVivoFloatIconAdListener listener = ReflectionHelpers.getField(ads.get(second.getId()), "listener");
        listener.onAdFailed(new VivoAdError(1, "gone"));
        icons.loadIconAD(first);
        waitFor(first::isReady);
    }

    // A message ad configured below half opacity is drawn without its border
    @Test
    public void aFaintMessageAdHasNoBorder() throws Exception {
        start("[{name: 'msg', type: 'native', posId: 'p2', '': '30'}]");
        AdInfo msg = manager.getAdParam("msg");
        new SecurityReporter().loadNativeAD(msg);
        waitFor(msg::isReady);
        assertTrue(manager.showMsgAD("msg"));
        waitFor(() -> find(content(), NativeMsgView.class) != null);
        assertFalse(find(content(), NativeMsgView.class).showBorder);
    }

    // A load with a delay set goes to its source once, after the delay (the source "" is unknown: an error)
    @Test
    public void aDelayedLoadGoesToItsSourceOnceAfterTheDelay() {
        List<String> errors = new ArrayList<>();
        AdInfo info = new AdInfo(new HashMap<>()) {
            @Override
            public void onError(String code, String message) {
                errors.add("error");
            }
        };
        BaseAdAdapter adapter = new BaseAdAdapter() {
            @Override
            public void checkAD(AdInfo adInfo) {
            }

            @Override
            public String getName() {
                return "";
            }
        };
        adapter.setDelayLoadAdTime(1);
        adapter.loadAD(info);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("[error]", errors.toString());
    }

    // A request's parameters reach the server in the query
    @Test
    public void aRequestsParametersReachTheServer() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] query = String.valueOf(exchange.getRequestURI().getQuery()).getBytes();
            exchange.sendResponseHeaders(200, query.length);
            exchange.getResponseBody().write(query);
            exchange.close();
        });
        server.start();
        try {
            CompletableFuture<String> answer = new CompletableFuture<>();
            HttpClient.getInstance().request("http://127.0.0.1:" + server.getAddress().getPort() + "/config",
                    Collections.singletonMap("appKey", "k1"), info -> answer.complete(info.getLabel()), "");
            assertEquals("appKey=k1", answer.get(10, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
    }
}
