/*
 * Drives the reward video ad from load to its full-screen activity under Robolectric and checks
 * the order of its callbacks. openScreen loads the canned videoAd model through onSuccess, calls
 * showAd, and builds RewardVideoActivity from the intent the host started; the tests then reach
 * the VideoView through find and play it by calling its shadow's listeners by hand. Listener and
 * Media both append to the one calls list, so ad events and media events are checked as a single
 * sequence. The last test builds a RewardVideoView alone and feeds it one template event.
 */
package com.vivo.mobilead.unified.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.mobilead.data.DatabaseManagerTest;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.reward.RewardVideoView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DatabaseManagerTest.ShadowHelper.class, DatabaseManagerTest.ShadowDatabase.class})
public class UnifiedVivoRewardVideoAdTest {
    // Listener and Media are inner classes, so both write to the list of the running test
    // instance.
    private final List<String> calls = new ArrayList<>();

    // The test's ad: a template whose one named part is the video, a reward after one second, an ending page
    public static AdModel videoAd() throws Exception {
        // rewardSeconds is 1, which is why the first test advances the clock one second before it
        // expects reward; videoId and videoUrl are the same string.
        return new AdModel(new JSONObject("{adId: 'a1', endingUrl: 'https://example.com/end',"
                + " appInfo: {appName: 'App'}, adConfig: {rewardSeconds: 1, checkInterval: 100},"
                + " video: {videoId: 'https://example.com/v.mp4', videoUrl: 'https://example.com/v.mp4'},"
                + " template: {children: [{type: 'TemplateVideoView', name: ''}]}}"));
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, Class<T> type) {
        // Pre-order, depth-first search: a view is tested before its children and the first match
        // in child order wins, so a VideoView deep in the first subtree is found before one in a
        // later sibling.
        if (type.isInstance(view)) {
            return (T) view;
        }
        // The instanceof test sits in the loop condition, so a leaf view runs the loop zero times
        // and is never cast to ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        // null means no view of the type anywhere in this subtree.
        return null;
    }

    @Test
    public void theVideoScreenPlaysRewardsAndClosesThroughTheListeners() throws Exception {
        ActivityController<RewardVideoActivity> screen = openScreen();

        VideoView video = find(screen.get().getWindow().getDecorView(), VideoView.class);
        ShadowVideoView player = shadowOf(video);
        // The player was given the video's address from videoAd.
        assertEquals("https://example.com/v.mp4", player.getVideoPath());
        // A 3000 ms duration leaves room for the 1000 ms seek and the one-second reward within the
        // video.
        player.setDuration(3000);
        // Robolectric's VideoView never prepares on its own, so the prepared listener is called
        // directly; the expected list shows it leads to media start, media play and show.
        player.getOnPreparedListener().onPrepared(null);
        video.seekTo(1000);
        // Advancing the looper by one second reaches rewardSeconds, which is where reward enters
        // the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Pausing and resuming the activity gives media pause and then media play.
        screen.pause();
        screen.resume();
        // Completion adds media completion and then close, and starts the ending page checked
        // below.
        player.getOnCompletionListener().onCompletion(null);

        assertEquals("[ready, media start, media play, show, reward, media pause, media play, media completion, close]",
                calls.toString());
        // The next started activity's data is the endingUrl from videoAd.
        assertEquals("https://example.com/end", shadowOf(screen.get()).getNextStartedActivity().getDataString());
        // After completion and close the screen finishes itself.
        assertTrue(screen.get().isFinishing());
    }

    // The screen that showAd opens for the test's ad
    private ActivityController<RewardVideoActivity> openScreen() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The SDK singleton is initialised with the host before the ad is made.
        SdkManager.getInstance().init(host, "test.app");
        UnifiedVivoRewardVideoAd ad = new UnifiedVivoRewardVideoAd(host, new AdParams.Builder("pos").build(), new Listener());
        ad.setMediaListener(new Media());
        ad.onSuccess(Collections.singletonList(videoAd()));
        // Idling lets the posted ready callback run, so ready is recorded before showAd is called.
        shadowOf(Looper.getMainLooper()).idle();
        ad.showAd(host);
        // The activity is built from the exact intent showAd started on the host, so it gets
        // whatever extras showAd put on it.
        return Robolectric.buildActivity(RewardVideoActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    // A video prepared again after an error starts again, but the ad is shown once
    @Test
    public void aVideoStartedAgainAfterAnErrorIsShownOnce() throws Exception {
        ActivityController<RewardVideoActivity> screen = openScreen();
        ShadowVideoView player = shadowOf(find(screen.get().getWindow().getDecorView(), VideoView.class));
        // Prepare, fail with error 1, prepare again: the video starts twice but show must appear
        // only once.
        player.getOnPreparedListener().onPrepared(null);
        player.getOnErrorListener().onError(null, 1, 0);
        player.getOnPreparedListener().onPrepared(null);

        assertEquals(1, Collections.frequency(calls, "show"));
    }

    // Closing before the reward pauses the video and asks whether to leave it
    @Test
    public void closingBeforeTheRewardAsksFirst() throws Exception {
        ActivityController<RewardVideoActivity> screen = openScreen();
        // Preparing first puts the video in the playing state, so the close below has something to
        // pause.
        shadowOf(find(screen.get().getWindow().getDecorView(), VideoView.class)).getOnPreparedListener().onPrepared(null);
        // No time has passed, so the one-second reward is not yet earned when close is asked for.
        find(screen.get().getWindow().getDecorView(), RewardVideoView.class).requestClose();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The list stops at media pause: no close is recorded while the dialog waits.
        assertEquals("[ready, media start, media play, show, media pause]", calls.toString());
        // The activity stays open until the dialog is answered.
        assertFalse(screen.get().isFinishing());
    }

    // A tap on the template's click part is one click
    @Test
    public void aTapOnTheTemplatesClickPartIsOneClick() {
        // The view is built outside any activity, on the application context and with null
        // attributes.
        RewardVideoView view = new RewardVideoView(RuntimeEnvironment.getApplication(), null, 0);
        view.setRewardVideoAdListener(new Listener());
        // progressEnabled is a private field, so it is set through reflection; the test expects
        // one click with it true.
        ReflectionHelpers.setField(view, "progressEnabled", true);
        ViewBase part = new ViewBase(null, null);
        // The part is set up with empty strings and 0, and serves as the source of the tap.
        part.setup("", "", "", 0);
        // The event names the part as its source and the view, its supplier yields null, and its
        // four numbers are zero.
        view.process(new EventData(part, view, () -> null, 0, 0, 0, 0));

        assertEquals("[click]", calls.toString());
    }

    // Records each ad callback as one word, and the error code with each failure, so different
    // failures can be told apart.
    private class Listener implements UnifiedVivoRewardVideoAdListener {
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

        @Override
        public void onRewardVerify() {
            calls.add("reward");
        }
    }

    // Media callbacks carry a media prefix so they are not confused with the ad's own show and
    // close.
    private class Media implements MediaListener {
        @Override
        public void onVideoStart() {
            calls.add("media start");
        }

        @Override
        public void onVideoPlay() {
            calls.add("media play");
        }

        @Override
        public void onVideoPause() {
            calls.add("media pause");
        }

        @Override
        public void onVideoCompletion() {
            calls.add("media completion");
        }

        @Override
        public void onVideoError(VivoAdError error) {
            calls.add("media error " + error.getCode());
        }
    }
}
