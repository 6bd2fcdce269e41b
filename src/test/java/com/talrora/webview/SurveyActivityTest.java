/*
 * Opens SurveyActivity under Robolectric with a URL extra and checks what it reports to
 * ResponseNotifier's listener on pause: true after the page calls the JS bridge, false if the page
 * was left unanswered. Other checks confirm the WebViewClient loads only links on the survey's
 * host and port, and that mixed content is refused. Every test starts through open(), which
 * registers the listener and runs setup(), so the page URL is already loaded.
 */
package com.talrora.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.cipher.StringDecoder;
import app.core.ResponseNotifier;

@RunWith(RobolectricTestRunner.class)
public class SurveyActivityTest {

    /**
     * Values ResponseNotifier hands to the listener, in order; each pause in these tests adds one.
     */
    private final List<Boolean> answers = new ArrayList<>();

    private ActivityController<SurveyActivity> open() {
        // ResponseNotifier is a singleton, so each test points it at this instance's list.
        ResponseNotifier.getInstance().setListener(answers::add);
        // The activity reads its URL under this decoded key, as the loaded-URL check confirms.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurveyActivity.class)
                .putExtra(StringDecoder.decode(new byte[]{}, 89), "http://127.0.0.1:8080/survey");
        return Robolectric.buildActivity(SurveyActivity.class, intent).setup();
    }

    @Test
    public void submittedSurveyTellsTheListenerYes() {
        ActivityController<SurveyActivity> survey = open();
        assertEquals("http://127.0.0.1:8080/survey", shadowOf(survey.get().webView).getLastLoadedUrl());
        // The bridge is fetched under a decoded interface name and cast to JsBridge, so the test
        // can call it the way the page would.
        SurveyActivity.JsBridge page = (SurveyActivity.JsBridge) shadowOf(survey.get().webView).getJavascriptInterface(StringDecoder.decode(new byte[]{}, 253));

        page.showDescription(StringDecoder.decode(new byte[]{}, 162));
        // Pausing triggers the report, which leaves exactly one true in the list.
        survey.pause();
        assertEquals(Arrays.asList(true), answers);
    }

    @Test
    public void onlyLinksOnTheSurveysHostLoadBesideTheBridge() {
        WebView view = open().get().webView;
        WebViewClient client = shadowOf(view).getWebViewClient();
        // A link on another host is not loaded: the last loaded URL stays the survey page.
        client.shouldOverrideUrlLoading(view, "http://shop.example/offer");
        assertEquals("http://127.0.0.1:8080/survey", shadowOf(view).getLastLoadedUrl());
        // A deeper path on the same host and port is loaded.
        client.shouldOverrideUrlLoading(view, "http://127.0.0.1:8080/survey/2");
        assertEquals("http://127.0.0.1:8080/survey/2", shadowOf(view).getLastLoadedUrl());
        // MIXED_CONTENT_NEVER_ALLOW keeps http content out of https pages.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());
    }

    @Test
    public void leavingUnansweredTellsTheListenerNo() {
        // With no bridge call before the pause, the report is false.
        open().pause();
        assertEquals(Arrays.asList(false), answers);
    }
}
