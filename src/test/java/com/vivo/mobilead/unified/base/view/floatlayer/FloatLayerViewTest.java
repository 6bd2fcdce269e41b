/*
 * Checks the float layer shown over a scene between two ticks of its schedule. floatLayerView
 * builds the view from an ad whose JSON holds the schedule and records every click and layer
 * callback in calls, so each test ends by comparing the whole sequence. prepareView takes the
 * current tick, the scene and the ad's own animation view. It returns the layer view when a layer
 * starts and null otherwise, and the animation stays hidden while the layer shows.
 */
package com.vivo.mobilead.unified.base.view.floatlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickEvent;
import com.vivo.mobilead.unified.base.callback.ADWidgetClickListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatLayerViewTest {
    private final List<String> calls = new ArrayList<>();

    /**
     * schedule is a JSON fragment wrapped in braces, so an empty string gives an ad with no float
     * layers.
     */
    private FloatLayerView floatLayerView(Activity activity, String schedule) throws Exception {
        FloatLayerView view = new FloatLayerView(activity);
        view.setData(new AdModel(new JSONObject("{" + schedule + "}")), null, new ADWidgetClickListener() {
            @Override
            public void onClick(View v, AdClickEvent event) {
                calls.add("click");
            }
        }, new FloatLayerView.FloatLayerListener() {
            @Override
            public void onSceneReset(int scene) {
                calls.add("reset " + scene);
            }

            @Override
            public void onEvent(int showCount, int layerType, String materialUid) {
                calls.add("event " + showCount + " " + layerType + " " + materialUid);
            }

            @Override
            public void onReport(String reportType, String materialUid) {
                calls.add("report " + materialUid);
            }
        });
        return view;
    }

    // The layer of the video scene shows from its start tick, hiding the ad's own animation, takes a click and goes
    // at its end tick, when the animation shows again
    @Test
    public void aLayerShowsFromItsStartToItsEnd() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FloatLayerView view = floatLayerView(activity,
                "floatLayers: {'1': [{materialUid: 'm1', layerType: 3, startTime: 2, endTime: 4}]}");
        View animation = new View(activity);
        // Tick 1 is before startTime 2, so no layer is returned and the animation's visibility is
        // untouched.
        assertNull(view.prepareView(1, 1, animation));
        // At tick 2 the scene-1 layer starts: the view is returned, the animation is hidden, and
        // onEvent records show count 1, layer type 3 and uid m1.
        View layer = view.prepareView(2, 1, animation);
        assertNotNull(layer);
        assertEquals(View.GONE, animation.getVisibility());
        // Attaching the layer and running a pre-draw pass sets it up in a window before the
        // touches are sent.
        activity.setContentView(layer);
        layer.getViewTreeObserver().dispatchOnPreDraw();
        // A down and an up at the same point make one click, so the listener records click and
        // then onReport reports m1.
        layer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        // Tick 3 is still inside the layer, yet the result is null: the view is handed out once,
        // at its start tick, not on every tick it covers.
        assertNull(view.prepareView(3, 1, animation));
        // Tick 5 is past endTime 4, so the layer ends, onSceneReset(1) is recorded and the
        // animation becomes visible again.
        assertNull(view.prepareView(5, 1, animation));
        assertEquals(View.VISIBLE, animation.getVisibility());
        assertEquals("[event 1 3 m1, click, report m1, reset 1]", calls.toString());
    }

    // An ad without float layers, or a layer whose end comes before its start, shows none
    @Test
    public void noValidLayerShowsNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null animation view is accepted when no layer is due to show.
        assertNull(floatLayerView(activity, "").prepareView(1, 1, null));
        // startTime 4 after endTime 2 makes the layer invalid, so neither a tick inside the span
        // nor one past it shows the layer or calls a listener.
        FloatLayerView invalid = floatLayerView(activity, "floatLayers: {'1': [{materialUid: 'm1', startTime: 4, endTime: 2}]}");
        assertNull(invalid.prepareView(1, 1, null));
        assertNull(invalid.prepareView(5, 1, null));
        assertEquals("[]", calls.toString());
    }
}
