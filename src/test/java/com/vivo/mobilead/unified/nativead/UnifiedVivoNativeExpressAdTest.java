/*
 * Tests the native express ad path under Robolectric: an ad model carrying a bid must become a
 * view that reports ready, show and click to one listener, and loads without a position or a bid
 * must end in failures. Every listener callback is recorded as a short string in calls, and the
 * joined list is compared as a whole, so the order of callbacks is part of each check. Before each
 * test the shared SdkManager singleton is initialised with a freshly set-up activity.
 */
package com.vivo.mobilead.unified.nativead;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.data.DatabaseManagerTest;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.express.ExpressAd;

import org.json.JSONObject;
import org.junit.Before;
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
public class UnifiedVivoNativeExpressAdTest {
    // JUnit makes a new test instance for each test method, so each test starts with an empty
    // list.
    private final List<String> calls = new ArrayList<>();
    private final UnifiedVivoNativeExpressAdListener listener = new UnifiedVivoNativeExpressAdListener() {
        @Override
        public void onAdReady(VivoNativeExpressView view) {
            calls.add("ready");
            // The view is kept so the test can attach it to the activity and click its content.
            readyView = view;
        }

        @Override
        public void onAdFailed(VivoAdError error) {
            calls.add("failed " + error.getCode());
        }

        @Override
        public void onAdShow(VivoNativeExpressView view) {
            calls.add("show");
        }

        @Override
        public void onAdClick(VivoNativeExpressView view) {
            calls.add("click");
        }

        @Override
        public void onAdClose(VivoNativeExpressView view) {
            calls.add("close");
        }
    };
    private VivoNativeExpressView readyView;
    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so its content view exists
        // when the ad view is added to it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkManager.getInstance().init(activity, "test.app");
    }

    // The server's ad names a partner's bid: its view is made from the partner's ad, shown and clicked
    @Test
    public void aBidFromThePartnerBecomesTheAdsView() throws Exception {
        UnifiedVivoNativeExpressAd ad = new UnifiedVivoNativeExpressAd(activity, new AdParams.Builder("pos").build(), listener);
        ad.onSuccess(Collections.singletonList(new AdModel(new JSONObject("{bidding: {adMarkup: 'partner ad', price: 12}}"))));
        // Robolectric's main looper runs posted work only when idled, so the ready callback and
        // readyView depend on this call.
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(readyView);
        // A second idle after attaching lets the work triggered by the attach run, which the
        // expected list places as show, before the click.
        shadowOf(Looper.getMainLooper()).idle();
        // The ad's content is the view's first child, and clicking it records click.
        readyView.getChildAt(0).performClick();
        assertEquals("[ready, show, click]", calls.toString());
    }

    @Test
    public void withoutABidOrAPositionTheLoadFails() throws Exception {
        ExpressAd unnamed = new ExpressAd(activity, new AdParams.Builder("").build());
        unnamed.setListener(listener);
        unnamed.loadAd();
        ExpressAd noBid = new ExpressAd(activity, new AdParams.Builder("pos").build());
        noBid.setListener(listener);
        // An empty model carries no bid: its price reads back as -3002 and a failure with code
        // 402116 is recorded.
        noBid.onAdResult(new AdModel(new JSONObject()), 0);
        assertEquals(-3002, noBid.getPrice());
        ExpressAd direct = new ExpressAd(activity, new AdParams.Builder("pos").build());
        direct.setListener(listener);
        direct.loadAd();
        // Idles so that any failure the direct load posts to the main looper is recorded before
        // the list is compared.
        shadowOf(Looper.getMainLooper()).idle();
        // Two failures with 402116, for the empty position and the bid-less result, then 5004 for
        // the direct load.
        assertEquals("[failed 402116, failed 402116, failed 5004]", calls.toString());
    }
}
