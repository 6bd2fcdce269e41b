/*
 * Checks the clickable ad views, each of which turns a touch and a click into an AdClickEvent for
 * its ADWidgetClickListener. The event carries raw and view-relative coordinates, the click
 * source, the clicked view and area markers. The click helper dispatches an ACTION_UP whose screen
 * and local positions differ by (100, 200), then calls performClick, so every coordinate asserted
 * follows from that offset. Further tests start a download from the button, waiting on the main
 * looper for its toast, and show the ad tag's mark only for the manufacturer the tag checks for.
 */
package com.vivo.mobilead.unified.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.data.DatabaseManagerTest;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.model.AdClickEvent;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.unified.base.callback.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.view.adtag.AdTagView;
import com.vivo.mobilead.unified.base.view.clickable.ClickableBaseView;
import com.vivo.mobilead.unified.base.view.clickable.ClickableSlotView;
import com.vivo.mobilead.unified.base.view.clickable.ClickableView;
import com.vivo.mobilead.unified.base.view.clickable.PlainClickView;
import com.vivo.mobilead.unified.base.view.clickable.ReportingClickView;
import com.vivo.mobilead.unified.base.view.clickable.ReportingIndexedClickView2;
import com.vivo.mobilead.unified.base.view.clickable.TouchTrackingClickView;
import com.vivo.mobilead.unified.base.view.clickable.TrackingClickView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DatabaseManagerTest.ShadowHelper.class, DatabaseManagerTest.ShadowDatabase.class})
public class ClickViewsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    // Set by the listener; click() clears it first, so a view whose listener never runs leaves
    // null behind.
    private AdClickEvent clicked;
    private View clickedView;
    private final ADWidgetClickListener listener = new ADWidgetClickListener() {
        @Override
        public void onClick(View view, AdClickEvent event) {
            clickedView = view;
            clicked = event;
        }
    };

    // A touch released at (x, y) in the view, at (x + 100, y + 200) on the screen, then the click
    private AdClickEvent click(View view, float x, float y) {
        clicked = null;
        // Raw coordinates come from the position given to obtain, and offsetLocation moves only
        // the local ones. For (12, 34) the event therefore holds raw (112, 234) and local (12,
        // 34).
        MotionEvent up = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + 100, y + 200, 0);
        up.offsetLocation(-100, -200);
        view.dispatchTouchEvent(up);
        // The listener is reached through performClick, while the asserted coordinates come from
        // the ACTION_UP dispatched before it, so the touch must come first.
        view.performClick();
        // Fails unless the listener ran for this very view rather than for one clicked earlier.
        assertSame(view, clickedView);
        return clicked;
    }

    @Test
    public void aClickCarriesWhereTheTouchEndedItsSourceAndArea() {
        ReportingClickView content = new ReportingClickView(app);
        content.setTag(8);
        TrackingClickView image = new TrackingClickView(app);
        ClickableSlotView button = new ClickableSlotView(app);
        PlainClickView row = new PlainClickView(app);
        ReportingIndexedClickView2 icon = new ReportingIndexedClickView2(app, 13);
        TouchTrackingClickView frame = new TouchTrackingClickView(app);
        content.setOnADWidgetClickListener(listener);
        image.setOnADWidgetClickListener(listener);
        button.setOnADWidgetClickListener(listener);
        row.setOnADWidgetClickListener(listener);
        icon.setOnADWidgetClickListener(listener);
        frame.setOnADWidgetClickListener(listener);

        // The class name in the first assertion's message tells which of the six views broke the
        // shared coordinate rule.
        for (View view : new View[]{content, image, button, row, icon, frame}) {
            AdClickEvent event = click(view, 12, 34);
            assertEquals(view.getClass().getSimpleName(), 112, event.rawX);
            assertEquals(234, event.rawY);
            assertEquals(12, event.x);
            assertEquals(34, event.y);
        }
        // The plain row reports WIDGET and the slot button reports CLICK for the same touch, so
        // the source depends on the view class, not on where the touch fell.
        assertEquals(ClickSource.WIDGET, click(row, 1, 1).clickSource);
        assertEquals(ClickSource.CLICK, click(button, 1, 1).clickSource);
        assertSame(row, click(row, 1, 1).view);
        // the marker of the clicked part (S8 content, S9 button), and the layout's own tag where it gave one
        AdClickEvent event = click(button, 1, 1);
        assertEquals(9, event.area);
        assertEquals(9, event.jumpResult);
        // With tag 9 on the image, jumpResult becomes 9 while area stays 8, so the layout's tag
        // feeds jumpResult only.
        image.setTag(9);
        event = click(image, 1, 1);
        assertEquals(8, event.area);
        assertEquals(9, event.jumpResult);
        assertEquals(1, click(frame, 1, 1).area);
        // a view without a listener reports nothing
        ClickableView plain = new ClickableView(app);
        // No assertion follows: the check is that performClick without a listener returns without
        // throwing.
        plain.performClick();
    }

    // The download's start shows a toast naming the app
    @Test
    public void theDownloadButtonStartsItsAdsDownload() throws Exception {
        SdkManager.getInstance().init(app, "test.app");
        AdModel ad = new AdModel(new JSONObject().put("buttonText", "Install").put("appInfo", new JSONObject()
                .put("packageName", "com.example.game").put("appName", "Example Game")
                .put("downloadUrl", "http://127.0.0.1:9/game.apk")));
        ClickableBaseView button = new ClickableBaseView(app);
        button.setText(ad);
        button.setOnADWidgetClickListener(listener);
        assertEquals("Install", button.getText().toString());

        click(button, 5, 5);
        // The toast does not appear during the click itself, so the loop sleeps and idles the main
        // looper until one is posted or 5 s pass.
        long until = System.currentTimeMillis() + 5000;
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < until) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The toast names the app from appInfo, not the button's "Install" text.
        assertEquals("Example Game", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAdTagShowsTheAdsMarkOnVivoPhonesOnly() throws Exception {
        JSONObject json = new JSONObject().put("adMark", new JSONObject().put("markText", "Ad"))
                .put("appInfo", new JSONObject().put("packageName", "com.example.game"));
        AdModel ad = new AdModel(json);
        AdTagView tag = new AdTagView(app);
        // The label is the first child of the tag's second child, so a change in AdTagView's
        // layout breaks this lookup.
        TextView label = (TextView) ((ViewGroup) tag.getChildAt(1)).getChildAt(0);
        tag.updateLabel(ad, app);
        // Under the default test manufacturer the label stays GONE even though the ad carries mark
        // text.
        assertEquals(View.GONE, label.getVisibility());

        ShadowBuild.setManufacturer("vivo");
        // The tag and its label are taken afresh so the check runs on a view made under the new
        // manufacturer.
        tag = new AdTagView(app);
        label = (TextView) ((ViewGroup) tag.getChildAt(1)).getChildAt(0);
        tag.updateLabel(ad, app);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("Ad", label.getText().toString());
        // The tag takes the same listener through setDownloadListener, and a click on it then
        // reports source WIDGET.
        tag.setDownloadListener(listener);
        assertEquals(ClickSource.WIDGET, click(tag, 3, 4).clickSource);

        // labelHidden hides the label again on the same tag despite the manufacturer and mark
        // text; json.put changes the shared JSON object, so any ad built from it later carries the
        // flag too.
        tag.updateLabel(new AdModel(json.put("labelHidden", true)), app);
        assertEquals(View.GONE, label.getVisibility());
    }
}
