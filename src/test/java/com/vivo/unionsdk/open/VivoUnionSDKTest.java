package com.vivo.unionsdk.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.vivo.sdkplugin.command.PayStatusCallbackHolder;
import com.vivo.unionsdk.account.StartupHelper;
import com.vivo.unionsdk.account.UnionManager;
import com.vivo.unionsdk.auth.AuthManager;
import com.vivo.unionsdk.client.loader.ClientInitTask;
import com.vivo.unionsdk.client.loader.SdkClientLoader;
import com.vivo.unionsdk.client.loader.SdkInitializer;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.dynamic.stability.DegradeReporter;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.ui.PageHostActivity;
import com.vivo.unionsdk.update.UpdateChecker;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class VivoUnionSDKTest {

    /**
     * A fresh activity for each test method, since JUnit makes a new instance per method.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Polls at most 500 times, 10 ms apart, so it gives up after about five seconds without
     * failing; the caller's next assertions then show the timeout.
     */
    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Builds an init task with privacy passed, the initializer's own config params appended, app
     * id app-1 and the current time as its start.
     */
    private ClientInitTask initTask(SdkClientLoader loader) {
        VivoConfigInfo config = new VivoConfigInfo();
        config.setPassPrivacy(true);
        config.appendToMap(SdkInitializer.getConfigParams(SdkInitializer.getInstance()));
        return new ClientInitTask(SdkInitializer.getInstance(), loader, new DegradeReporter.StabilityStats(),
                System.currentTimeMillis(), activity.getApplication(), "app-1", config);
    }

    @Test
    public void a_callsMadeBeforeAClientIsLoadedAreReplayedToIt() throws Exception {
        final List<String> calls = new ArrayList<>();
        // The proxy records each method name plus its argument when there is exactly one, so
        // login(activity) is recorded as login followed by the activity's toString.
        ISdkClient recorder = (ISdkClient) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{ISdkClient.class},
                (proxy, method, args) -> {
                    calls.add(method.getName() + (args != null && args.length == 1 ? args[0] : ""));
                    return null;
                });
        VivoRoleInfo role = new VivoRoleInfo("r1", "9", "hero", "", "");
        VivoUnionSDK.login(activity);
        VivoUnionSDK.reportRoleInfo(role);
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing reaches the recorder yet: it is not given to the SDK until onClientReady.
        assertTrue(calls.isEmpty());

        // Handing over the recorder as the ready client replays the queued login and
        // reportRoleInfo after initSdk.
        initTask(new SdkClientLoader()).onClientReady(recorder, 0);
        shadowOf(Looper.getMainLooper()).idle();

        int login = calls.indexOf("login" + activity);
        // initSdk must come before the replayed login, and reportRoleInfo after it, keeping the
        // order the calls were made in.
        assertTrue(calls.toString(), calls.indexOf("initSdk") >= 0 && login > calls.indexOf("initSdk"));
        assertTrue(calls.toString(), calls.indexOf("reportRoleInfo" + role) > login);
    }

    @Test
    public void b_withoutTheServiceAppLoginAndPayFallBackToTheWebClientAndEndUnpaid() throws Exception {
        UpdateChecker.getInstance().init(activity);
        SdkClientLoader loader = new SdkClientLoader();
        final boolean[] ready = {false};
        // The callback flips ready[0] when init finishes; idleUntil polls it because the load may
        // need many idles.
        SdkInitializer.getInstance().setInitCallback(() -> ready[0] = true);
        loader.load(activity, initTask(loader), 1);
        idleUntil(() -> ready[0]);

        VivoUnionSDK.exit(activity, new VivoExitCallback() {
            public void onExitConfirm() {
            }

            public void onExitCancel() {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // Without the service, the web client puts up an alert dialog before exit.
        assertNotNull("the degrade web client asks before exit", ShadowAlertDialog.getLatestAlertDialog());

        // Starts at 1 so that -1 later shows the callback ran.
        final int[] payResult = {1};
        VivoUnionSDK.payV2(activity, new VivoPayInfo.Builder().setCpOrderNo("o-1").setOrderAmount("100").build(),
                (code, info) -> payResult[0] = code);
        shadowOf(Looper.getMainLooper()).idle();
        // The pay stays in progress until finishPay ends it, which reports -1 to the callback.
        assertTrue(PayManager.getInstance().isPaying());
        PayManager.getInstance().finishPay(activity);
        assertEquals(-1, payResult[0]);

        final boolean[] cancelled = {false};
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            public void onVivoAccountLogin(String name, String openId, String token) {
                throw new AssertionError("no login without the service");
            }

            public void onVivoAccountLogout(int code) {
            }

            public void onVivoAccountLoginCancel() {
                cancelled[0] = true;
            }
        });
        // With no service, login must not succeed; only the cancel path may run.
        VivoUnionSDK.login(activity);
        shadowOf(Looper.getMainLooper()).idle();
        HashMap<String, String> params = new HashMap<>();
        // The params map holds one entry, an empty key with value 0, passed to the page host as
        // EXTRA_PARAMS.
        params.put("", "0");
        Intent intent = new Intent(activity, PageHostActivity.class).putExtra(PageHostActivity.EXTRA_PARAMS, params);
        // Setting up and then destroying the page host is what delivers the login cancel checked
        // below.
        Robolectric.buildActivity(PageHostActivity.class, intent).setup().destroy();
        assertTrue(cancelled[0]);
    }

    @Test
    public void c_serverCommandsAreDispatchedToTheirHandlers() {
        final int[] status = {0};
        // Registers a pay-status callback through a JumpCommand, so command 50202 can reach it.
        UnionManager.getInstance().sendPayStatusCommand(new JumpCommand(activity, 1, null),
                (PayStatusCallbackHolder) code -> status[0] = code, activity.getPackageName());
        // Command 50202 with the value 7 under the empty key gives status 7.
        CommandClient.getInstance().onReceiveServerCommand(50202, "{\"\":\"7\"}", true);
        assertEquals(7, status[0]);
        // A value that is not a number gives 104, as does a body that is not JSON.
        CommandClient.getInstance().onReceiveServerCommand(50202, "{\"\":\"x\"}", true);
        assertEquals(104, status[0]);
        CommandClient.getInstance().onReceiveServerCommand(50202, "not json", true);
        assertEquals(104, status[0]);
    }

    @Test
    public void d_rechargeBeforeAuthIsResumedOnceAuthIsReadyAndEndsUnpaid() throws Exception {
        // Start-up is configured with true and 1 before init.
        StartupHelper.getInstance().configure(true, 1);
        UnionManager manager = UnionManager.getInstance();
        manager.init(activity, "app-1", false, new VivoConfigInfo());
        shadowOf(Looper.getMainLooper()).idle();

        // exit shows a wait dialog, kept so the test can check that it is gone at the end.
        manager.exit(activity);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog exitWait = ShadowDialog.getLatestDialog();
        final int[] result = {1};
        manager.recharge(activity, new VivoRechargeInfo(), (code, info) -> result[0] = code);
        shadowOf(Looper.getMainLooper()).idle();
        // The recharge callback has not run: result still holds its starting 1.
        assertEquals("the service is missing: the recharge waits", 1, result[0]);

        // The private field payController holds the AuthManager, so it is read through reflection.
        Field auth = UnionManager.class.getDeclaredField("payController");
        auth.setAccessible(true);
        ((AuthManager) auth.get(manager)).onSessionResult(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, result[0]);
        assertFalse("the first wait dialog is not left over", exitWait.isShowing());
    }
}
