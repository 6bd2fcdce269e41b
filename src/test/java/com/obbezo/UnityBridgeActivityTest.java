/*
 * Exercises the bridge activity through the public calls the game makes. Results reach the game by
 * two routes: as CallArgs posted on the default EventBus, which Recorder collects, and as lines
 * printed to standard output, which messages() gathers after draining the main looper. Server
 * answers come from a JSON file written once before all tests. Each test gets a fresh activity
 * started with a from=push extra; teardown restores stdout, unregisters the recorder, removes the
 * test agent and destroys the activity.
 */
package com.obbezo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.SolteFen.O.analytics.AnalyticsManager;
import com.braratra.WebViewActivity;
import com.obbezo.server.GameServer;
import com.talrora.webview.SurveyActivity;
import com.torletor.core.manager.SocialManager;
import com.torletor.core.manager.SocialManagerTest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ads.manager.AdManager;
import app.analytics.bridge.umeng.UmengAnalyticsPlugin;
import app.asset.PrefsStore;
import app.bridge.model.NoticeDialog;
import app.config.remote.RemoteConfig;
import app.core.CallArgs;
import app.core.PaymentOrder;
import app.core.ResponseNotifier;
import app.init.SdkManager;
import app.modules.startup.ModuleBase;
import app.modules.startup.ModuleLoader;
import app.sdk.pay.order.PayManager;
import app.sdk.pay.order.PayManagerTest;
import app.sdk.pay.order.PayParams;
import lib.core.share.PlatformCallback;

// The bridge as the engine uses it: a method called by name, its answer back through UnitySendMessage
@RunWith(RobolectricTestRunner.class)
public class UnityBridgeActivityTest {

    /**
     * Subscribes to every CallArgs on the bus and keeps them in arrival order; args(code) returns
     * the arguments of the first event with that code, or null if none arrived.
     */
    public static class Recorder {
        public final List<CallArgs> events = new ArrayList<>();

        @Subscribe
        public void on(CallArgs args) {
            events.add(args);
        }

        public List<Object> args(int code) {
            for (CallArgs event : events) {
                if (event.getCode() == code) {
                    return Arrays.asList(event.getArgs());
                }
            }
            return null;
        }
    }

    /**
     * Captures standard output, where the engine messages are printed; the real stream is saved so
     * it can be put back after each test.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final PrintStream stdout = System.out;
    private final Recorder recorder = new Recorder();
    private final List<HashMap<String, String>> shared = new ArrayList<>();
    /**
     * A social agent that records each share's media map instead of sharing; its other behaviour
     * comes from SocialManagerTest's TestPlatform.
     */
    private final SocialManagerTest.TestPlatform agent = new SocialManagerTest.TestPlatform() {
        @Override
        public void share(HashMap<String, String> media, PlatformCallback callback) {
            shared.add(media);
        }
    };
    private ActivityController<UnityBridgeActivity> controller;
    private UnityBridgeActivity bridge;

    // The game server's data, read once from the file that the start command names
    @BeforeClass
    public static void serverData() throws Exception {
        File data = File.createTempFile("game-server", ".json");
        data.deleteOnExit();
        // Each top-level key is the name of a bridge call and its value is the answer held for
        // that call: a CD key table, a notice, an A/B config for exp1, and an ad position named
        // reward with posId p1.
        Files.write(data.toPath(), ("{\"useCDKey\": {\"GIFT-1\": \"100 gems\"}, \"getGameNoticeConfig\": {\"\": {\"\": [{\"\": \"1001\"}]}},"
                + " \"ohayooGetAbConfig\": {\"exp1\": {\"group\": \"B\"}},"
                + " \"updateADCfg\": {\"positions\": [{\"name\": \"reward\", \"type\": \"\", \"posId\": \"p1\"}]}}").getBytes());
        System.setProperty("game.server.data", data.getPath());
    }

