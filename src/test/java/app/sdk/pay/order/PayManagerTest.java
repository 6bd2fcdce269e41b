/*
 * Tests PayManager's plug-ins and channels. Class names in extensionClassNames are loaded, and
 * names that are not plug-ins or do not exist are skipped. While a plug-in is pending, a channel
 * is not inited. After applicationOnCreate, SdkManager is ready with its config, the channel inits
 * and the plug-in list is empty. A pay request goes to the inited channel of its type; a request
 * for a type with no channel, or one left without a status, is finished at once as unpaid.
 */
package app.sdk.pay.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.app.startup.AppLauncher;
import com.channel.pay.api.ChannelState;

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
import app.init.SdkManager;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {

    // A pay channel of the type that the app's plug-in holds back
    public static class TestChannel extends ChannelState {
        /**
         * Holds the last PayParams passed to pay, so a test can see which request reached this
         * channel.
         */
        public PayParams paid;

        @Override
        public boolean init(Context context) {
            // Sets the inherited flag that isInited() reads back.
            mIsInited = true;
            return true;
        }

        @Override
        public void pay(Activity activity, PayParams info) {
            paid = info;
        }

        @Override
        public int getPayType() {
            // 107 is the pay type the tests put on their orders and pass to findChannel.
            return 107;
        }
    }

    /**
     * JUnit builds a new test instance for each test, so each test gets a fresh manager rather
     * than the shared one from getManager().
     */
    private final PayManager manager = new PayManager();
    private final List<PayParams> finished = new ArrayList<>();

    @Before
    public void setUp() {
        // preferences of this test's application alone: the hidden keys of other jobs collide
        PrefsStore.prefs = null;
        PrefsStore.init(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(Activity.class).setup();
        manager.setPayStateListener(new PayManager.PayStateListener() {
            @Override
            public void onChannelInited(ChannelState state) {
            }

            @Override
            public void onPayFinished(PayParams info) {
                finished.add(info);
            }
        });
    }

    @Test
    public void pluginLoadedByNameHoldsItsChannelBackUntilItsStartIsDone() throws Exception {
        PayManager.extensionClassNames.clear();
        // Of the three names, one is not a plug-in, one does not exist and one is a real plug-in;
        // only the last is kept, so the list size is 1.
        PayManager.extensionClassNames.add("java.lang.String");
        PayManager.extensionClassNames.add("no.such.Plugin");
        PayManager.extensionClassNames.add(AppLauncher.class.getName());
        manager.loadExtensions();
        assertEquals(1, manager.extensions.size());
        assertTrue(manager.extensions.get(0) instanceof AppLauncher);

        TestChannel channel = new TestChannel();
        // While the plug-in's start is still pending, the channel's init is refused and the
        // channel stays uninited.
        assertFalse(manager.tryInitChannel(channel));
        assertFalse(channel.isInited());

        // The application start completes the plug-in; after that the same channel inits and the
        // pending list is empty.
        manager.applicationOnCreate(RuntimeEnvironment.getApplication());
        assertTrue(SdkManager.instance().isReady());
        assertNotNull(SdkManager.instance().getConfig());
        assertNotNull(SdkManager.instance().getConfigData());
        assertTrue(manager.tryInitChannel(channel));
        assertTrue(channel.isInited());
        assertTrue(manager.extensions.isEmpty());
    }

    @Test
    public void payGoesToTheInitedChannelOfItsTypeElseEndsUnpaid() {
        PayManager.payClassNames.clear();
        // init builds channels from payClassNames, so a TestChannel becomes the channel that
        // findChannel(107) returns.
        PayManager.payClassNames.add(TestChannel.class.getName());
        manager.init(RuntimeEnvironment.getApplication());
        TestChannel channel = (TestChannel) manager.findChannel(107);
        assertTrue(channel.isInited());
        // the minors' quota reads its month under the key that the pay type is saved under while strings are hidden
        manager.payHelper = null;

        // Three requests go in: type 107 with no status, type 5 with no channel, and type 107 with
        // status 600; only the last reaches the channel.
        PayParams free = new PayParams();
        free.payType = 107;
        manager.startPay(free);
        PayParams unknown = new PayParams();
        unknown.payType = 5;
        unknown.status = 600;
        manager.startPay(unknown);
        PayParams order = new PayParams();
        order.payType = 107;
        order.status = 600;
        manager.startPay(order);
        // Runs the callbacks posted to the main looper, so the finished list holds its entries.
        ShadowLooper.idleMainLooper();

        // The two requests that were not paid are reported finished, each with mode 1. The order
        // handed to the channel has mode 0 and is not reported, because TestChannel never reports
        // a finish.
        assertEquals(2, finished.size());
        assertEquals(1, free.getMode());
        assertEquals(1, unknown.getMode());
        assertEquals(order, channel.paid);
        assertEquals(0, order.getMode());
        assertNull(manager.findChannel(5));
    }
}
