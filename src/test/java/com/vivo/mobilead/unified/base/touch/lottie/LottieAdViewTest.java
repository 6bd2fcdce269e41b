package com.vivo.mobilead.unified.base.touch.lottie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.model.TemplateHolder;
import com.vivo.mobilead.unified.base.template.AdActionListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LottieAdViewTest {
    private final List<String> calls = new ArrayList<>();
    private Activity activity;
    private ShadowSensorManager sensors;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    // The animation part of a template (its one attribute, under the hidden name, is the interaction type), bound to an ad
    private LottieAdView animation(int interactType, int interactMode) throws Exception {
        TemplateHolder holder = new TemplateHolder(activity, new JSONObject(
                "{children: [{type: 'LottieAdView', name: '', attrs: {'': " + interactType + "}}]}"));
        ViewBase root = ((IContainer) holder.getView()).getVirtualView();
        LottieAdView view = (LottieAdView) root.findViewBaseByName("");
        view.setActionListener(new AdActionListener() {
            @Override
            public void onViewClick(ViewBase vb, boolean autoDownload, String param, int rawX, int rawY, int x, int y) {
                calls.add("tap " + x + "," + y);
            }

            @Override
            public void onGestureClick(ViewBase vb, boolean autoDownload, String param, int type, double ratio,
                                       int rawX, int rawY, int x, int y) {
                calls.add("slide " + type + " " + ratio);
            }

            @Override
            public void onAreaClick(ViewBase vb, AdInfo adInfo, boolean autoDownload) {
                calls.add("shake " + adInfo);
            }
        });
        view.bindAd(new AdModel(new JSONObject("{interactMode: " + interactMode + "}")), root);
        return view;
    }

    private void touch(LottieAdView view, float fromY, float toY) {
        view.getNativeView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.getNativeView().dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    private void accelerate(float z, long timeMs) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{1, 2, z}).setTimestamp(timeMs * 1000000L).build());
    }

    // A slide type takes an upward slide of more than 24 px, measured in slide offsets (5 px); a tap or a slide down is nothing
    @Test
    public void aSlideUpOnASlideAnimationIsAGesture() throws Exception {
        LottieAdView view = animation(1, 0);
        touch(view, 500, 400);
        touch(view, 500, 490);
        touch(view, 400, 500);
        assertEquals("[slide 1 20.0]", calls.toString());
    }

    // A tap type takes a tap; a shake type takes taps only where the ad allows them (interact mode 2); type 5 takes none
    @Test
    public void tapsReachTheListenerOnlyWhereTheTypeTakesThem() throws Exception {
        touch(animation(4, 0), 300, 300);
        touch(animation(3, 0), 310, 310);
        touch(animation(3, 2), 320, 320);
        touch(animation(5, 2), 330, 330);
        assertEquals("[tap 100,300, tap 100,320]", calls.toString());
    }

    // Shakes are heard only while the animation plays: not while no cached animation is drawn. Once it plays, five
    // swings beyond gravity by the sensitivity (10 m/s²) within the shake duration (500 ms), one reaching the
    // amplitude (15 m/s²), make one shake, after which the animation stops listening; weaker or slower ones do not
    @Test
    public void fiveStrongSwingsWithinTheDurationAreAShake() throws Exception {
        LottieAdView view = animation(3, 0);
        float g = SensorManager.GRAVITY_EARTH;
        for (int i = 0; i < 5; i++) {
            accelerate(g + 16, i * 50);
        }
        view.replay();
        for (int i = 0; i < 5; i++) {
            accelerate(g + 12, 1000 + i * 50);
        }
        for (int i = 0; i < 5; i++) {
            accelerate(g + 16, 2000 + i * 200);
        }
        assertEquals("[]", calls.toString());
        for (int i = 0; i < 5; i++) {
            accelerate(g + (i == 2 ? 16 : 11), 4000 + i * 50);
        }
        accelerate(g + 16, 4300);
        assertEquals("[shake null 1.0,2.0]", calls.toString());
        assertEquals(g + 11, view.getSensorZ(), 0.001);
    }
}