    @Before
    public void setUp() {
        // This extra is what getLaunchOption later returns as JSON.
        controller = Robolectric.buildActivity(UnityBridgeActivity.class, new Intent().putExtra("from", "push")).setup();
        bridge = controller.get();
        EventBus.getDefault().register(recorder);
        // Autoflush is on, so every printed line is already in the buffer when messages() reads
        // it.
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void tearDown() {
        System.setOut(stdout);
        EventBus.getDefault().unregister(recorder);
        // Takes the test agent out of SocialManager's agent list, so a test that added it does not
        // leave it behind for the next test.
        SocialManager.access$000(SocialManager.getInstance()).remove(agent);
        // Finishes the activity's lifecycle, so each test's activity is gone before the next one
        // is built.
        controller.pause().stop().destroy();
    }

    private List<String> messages() {
        // Draining the main looper first makes sure messages posted to it have been printed.
        ShadowLooper.idleMainLooper();
        List<String> lines = new ArrayList<>();
        for (String line : out.toString().split("\n")) {
            // the object and method names are hidden strings
            if (line.startsWith("UnitySendMessage ")) {
                // The line is split at its first three spaces, and only the fourth part, the
                // message, is kept, so a message may itself contain spaces: "P O M a b" gives "a
                // b".
                lines.add(line.split(" ", 4)[3]);
            }
        }
        return lines;
    }

    @Test
    public void loginAndUserInfoGoThroughTheSocialAgentOfTheirType() {
        SocialManager.access$000(SocialManager.getInstance()).add(agent);
        bridge.login(2);
        bridge.loginAndGetUserInfo(1);
        // Called here only to drain the looper so the events reach the recorder; the output buffer
        // is never cleared, so the later call still sees every line.
        messages();
        assertEquals(Arrays.asList(false), recorder.args(0));
        assertEquals(true, recorder.args(2).get(0));
        assertTrue(messages().get(1).contains("\"userId\":\"u-1\""));
    }

    @Test
    public void anOrderGoesToItsChannelAndItsResultBackToTheGameAndIsKeptUntilShipped() {
        PayManagerTest.TestChannel channel = new PayManagerTest.TestChannel();
        channel.init(bridge);
        // The channel is added to the shared manager's list and taken out again at the end of the
        // test.
        PayManager.getManager().payChannels.add(channel);
        // while strings are hidden all preference keys are one: the ad SDK's start leaves text under the key that
        // the pay type is saved under, and the minors' quota reads its month there
        PrefsStore.prefs.edit().clear().commit();
        PayManager.getManager().payHelper = null;
        // With the consume switch on, a paid order is kept as unshipped until consumePayOrder
        // takes it.
        bridge.setConsumeOrderSwitch(true);

        // The arguments are product gem, price 600, pay type 107, which selects the TestChannel,
        // and order id o-1.
        bridge.orderPayWithType("gem", 600, 107, "o-1");
        ShadowLooper.idleMainLooper();
        PayParams order = channel.paid;
        assertEquals("gem", order.getProductName());
        assertEquals(600, order.getStatus());
        // billing answers unpaid; here the test pays
        order.setErrorCode(0);
        // The channel reports the finish itself, just as a billing callback would.
        channel.onPayFinish(order);

        // The game receives the order id as a message, plus event 11 carrying the error code,
        // price, product and order id as strings.
        assertEquals(Arrays.asList("o-1"), messages());
        assertEquals(Arrays.asList("0", "600", "gem", "o-1"), recorder.args(11));
        assertEquals("[\"o-1\"]", bridge.getUnshippedOrderList());
        // Consuming returns the product once; a second consume of the same id returns an empty
        // string.
        assertEquals("gem", bridge.consumePayOrder("o-1"));
        assertEquals("", bridge.consumePayOrder("o-1"));
        PayManager.getManager().payChannels.remove(channel);
    }

    @Test
    public void payAndTradeListsKeepEachPaidOrderUntilTheGameClearsIt() {
        // the stand-in's success marker is the hidden string ""
        bridge.PayResultCallUnity("", "600", "gem", "t-1");
        // A price that is not a number, "six", still enters both trade lists but not the int pay
        // list.
        bridge.PayResultCallUnity("", "six", "gem", "t-2");
        assertArrayEquals(new int[]{600}, bridge.GetPayList());
        // Entries are joined with no separator: an id entry is id plus price, and an info entry
        // adds the product, so t-1 and 600 give t-1600.
        assertArrayEquals(new String[]{"t-1600", "t-2six"}, bridge.GetLostTradeIdList());
        assertArrayEquals(new String[]{"t-1600gem", "t-2sixgem"}, bridge.GetLostTradeInfoList());

        // Clearing price 600 empties the pay list, while clearing t-1 from the id list and t-2
        // from the info list leaves the other entry in each.
        bridge.ClearPayList(600);
        bridge.ClearTradeIdList("t-1");
        bridge.ClearTradeInfoList("t-2");
        assertArrayEquals(new int[0], bridge.GetPayList());
        assertArrayEquals(new String[]{"t-2six"}, bridge.GetLostTradeIdList());
        assertArrayEquals(new String[]{"t-1600gem"}, bridge.GetLostTradeInfoList());
    }

    @Test
    public void aHeldCdKeyRedeemsAndAnUnknownOneIsNotFound() {
        assertTrue(bridge.CDKeyIsSupport());
        bridge.useCDKey("GIFT-1");
        bridge.useCDKey("GIFT-2");
        // Each answer is the key followed directly by its result: GIFT-1 gives its held value, and
        // GIFT-2, which is absent from the data, gives 404.
        assertEquals(Arrays.asList("GIFT-10100 gems", "GIFT-2404"), messages());
    }

    @Test
    public void theAbSdkStartResultAndAHeldConfigReachTheGameOnce() throws Exception {
        // with nothing held the start failed; a held result goes on with five values, and a hand-back posts nothing
        bridge.ohayooSetInitCallback();
        // A value put under the call name is held for the next call; it is removed right after so
        // that later calls see nothing held.
        GameServer.getInstance().data.put("ohayooSetInitCallback", new JSONArray("[\"1\", \"d1\"]"));
        bridge.ohayooSetInitCallback();
        GameServer.getInstance().data.remove("ohayooSetInitCallback");
        GameManager.getInstance().ohayooSetInitCallback("1", "d1", "", "", "");
        bridge.ohayooGetAbConfig("exp1");
        // The three messages, in order: 404 from the first start call, 1 from the held result, and
        // exp1's group as JSON.
        assertEquals(Arrays.asList("404", "1", "{\"group\":\"B\"}"), messages());
        assertEquals(Arrays.asList("1", "d1", "", "", ""), Arrays.asList(recorder.events.get(1).getArgs()));
    }

    @Test
    public void adEventsAndTheHideFlagReachTheGame() {
        // The hide flag and the node info are stored on the bridge and read back unchanged.
        bridge.setHideAdFlag(1);
        assertEquals(1, bridge.getHideAdFlag());
        bridge.setNodeInfo("{\"x\":1}");
        assertEquals("{\"x\":1}", bridge.getAutoNodeInfo());

        // The two posts for ad-1 differ only in their eighth argument, 0 here and 3 in the next
        // one.
        EventBus.getDefault().post(new PaymentOrder("ad-1", 1, "", "", "", "vivo", 0, 0, 0, "", true));
        EventBus.getDefault().post(new PaymentOrder("ad-1", 1, "", "", "", "vivo", 0, 3, 0, "", true));
        // the node info request, the click, and the close's result in two messages
        assertEquals(4, messages().size());
        assertEquals("ad-1", messages().get(1));
    }

    @Test
    public void customEventsReachTheLoadedAnalyticsPlugin() throws Exception {
        // loadPlugin is private, so reflection is used to load the analytics plugin by class name
        // with the bridge as its context.
        Method load = AnalyticsManager.class.getDeclaredMethod("loadPlugin", String.class, Context.class);
        load.setAccessible(true);
        load.invoke(AnalyticsManager.getInstance(), UmengAnalyticsPlugin.class.getName(), bridge);
        bridge.TJEventValue("level_up", "{\"level\":\"3\"}", -1);
        String sent = ShadowLog.getLogsForTag("MobclickAgent").get(0).msg;
        // The plugin's log line holds the event name followed by its JSON turned into a map, where
        // the level appears as level=3.
        assertTrue(sent, sent.startsWith("event level_up {") && sent.contains("level=3"));
    }

    @Test
    public void configModulesAndLaunchParametersComeFromTheirParts() {
        // An anonymous module is added so that isExistModule has a known class name to find.
        ModuleLoader.shared().modules.add(new ModuleBase() {
            @Override
            public boolean init(Context context) {
                return true;
            }
        });
        assertTrue(bridge.isExistModule(ModuleLoader.shared().modules.get(0).getClass().getName()));
        assertFalse(bridge.isExistModule("NoSuchModule"));
        assertEquals("", bridge.getConfigValue("switch"));
        // The launch option holds the from=push extra the activity was started with.
        assertTrue(bridge.getLaunchOption().contains("\"from\":\"push\""));
    }

    @Test
    public void deviceAndAppInfoComeFromTheDevice() throws Exception {
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), bridge.getPkgName());
        assertEquals(bridge.getString(bridge.getApplicationInfo().labelRes), bridge.getAppName());
        assertTrue(bridge.getElapsedRealtime() > 0);
        assertFalse(bridge.checkHasCutout());
        // The safe rect comes as four integers separated by spaces.
        assertTrue(bridge.getScreenSafeRect().matches("\\d+ \\d+ \\d+ \\d+"));
        // Two numbers that share their first 17 characters differ only in the last one: ending in
        // X passes and ending in 1 fails, while a 16-character number fails.
        assertTrue(bridge.identityCardVerification("11010519491231002X"));
        assertFalse(bridge.identityCardVerification("110105194912310021"));
        assertFalse(bridge.identityCardVerification("1101051949123100"));
    }

    @Test
    public void webPagesAndQuestionnairesOpenTheirScreensAndTheAnswerComesBack() {
        bridge.openInnerUrl("http://127.0.0.1/page");
        Intent page = shadowOf(bridge).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        List<Object> extras = new ArrayList<>();
        // Every extra of the started intent is collected without naming its key, and the list must
        // hold only the URL.
        for (String key : page.getExtras().keySet()) {
            extras.add(page.getExtras().get(key));
        }
        assertEquals(Arrays.asList("http://127.0.0.1/page"), extras);

        bridge.openQuestionnaire("http://127.0.0.1/survey");
        assertEquals(SurveyActivity.class.getName(), shadowOf(bridge).getNextStartedActivity().getComponent().getClassName());
        // A questionnaire answer of true reaches the game both as event 27 and as the message
        // "true".
        ResponseNotifier.getInstance().dispatchResponse(true);
        assertEquals(Arrays.asList(true), recorder.args(27));
        assertEquals(Arrays.asList("true"), messages());
    }

    @Test
    public void thePrivacyPolicyOpensTheWebScreenAtTheAddressOfTheRemoteConfig() {
        // what the native config reader holds once the SDK is ready
        SdkManager.instance().configData = RemoteConfig.parse("{\"shareUrl\":\"http://127.0.0.1/terms\",\"serverUrl\":\"http://127.0.0.1/privacy\"}");
        bridge.openPrivacyPolicy();
        ShadowLooper.idleMainLooper();
        // Reset so that later tests do not see this config.
        SdkManager.instance().configData = null;
        Intent page = shadowOf(bridge).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/privacy", page.getStringExtra(""));
    }

    @Test
    public void aLineIsNotPrintedWhileTheLogSwitchIsOff() {
        // Lines go to the system log under the tag with a _V_ prefix, and the line written while
        // the flag is off is dropped.
        bridge.d("MyTag", "shown");
        bridge.setLogFlag(false);
        bridge.d("MyTag", "dropped");
        bridge.setLogFlag(true);
        assertEquals(1, ShadowLog.getLogsForTag("_V_MyTag").size());
        assertEquals("shown", ShadowLog.getLogsForTag("_V_MyTag").get(0).msg);
    }

    @Test
    public void shareGoesToTheAgentOfItsType() {
        SocialManager.access$000(SocialManager.getInstance()).add(agent);
        // the type stands under the hidden key ""
        bridge.share("{\"\":\"1\",\"title\":\"hi\"}");
        // Idling lets a share that runs on the main looper reach the agent before it is checked.
        ShadowLooper.idleMainLooper();
        assertEquals("hi", shared.get(0).get("title"));
    }

    @Test
    public void aReportIsKeptByTheGameServerAndItsReadGivesItBack() {
        bridge.reportUserData("{\"level\":7}");
        bridge.getReportUserData();
        // GameServer keeps the report, and the read hands it back; each message is the call name,
        // then ##, then the data.
        assertEquals(Arrays.asList("reportUserData##{\"level\":7}", "getReportUserData##{\"level\":7}"), messages());
    }

    @Test
    public void aHeldNoticeOpensTheNoticeDialog() {
        // Cleared so that nothing an earlier test saved can change which notice is shown.
        PrefsStore.prefs.edit().clear().commit();
        bridge.getGameNoticeConfig();
        // Two seconds of main-looper time let a delayed show run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(NoticeDialog.getInstance().dialog.isShowing());
        assertEquals("1001", NoticeDialog.getInstance().titleView.getText().toString());
    }

    @Test
    public void aHeldAdConfigReachesTheAdManagerAndAnOpenOfItsPositionIsAskedOfTheAdSdk() {
        // updateADCfg hands the held position list to AdManager, where reward's posId p1 can then
        // be read.
        bridge.updateADCfg();
        bridge.openAd("reward");
        messages();
        assertEquals("p1", AdManager.getAdManager().getAdPositionParam("reward", "posId"));
        // the vivo ad manager opens a position of the hidden type "" as a banner, of which none has loaded
        assertEquals("no banner", ShadowLog.getLogsForTag("_V_reward").get(0).msg);
    }

    @Test
    public void eachCodeReachesTheGameOnceAndUnknownCodesNotAtAll() {
        EventBus.getDefault().post(new CallArgs(28, "3"));
        EventBus.getDefault().post(new CallArgs(29, "info"));
        EventBus.getDefault().post(new CallArgs(10, "x"));
        EventBus.getDefault().post(new CallArgs(21, "msg"));
        // Codes 28, 29 and 21 reach the game as exactly one message each, while code 10 yields
        // none.
        assertEquals(Arrays.asList("3", "info", "msg"), messages());
    }

    @Test
    public void keysWorkShortlyAfterResumeAndNotWhilePausedOrDuringAForcedUpdate() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Keys are off straight after setup and come on within 600 ms. A pause turns them off, and
        // while an update is forced a resume does not turn them back on.
        assertFalse(bridge.getKeyEnable());
        assertFalse(bridge.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(bridge.getKeyEnable());
        assertTrue(bridge.onKeyDown(KeyEvent.KEYCODE_BACK, back));

        controller.pause();
        assertFalse(bridge.getKeyEnable());
        GameManager.getInstance().setForceUpdate(true);
        controller.resume();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertFalse(bridge.getKeyEnable());
        // Resets the shared forced-update flag so later tests are unaffected.
        GameManager.getInstance().setForceUpdate(false);
    }

    @Test
    public void aPermissionResultIsSentOnceAndTheDebugZoneIsAddedOnce() {
        bridge.onRequestPermissionsResult(2, new String[0], new int[0]);
        // Request code 2 with no permissions yields one message whose JSON list is empty.
        assertEquals(Arrays.asList("{\"\":[]}"), messages());

        ViewGroup content = bridge.findViewById(android.R.id.content);
        int children = content.getChildCount();
        // A pause and resume must not add the debug zone a second time, so the content view keeps
        // its child count.
        controller.pause().resume();
        assertEquals(children, content.getChildCount());
    }

    @Test
    public void exitEndsTheEngineAndItsActivity() {
        bridge.applicationExit();
        // applicationExit finishes the bridge activity.
        assertTrue(bridge.isFinishing());
    }
}
