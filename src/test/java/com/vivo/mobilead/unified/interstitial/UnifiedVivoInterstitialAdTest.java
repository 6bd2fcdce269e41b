/*
 * Checks the interstitial ad's two outcomes through a listener that records each callback as a
 * word in calls. A real load goes through the SDK's request path and ends in onAdFailed. In the
 * other test, a success is injected by calling onSuccess with the reward test's video ad, after
 * which showAd starts InterstitialVideoActivity. Each test builds a fresh activity and initialises
 * SdkManager on it before creating the ad.
 */
package com.vivo.mobilead.unified.interstitial;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.VideoView;

import com.vivo.mobilead.data.DatabaseManagerTest;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DatabaseManagerTest.ShadowHelper.class, DatabaseManagerTest.ShadowDatabase.class})
public class UnifiedVivoInterstitialAdTest {

    // The ad server is not part of the project: its address is empty and the load ends in onAdFailed
    private final List<String> calls = new ArrayList<>();

    private UnifiedVivoInterstitialAd interstitial(Activity activity) {
        return new UnifiedVivoInterstitialAd(activity, new AdParams.Builder("pos").build(),
                new UnifiedVivoInterstitialAdListener() {
                    @Override
                    public void onAdReady() {
                        calls.add("ready");
                    }

                    @Override
                    public void onAdFailed(VivoAdError error) {
                        calls.add("failed " + error.getCode());
                    }

                    @Override
                    public void onAdShow() {
                        calls.add("show");
                    }

                    @Override
                    public void onAdClick() {
                        calls.add("click");
                    }

                    @Override
                    public void onAdClose() {
                        calls.add("close");
                    }
                });
    }

    @Test
    public void aLoadThatReachesNoServerEndsInOnAdFailed() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkManager.getInstance().init(activity, "test.app");
        UnifiedVivoInterstitialAd ad = interstitial(activity);
        ad.loadAd();
        // The failure arrives later through the main looper, so the loop idles it every 20 ms
        // until a callback is recorded or 5 s pass.
        long until = System.currentTimeMillis() + 5000;
        while (calls.isEmpty() && System.currentTimeMillis() < until) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // showAd after the failed load adds nothing, so calls still holds only the failure and no
        // show.
        ad.showAd();
        // 40216 is the same code the request tests see when no connection is made.
        assertEquals("[failed 40216]", calls.toString());
    }

    // A video ad plays on the interstitial video screen, whose show reaches the interstitial's listener
    @Test
    public void aVideoAdOpensTheVideoScreen() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkManager.getInstance().init(activity, "test.app");
        UnifiedVivoInterstitialAd ad = interstitial(activity);
        // onSuccess is called directly, in place of a load, with one video ad; idling the main
        // looper then lets onAdReady run before showAd.
        ad.onSuccess(Collections.singletonList(UnifiedVivoRewardVideoAdTest.videoAd()));
        shadowOf(Looper.getMainLooper()).idle();
        ad.showAd();
        // showAd starts InterstitialVideoActivity with an intent, which the shadow captures,
        // rather than showing the ad in place.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(InterstitialVideoActivity.class.getName(), intent.getComponent().getClassName());
        // The screen is built from that same intent so it receives the ad the show carried.
        InterstitialVideoActivity screen = Robolectric.buildActivity(InterstitialVideoActivity.class, intent).setup().get();
        // Preparing the screen's VideoView through its prepared listener is what reaches onAdShow,
        // completing the ready-then-show sequence.
        shadowOf(UnifiedVivoRewardVideoAdTest.find(screen.getWindow().getDecorView(), VideoView.class)).getOnPreparedListener().onPrepared(null);
        assertEquals("[ready, show]", calls.toString());
    }
}
