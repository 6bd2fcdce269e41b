/*
 * Checks how AdWebView routes URLs. client() loads an ad page and takes the WebViewClient the view
 * installed, so shouldOverrideUrlLoading can be called directly with a null WebView.
 */
package com.vivo.mobilead.unified.base.view.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdWebViewTest {

    private WebViewClient client(Activity activity, String ad) throws Exception {
        AdWebView view = new AdWebView(activity);
        view.loadAdPage(new AdModel(new JSONObject(ad)), "r1");
        return shadowOf(view).getWebViewClient();
    }

    // Web pages load in the view; a link to an app opens it only when the ad's web config allows, never in the view
    @Test
    public void pagesLoadInTheViewAndAppLinksOpenTheAppWhenAllowed() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewClient closed = client(activity, "{}");
        // false leaves an https page for the WebView itself to load.
        assertFalse(closed.shouldOverrideUrlLoading(null, "https://example.com/page"));
        // true keeps the market link out of the view even without a web config, while nothing is
        // started, as the next assertion checks.
        assertTrue(closed.shouldOverrideUrlLoading(null, "market://details?id=app"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        WebViewClient open = client(activity, "{webConfig: {deepLink: true}}");
        // With deepLink true the link is still kept out of the view, and the activity is asked to
        // start an intent whose data is the URL.
        assertTrue(open.shouldOverrideUrlLoading(null, "market://details?id=app"));
        assertEquals("market://details?id=app", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
