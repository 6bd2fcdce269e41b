/*
 * Style values for a template animation part. Only the distance threshold comes from JSON and is
 * fixed at construction. Scale, the shake tuning values and the durations start at Java's default
 * zero and are set afterwards through setters. The no-argument constructor therefore gives a style
 * whose values all come from an empty JSON object or those defaults.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class AdStyle {
    private final float distanceThreshold;
    private float scaleFactor;
    private float shakeAmplitude;
    private float shakeSensitivity;
    private float shakeOffset;
    private float shakeThreshold;
    private float shakeOffsetYPart;
    private long startDuration;
    private long endDuration;
    private long shakeDuration;

    // The style of a template's animation part
    public AdStyle() {
        this(new JSONObject());
    }

    /**
     * Only distanceThreshold is read here; other keys in the JSON are ignored, and the shake and
     * scale values must be set by the caller.
     */
    public AdStyle(JSONObject json) {
        distanceThreshold = JsonParserUtil.getFloat("distanceThreshold", json);
    }

    // In dp
    public float getDistanceThreshold() {
        return distanceThreshold;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public float getShakeAmplitude() {
        return shakeAmplitude;
    }

    public void setShakeAmplitude(float shakeAmplitude) {
        this.shakeAmplitude = shakeAmplitude;
    }

    public float getShakeSensitivity() {
        return shakeSensitivity;
    }

    public void setShakeSensitivity(float shakeSensitivity) {
        this.shakeSensitivity = shakeSensitivity;
    }

    public float getShakeOffset() {
        return shakeOffset;
    }

    public void setShakeOffset(float shakeOffset) {
        this.shakeOffset = shakeOffset;
    }

    public float getShakeThreshold() {
        return shakeThreshold;
    }

    public void setShakeThreshold(float shakeThreshold) {
        this.shakeThreshold = shakeThreshold;
    }

    public float getShakeOffsetYPart() {
        return shakeOffsetYPart;
    }

    public void setShakeOffsetYPart(float shakeOffsetYPart) {
        this.shakeOffsetYPart = shakeOffsetYPart;
    }

    public void setStartDuration(long startDuration) {
        this.startDuration = startDuration;
    }

    public void setEndDuration(long endDuration) {
        this.endDuration = endDuration;
    }

    /**
     * Zero until setShakeDuration is called, however the style was built.
     */
    public long getShakeDuration() {
        return shakeDuration;
    }

    public void setShakeDuration(long shakeDuration) {
        this.shakeDuration = shakeDuration;
    }
}
