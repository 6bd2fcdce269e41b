/*
 * A mutable record of one ad click, which callers fill field by field before passing it on. All
 * fields are public, and each setter assigns one field and returns the same object, so calls
 * chain, e.g. create(...).setView(v).setAdId(id). create sets the raw and view coordinates, the
 * click flag and the source. Every other field keeps its Java default (0, 0.0, false or null)
 * until it is set.
 */
package com.vivo.mobilead.model;

import android.view.View;

import com.vivo.mobilead.model.click.ClickSource;

public class AdClickEvent {
    public int rawX;
    public int rawY;
    public int x;
    public int y;
    public boolean clickFlag;
    public ClickSource clickSource;
    /**
     * The event holds the View and the BackUrlInfo by reference, so the View stays reachable for
     * as long as the event is kept.
     */
    public View view;
    /**
     * Int fields such as jumpResult, clickResult and area read 0 until set, so a stored 0 cannot
     * be told apart from a value that was never set.
     */
    public int jumpResult;
    public int area;
    public double primaryMetric;
    public double secondaryMetric;
    public int clickScene;
    public int clickMode;
    public int itemIndex;
    /**
     * downX/downY and upX/upY are plain ints with their own setters; nothing here ties them to
     * rawX/rawY or to x/y.
     */
    public int downX;
    public int downY;
    public int upX;
    public int upY;
    public boolean interacted;
    public int actionType;
    /**
     * interactX/interactY, extraX/extraY and the two metrics are doubles stored exactly as given,
     * with no rounding or range check.
     */
    public double interactX;
    public double interactY;
    public boolean autoDownload;
    public int clickResult;
    public String requestId;
    public String adId;
    public int scene;
    public double extraX;
    public double extraY;
    public int buttonType;
    public BackUrlInfo backUrlInfo;
    public int sourceType;
    public boolean primaryButton;
    /**
     * triggerType is the only field with no setter, so it can be set only by writing the field
     * directly.
     */
    public int triggerType;

    /**
     * The six arguments go to their fields in order; for example, create(10, 20, 3, 4, true, src)
     * gives rawX 10, rawY 20, x 3, y 4, clickFlag true and clickSource src.
     */
    public static AdClickEvent create(int rawX, int rawY, int x, int y, boolean clickFlag, ClickSource source) {
        return new AdClickEvent().setRawX(rawX).setRawY(rawY).setX(x).setY(y).setClickFlag(clickFlag).setClickSource(source);
    }

    public AdClickEvent setRawX(int rawX) {
        this.rawX = rawX;
        return this;
    }

    public AdClickEvent setRawY(int rawY) {
        this.rawY = rawY;
        return this;
    }

    public AdClickEvent setX(int x) {
        this.x = x;
        return this;
    }

    public AdClickEvent setY(int y) {
        this.y = y;
        return this;
    }

    public AdClickEvent setClickFlag(boolean clickFlag) {
        this.clickFlag = clickFlag;
        return this;
    }

    public AdClickEvent setClickSource(ClickSource clickSource) {
        this.clickSource = clickSource;
        return this;
    }

    public AdClickEvent setView(View view) {
        this.view = view;
        return this;
    }

    public AdClickEvent setJumpResult(int jumpResult) {
        this.jumpResult = jumpResult;
        return this;
    }

    public AdClickEvent setArea(int area) {
        this.area = area;
        return this;
    }

    public AdClickEvent setPrimaryMetric(double primaryMetric) {
        this.primaryMetric = primaryMetric;
        return this;
    }

    public AdClickEvent setSecondaryMetric(double secondaryMetric) {
        this.secondaryMetric = secondaryMetric;
        return this;
    }

    public AdClickEvent setClickScene(int clickScene) {
        this.clickScene = clickScene;
        return this;
    }

    public AdClickEvent setClickMode(int clickMode) {
        this.clickMode = clickMode;
        return this;
    }

    public AdClickEvent setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
        return this;
    }

    public AdClickEvent setDownX(int downX) {
        this.downX = downX;
        return this;
    }

    public AdClickEvent setDownY(int downY) {
        this.downY = downY;
        return this;
    }

    public AdClickEvent setUpX(int upX) {
        this.upX = upX;
        return this;
    }

    public AdClickEvent setUpY(int upY) {
        this.upY = upY;
        return this;
    }

    public AdClickEvent setInteracted(boolean interacted) {
        this.interacted = interacted;
        return this;
    }

    public AdClickEvent setActionType(int actionType) {
        this.actionType = actionType;
        return this;
    }

    public AdClickEvent setInteractX(double interactX) {
        this.interactX = interactX;
        return this;
    }

    public AdClickEvent setInteractY(double interactY) {
        this.interactY = interactY;
        return this;
    }

    public AdClickEvent setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
        return this;
    }

    public AdClickEvent setClickResult(int clickResult) {
        this.clickResult = clickResult;
        return this;
    }

    public AdClickEvent setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public AdClickEvent setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public AdClickEvent setScene(int scene) {
        this.scene = scene;
        return this;
    }

    public AdClickEvent setExtraX(double extraX) {
        this.extraX = extraX;
        return this;
    }

    public AdClickEvent setExtraY(double extraY) {
        this.extraY = extraY;
        return this;
    }

    public AdClickEvent setButtonType(int buttonType) {
        this.buttonType = buttonType;
        return this;
    }

    public AdClickEvent setBackUrlInfo(BackUrlInfo backUrlInfo) {
        this.backUrlInfo = backUrlInfo;
        return this;
    }

    public AdClickEvent setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public AdClickEvent setPrimaryButton(boolean primaryButton) {
        this.primaryButton = primaryButton;
        return this;
    }
}
