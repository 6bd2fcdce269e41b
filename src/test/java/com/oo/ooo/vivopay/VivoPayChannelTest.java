/*
 * Tests the pay channel under Robolectric, both through PayManager and called directly. The cases
 * cover loading channels by class name, paying on a channel that is not initialised, the SDK
 * callback's failed and paid answers, and the pay notify that later clears the saved order. Every
 * finished order reaches a shared listener that records it in `finished`. Each test drains the
 * main looper before checking, so results posted there are delivered. The tests set singleton
 * state by hand (payHelper, currentPayOrder, payInProgress, payAnswerDue) to reach each case.
 */
package com.oo.ooo.vivopay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.channel.pay.api.ChannelState;
import com.galsavo.channel.fee.FeePayChannel;
import com.vivo.unionsdk.open.OrderResultInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.asset.PrefsStore;
import app.model2.Config2;
import app.model2.Profile;
import app.sdk.pay.order.PayManager;
import app.sdk.pay.order.PayParams;
import app.sdk.pay.order.RequestManager;

/**
 * RobolectricTestRunner supplies the Android application, activities and main looper on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class VivoPayChannelTest {

    /**
     * Orders given to onPayFinished, in delivery order; the tests index into it to check each
     * answer's error code.
     */
    private final List<PayParams> finished = new ArrayList<>();
    /**
     * Ignores channel init and only records finished orders; each test registers it on the manager
     * it uses.
     */
    private final PayManager.PayStateListener listener = new PayManager.PayStateListener() {
            @Override
            public void onChannelInited(ChannelState state) {
            }

            @Override
            public void onPayFinished(PayParams info) {
                finished.add(info);
            }
    };
    /**
     * Built fresh in setUp because the direct pay call needs an activity.
     */
    private Activity activity;

    @Before
    public void setUp() {
        // The static prefs field is cleared before init, since Robolectric gives each test a new
        // application.
        PrefsStore.prefs = null;
        PrefsStore.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Sets only the pay type, status 600 and sign; the sign is the key the request store files the
     * order under, as findItem("", "s-1") shows later.
     */
    private static PayParams order(int payType, String sign) {
        PayParams order = new PayParams();
        order.payType = payType;
        order.status = 600;
        order.sign = sign;
        return order;
    }

    @Test
    public void channelsOfTheAssetLoadThroughThePayManagerAndAnOrderEndsUnpaid() {
        // the names that src/main/assets lists; its element names are hidden, so loadConfig finds none
        PayManager.payClassNames.clear();
        // payClassNames is static, so it is cleared first to keep names from other tests out; init
        // then builds these two classes.
        PayManager.payClassNames.add(VivoPayChannel.class.getName());
        PayManager.payClassNames.add(FeePayChannel.class.getName());
        PayManager manager = new PayManager();
        manager.setPayStateListener(listener);
        manager.init(RuntimeEnvironment.getApplication());
        // the minors' quota reads its month under the key that the pay type is saved under while strings are hidden
        manager.payHelper = null;

        // findChannel matches by pay type: 107 gives VivoPayChannel and 13 gives FeePayChannel.
        assertTrue(manager.findChannel(107) instanceof VivoPayChannel);
        assertTrue(manager.findChannel(13) instanceof FeePayChannel);
        // their fee info asset is named by a hidden string: neither channel is ready to take an order
        assertFalse(manager.findChannel(107).isInited());

        PayParams order = order(107, "s-0");
        // The channel is not inited, so startPay finishes the order straight away: one finished
        // entry with mode 1 and error code -1 once the looper runs.
        manager.startPay(order);
        ShadowLooper.idleMainLooper();
        assertEquals(1, finished.size());
        assertEquals(1, order.getMode());
        assertEquals(-1, order.getErrorCode());
    }

    @Test
    public void theSdkAnswerFinishesTheOrderAndAPaidOrderIsCompletedWhenItsNotifyComes() {
        // Uses the shared manager singleton, which is where the directly built channel reports its
        // results.
        PayManager.getManager().setPayStateListener(listener);
        PayManager.getManager().payHelper = null;
        VivoPayChannel channel = new VivoPayChannel();
        // Paying straight on an uninited channel, without going through startPay, finishes the
        // order with error code -2.
        channel.pay(activity, order(107, "s-1"));
        ShadowLooper.idleMainLooper();
        assertEquals(-2, finished.get(0).getErrorCode());

        // Each SDK answer applies to currentPayOrder, so it is set again before every callback.
        channel.currentPayOrder = order(107, "s-1");
        // Result code -1 with no info finishes the order with error code 2.
        channel.payCallback.onVivoPayResult(-1, null);
        ShadowLooper.idleMainLooper();
        assertEquals(2, finished.get(1).getErrorCode());

        // a paid answer, which only a test gives: the trade number waits for the order's notify
        channel.currentPayOrder = order(107, "s-1");
        // Result code 0 with trade number "t-1" finishes with error code 0 and stores "t-1" as the
        // second value of the request item under sign "s-1".
        channel.payCallback.onVivoPayResult(0, new OrderResultInfo.Builder().transNo("t-1").build());
        ShadowLooper.idleMainLooper();
        assertEquals(0, finished.get(2).getErrorCode());
        assertEquals("t-1", RequestManager.getInstance().findItem("", "s-1").getSecond());

        // With orderQueryCallback registered, an enabled Config2 and a Profile carrying "s-1"
        // passed to onPayNotify remove the item for "s-1".
        RequestManager.getInstance().addListener(channel.orderQueryCallback);
        Config2.ConfigBuilder config = new Config2.ConfigBuilder();
        config.enabled = true;
        PayManager.getManager().onPayNotify(new Config2(config), new Profile("s-1"));
        assertNull(RequestManager.getInstance().findItem("", "s-1"));
    }

    @Test
    public void aPayScreenThatReturnsNoResultLeavesTheOrderToTheSdkAnswer() {
        PayManager.getManager().setPayStateListener(listener);
        VivoPayChannel channel = new VivoPayChannel();
        channel.currentPayOrder = order(107, "s-2");
        // Request code 10086 with a cancelled result, once with no intent and once with an empty
        // one; neither finishes the order.
        channel.onActivityResult(activity, 10086, Activity.RESULT_CANCELED, null);
        channel.onActivityResult(activity, 10086, Activity.RESULT_CANCELED, new Intent());
        ShadowLooper.idleMainLooper();
        assertTrue(finished.isEmpty());
    }

    @Test
    public void aResumeWhileTheSdkStillOwesItsAnswerLeavesTheOrderToThatAnswer() throws Exception {
        PayManager.getManager().setPayStateListener(listener);
        VivoPayChannel channel = new VivoPayChannel();
        // what startPay marks when it hands the order to the login or pay screen
        channel.payInProgress = true;
        // payAnswerDue marks that the SDK callback is still owed, so the resume must not finish
        // the order.
        channel.payAnswerDue = true;
        channel.currentPayOrder = order(107, "s-3");
        channel.onResume(activity);
        // The 1.5 s wall-clock sleep lets any timed handling of the resume pass before the looper
        // is drained; still nothing is finished.
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        assertTrue(finished.isEmpty());

        // The owed answer then finishes the order exactly once, with the same error code 2 as a
        // failed answer above.
        channel.payCallback.onVivoPayResult(-1, null);
        ShadowLooper.idleMainLooper();
        assertEquals(1, finished.size());
        assertEquals(2, finished.get(0).getErrorCode());
    }
}
