package com.vivo.unionsdk.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.vivo.unionsdk.auth.AuthManager;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoRechargeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class UnionManagerTest {

    @Test
    public void rechargeBeforeAuthIsResumedOnceAuthIsReadyAndEndsUnpaid() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StartupHelper.getInstance().configure(true, 1);
        UnionManager manager = UnionManager.getInstance();
        manager.init(activity, "app-1", false, new VivoConfigInfo());
        shadowOf(Looper.getMainLooper()).idle();

        final int[] result = {1};
        manager.recharge(activity, new VivoRechargeInfo(), (code, info) -> result[0] = code);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the service is missing: the recharge waits", 1, result[0]);

        Field auth = UnionManager.class.getDeclaredField("payController");
        auth.setAccessible(true);
        ((AuthManager) auth.get(manager)).onSessionResult(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, result[0]);
    }
}
