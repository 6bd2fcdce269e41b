/*
 * Opens WebViewActivity with a URL extra and checks its page handling. The URL is loaded, and the
 * JS bridge's reward sets result code 2 with the reward in the result intent. Links to the page's
 * own host stay in the WebView, links elsewhere are taken over, and mixed content is refused. A
 * page error shows a retry that reloads the page, while a failed image leaves the page alone. A
 * download prompt dismissed with back is built anew, and a picked file goes back to the page's
 * chooser callback.
 */
package com.braratra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;

import app.cipher.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private static final String URL = "http://127.0.0.1:8080/event.html";

    /**
     * Puts the URL under the activity's extra key and runs the activity through setup, so the
     * WebView exists and has been given the URL.
     */
    private WebViewActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(StringDecoder.decode(new byte[]{}, 108), URL);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void pageFromItsAddressGivesTheRewardToTheCaller() {
        WebViewActivity screen = open();
        // The shadow's getLastLoadedUrl shows what loadUrl was last called with.
        assertEquals(URL, shadowOf(screen.webView).getLastLoadedUrl());

        // The bridge is looked up by the name it was registered under on the WebView, the same
        // name page scripts call it by.
        WebViewActivity.JsBridge page = (WebViewActivity.JsBridge) shadowOf(screen.webView).getJavascriptInterface(StringDecoder.decode(new byte[]{}, 207));
        page.giveReward("gems");
        assertEquals(2, shadowOf(screen).getResultCode());
        assertEquals("gems", shadowOf(screen).getResultIntent().getStringExtra(StringDecoder.decode(new byte[]{}, 236)));
    }

    @Test
    public void onlyLinksOnThePagesOwnHostStayBesideTheBridge() {
        WebViewActivity screen = open();
        WebViewClient client = shadowOf(screen.webView).getWebViewClient();
        // shouldOverrideUrlLoading returns false when the WebView loads the link itself and true
        // when the activity takes it; a link on the same host and port stays, while one on another
        // host does not.
        assertFalse(client.shouldOverrideUrlLoading(screen.webView, "http://127.0.0.1:8080/rules.html"));
        assertTrue(client.shouldOverrideUrlLoading(screen.webView, "http://shop.example/offer.html"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, screen.webView.getSettings().getMixedContentMode());
    }

    @Test
    public void failedPageShowsTheRetryWhichLoadsItAgain() {
        WebViewActivity screen = open();
        // -2 is WebViewClient.ERROR_HOST_LOOKUP, passed through the four-argument callback with
        // the page's own URL.
        shadowOf(screen.webView).getWebViewClient().onReceivedError(screen.webView, -2, "offline", URL);
        assertEquals(View.VISIBLE, screen.errorLayout.getVisibility());

        // Retry hides the error view and loads the same URL again.
        screen.retryView.performClick();
        assertEquals(View.GONE, screen.errorLayout.getVisibility());
        assertEquals(URL, shadowOf(screen.webView).getLastLoadedUrl());
    }

    @Test
    public void aFailedImageLeavesThePageShown() {
        WebViewActivity screen = open();
        // a request for one of the page's images: its isForMainFrame() answers false
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false);
        // The error argument is null; the test only checks that a failure which is not for the
        // main frame neither shows the error view nor reloads.
        shadowOf(screen.webView).getWebViewClient().onReceivedError(screen.webView, image, null);
        assertEquals(View.GONE, screen.errorLayout.getVisibility());
        assertEquals(URL, shadowOf(screen.webView).getLastLoadedUrl());
    }

    @Test
    public void aDownloadAskedAgainAfterTheBackKeyIsConfirmedAgain() {
        WebViewActivity screen = open();
        DownloadListener downloads = shadowOf(screen.webView).getDownloadListener();
        // The same .apk link is requested twice. Back dismisses the first dialog, and idling the
        // looper lets that dismissal complete, so the second request must build and show a new
        // dialog rather than reuse the old one.
        downloads.onDownloadStart("http://127.0.0.1:8080/a.apk", "", "", "", 1);
        Dialog first = ShadowDialog.getLatestDialog();
        first.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        downloads.onDownloadStart("http://127.0.0.1:8080/a.apk", "", "", "", 1);
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void fileChooserHandsThePickedFileToThePage() {
        WebViewActivity screen = open();
        Uri[][] picked = new Uri[1][];
        ValueCallback<Uri[]> callback = uris -> picked[0] = uris;
        shadowOf(screen.webView).getWebChromeClient().onShowFileChooser(screen.webView, callback, null);
        // Opening the chooser starts an activity for result with request code 36865, the code that
        // onActivityResult later has to match.
        assertEquals(36865, shadowOf(screen).getNextStartedActivityForResult().requestCode);

        Uri file = Uri.parse("content://files/photo.png");
        // The picked file comes back as the result intent's data and reaches the callback as a
        // one-element array.
        screen.onActivityResult(36865, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, picked[0][0]);
    }
}
