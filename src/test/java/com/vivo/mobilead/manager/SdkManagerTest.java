/*
 * Checks what SdkManager.init sets up on the Robolectric application: it keeps that context,
 * registers a NetworkChangeReceiver for the connectivity action, fills ContextHolder's context for
 * the anti-fraud part, and opens ResourceCache so an image entry can be saved and then found.
 */
package com.vivo.mobilead.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.vivo.mobilead.antifraud.report.ContextHolder;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.receiver.NetworkChangeReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {

    @Test
    public void startOpensTheCachesRegistersTheNetworkReceiverAndStartsTheAntiFraudPart() {
        Application app = RuntimeEnvironment.getApplication();
        SdkManager.getInstance().init(app, "test.app");

        assertSame(app, SdkManager.getInstance().getContext());
        boolean registered = false;
        // A registration passes only if its receiver is a NetworkChangeReceiver and its filter
        // holds the connectivity action; one such registration is enough.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            registered |= wrapper.getBroadcastReceiver() instanceof NetworkChangeReceiver
                    && wrapper.getIntentFilter().hasAction(ConnectivityManager.CONNECTIVITY_ACTION);
        }
        assertTrue(registered);
        // Also checks that a broadcast of that action would reach a registered receiver.
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)));
        assertNotNull(ContextHolder.context);

        ResourceCache cache = ResourceCache.getInstance();
        // The key has no entry before saving and one after, so the cache opened by init accepts
        // writes.
        assertFalse(cache.hasImageEntry("https://ads.test/cover.png"));
        assertTrue(cache.saveImage("https://ads.test/cover.png", new ByteArrayInputStream(new byte[]{1, 2, 3})));
        assertTrue(cache.hasImageEntry("https://ads.test/cover.png"));
    }
}
