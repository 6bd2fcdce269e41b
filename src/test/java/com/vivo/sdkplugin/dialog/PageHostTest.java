/*
 * Checks PageHostActivity, which chooses its page from the EXTRA_PAGE number in its intent: the
 * process-kill notice, the pay dialog, or page 0, whose content holds a group with a WebView as
 * its first child. host builds and fully sets up the activity from an intent carrying only that
 * number, so each test sees what create through resume left behind. The web tests get the
 * WebView's client from its Robolectric shadow and call its callbacks directly, without loading
 * any page.
 */
package com.vivo.sdkplugin.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.vivo.unionsdk.ui.PageHostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class PageHostTest {

    private static ActivityController<PageHostActivity> host(int page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PageHostActivity.class)
                .putExtra(PageHostActivity.EXTRA_PAGE, page);
        // setup() runs create, start and resume, so any dialog the page opens is already shown
        // when host returns.
        return Robolectric.buildActivity(PageHostActivity.class, intent).setup();
    }

    @Test
    public void theHostShowsThePluginsDialogPagesByType() {
        PageHostActivity kill = host(PageHostActivity.PAGE_PROCESS_KILL).get();
        // ShadowDialog tracks the most recently created dialog, which must be the process-kill
        // type.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProcessKillNotice.ProcessKillDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Back is pressed while the notice is up; the activity must not finish.
        kill.onBackPressed();
        assertFalse("the notice keeps its page", kill.isFinishing());

        // with its hidden type key the pay page finds no dialog type: it fails (107) and closes
        assertTrue(host(PageHostActivity.PAGE_PAY_DIALOG).get().isFinishing());
    }

    @Test
    public void theWebPageKeepsLinksOffItsAllowListOutOfTheView() {
        // Page 0 is the web page.
        PageHostActivity web = host(0).get();
        // content, then the page group at index 0, then the WebView at index 0 inside it.
        WebView view = (WebView) ((ViewGroup) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // true means the WebView does not load the URL itself, which is what a link off the allow
        // list must get.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://shop.example/offer"));
    }

    @Test
    public void aFailedImageLeavesTheWebPageShown() {
        // The page group's second child is the view whose visibility is checked after the error.
        ViewGroup page = (ViewGroup) ((ViewGroup) host(0).get().findViewById(android.R.id.content)).getChildAt(0);
        WebView view = (WebView) page.getChildAt(0);
        // a request for one of the page's images: its isForMainFrame() answers false
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false);
        // The error itself is null: only the request's frame is expected to matter here.
        shadowOf(view).getWebViewClient().onReceivedError(view, image, null);
        // The second child stays GONE, so an image error does not replace the page.
        assertEquals(View.GONE, page.getChildAt(1).getVisibility());
    }
}
