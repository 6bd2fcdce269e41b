/*
 * Listening is tied to start and stop, which LottieAnimView calls as its animation resumes and
 * pauses. Swings are kept as time-ordered [ms, strength] pairs, trimmed to the duration window on
 * each reading and cleared when a shake fires or on stop. The latest raw x, y and z readings stay
 * available to callers.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.LinkedList;

// Listens to the accelerometer while started. A reading whose acceleration beyond gravity reaches the
// sensitivity (m/s²) is a swing; as many swings as the threshold within the shake duration (ms), the strongest
// reaching the amplitude, make a shake, which goes to the detector
public class ShakeManager implements SensorEventListener {
    private final SensorManager sensorManager;
    private final LinkedList<double[]> swings = new LinkedList<>();
    private float shakeSensitivity;
    private float shakeAmplitude;
    private float shakeThreshold;
    /**
     * In ms, compared with event timestamps converted from ns.
     */
    private long shakeDuration;
    // How far the guide animation sways, drawn by the renderer
    private float shakeOffset;
    private float scaleFactor;
    private ShakeDetector shakeDetector;
    private boolean started;
    private double sensorX;
    private double sensorY;
    private double sensorZ;

    public ShakeManager(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setShakeSensitivity(float shakeSensitivity) {
        this.shakeSensitivity = shakeSensitivity;
    }

    public void setShakeAmplitude(float shakeAmplitude) {
        this.shakeAmplitude = shakeAmplitude;
    }

    public void setShakeThreshold(float shakeThreshold) {
        this.shakeThreshold = shakeThreshold;
    }

    public void setShakeDuration(long shakeDuration) {
        this.shakeDuration = shakeDuration;
    }

    public void setShakeOffset(float shakeOffset) {
        this.shakeOffset = shakeOffset;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public void setShakeDetector(ShakeDetector shakeDetector) {
        this.shakeDetector = shakeDetector;
    }

    public void start() {
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (!started && sensor != null) {
            // started stays false if registration fails, so a later start tries again.
            started = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (started) {
            // sensorManager is non-null here, since started only becomes true after registering
            // through it.
            sensorManager.unregisterListener(this);
            started = false;
        }
        swings.clear();
    }

    public double getSensorX() {
        return sensorX;
    }

    public double getSensorY() {
        return sensorY;
    }

    public double getSensorZ() {
        return sensorZ;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        sensorX = event.values[0];
        sensorY = event.values[1];
        sensorZ = event.values[2];
        // Magnitude minus gravity: a phone at rest reads about 9.8 and gives about 0, and the abs
        // checks below count sharp drops toward free fall like pushes.
        double force = Math.sqrt(sensorX * sensorX + sensorY * sensorY + sensorZ * sensorZ) - SensorManager.GRAVITY_EARTH;
        // SensorEvent timestamps are in nanoseconds; dividing by 1,000,000 gives ms to match
        // shakeDuration.
        long now = event.timestamp / 1000000L;
        // Old swings leave before the new reading is judged, so the window slides even on readings
        // too weak to count.
        while (!swings.isEmpty() && swings.getFirst()[0] < now - shakeDuration) {
            swings.removeFirst();
        }
        if (Math.abs(force) < shakeSensitivity) {
            return;
        }
        swings.add(new double[]{now, Math.abs(force)});
        double strongest = 0;
        for (double[] swing : swings) {
            strongest = Math.max(strongest, swing[1]);
        }
        // e.g. sensitivity 11, threshold 3, amplitude 15: swings of 12, 13 and 16 within the
        // window fire; 12, 13 and 14 do not, as none reaches 15.
        if (swings.size() >= shakeThreshold && strongest >= shakeAmplitude) {
            // Cleared before notifying so the same swings cannot trigger a second shake.
            swings.clear();
            if (shakeDetector != null) {
                shakeDetector.onShake(sensorX, sensorY);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
