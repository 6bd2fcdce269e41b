/*
 * Wraps a Lottie animation view as a virtual-view widget. The setAttribute overloads collect its
 * settings: interaction type, resource URL, durations, shake tuning values and a material
 * rectangle. onParseValueFinished must run before bindAd, because it turns those fields into an
 * AdInfo2 model with an AdStyle. It also starts a one-time background prefetch of the resource
 * and, for shake types, creates the ShakeManager that bindAd later wires to a ShakeDetector.
 * bindAd loads the cached animation and installs a touch listener that turns slides and taps into
 * AdActionListener callbacks. For click types it also attaches a TouchHelper to the parent view,
 * and the listener reads this shared state back through the static accessors.
 */
package com.vivo.mobilead.unified.base.touch.lottie;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdInfo2;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdStyle;
import com.vivo.ad.view.LottieAnimView;
import com.vivo.ad.view.ShakeDetector;
import com.vivo.ad.view.ShakeManager;
import com.vivo.advv.TextUtils;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.lottie.TextDelegate;
import com.vivo.mobilead.request.HttpRequestTask;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.request.ResourceDownloadTask;
import com.vivo.mobilead.unified.base.template.AdActionListener;
import com.vivo.mobilead.unified.base.vaf.TouchHelper;
import com.vivo.mobilead.unified.base.vaf.util.VafUtils;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * Widget whose native view is a LottieAnimView; all configuration arrives as attributes before
 * binding.
 */
public class LottieAdView extends NativeViewBase {
    /**
     * String ids of the attribute names, resolved once in the constructor; every setAttribute
     * overload compares incoming keys against these.
     */
    private int typeAttrId;
    private int urlAttrId;
    private int startDurationAttrId;
    private int endDurationAttrId;
    private int sensitivityAttrId;
    private int amplitudeAttrId;
    private int offsetAttrId;
    private int materialAttrId;
    private int offsetYAttrId;
    private int thresholdAttrId;

    /**
     * The animation view, which is also the base class's native view; playback, touch handling and
     * shake wiring all go through it.
     */
    private LottieAnimView animationView;
    /**
     * Built in onParseValueFinished and null before that, so bindAd and the prefetch task depend
     * on parsing having finished.
     */
    private AdInfo2 adModel;
    private AdMaterial adMaterial;
    /**
     * Stays -1 until the int overload of setAttribute sets it; the type checks below hand it to
     * AdInfo2.
     */
    private int interactType = -1;
    /**
     * Defaults used when the layout sets no value; startDuration also serves as the shake duration
     * in the style.
     */
    private long startDuration = 500;
    private long endDuration = 500;
    private float shakeSensitivity = 10.0F;
    private float shakeAmplitude = 15.0F;
    /**
     * Stored in pixels: the float overload converts from dp, the PX overload takes it as is, and
     * the RP overloads convert with rp2px.
     */
    private float shakeOffset = 10f;
    private float shakeThresHold = 5.0F;
    private float shakeOffsetYPart = 5.0F;

    private String resourceUrl;

    private TouchHelper clickHelper;
    private ShakeManager shakeManager;
    private AdActionListener actionListener;
    /**
     * Guards the resource prefetch so it starts at most once per view, even if parsing finishes
     * more than once.
     */
    private boolean hasBound;

    public LottieAdView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);

        animationView = new LottieAnimView(context.forViewConstruction());
        // Handing the animation view to __mNative lets the base class measure, lay out and show it
        // as this widget's view.
        __mNative = animationView;

        StringLoader stringLoader = context.getStringLoader();

        // Each id comes from the context's StringLoader, so keys match only if the layout uses the
        // same loader.
        typeAttrId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 149), false);
        urlAttrId = stringLoader.getStringId(StringDecryptor.decode(new byte[]{}, 228), false);
        startDurationAttrId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 161), false);
        endDurationAttrId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 246), false);
        sensitivityAttrId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 68), false);
        amplitudeAttrId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 89), false);
        offsetAttrId = stringLoader.getStringId(StringDecryptor.decode(new byte[]{}, 251), false);
        materialAttrId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 151), false);
        thresholdAttrId = stringLoader.getStringId(StringDecryptor.decode(new byte[]{}, 120), false);
        offsetYAttrId = stringLoader.getStringId(StringDecryptor.decode(new byte[]{}, 108), false);
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public boolean isShakeType() {
        return AdInfo2.isShakeType(interactType);
    }


    public boolean isDownloadType() {
        return AdInfo2.isDownloadType(interactType);
    }

    public boolean isClickType() {
        return AdInfo2.isClickType(interactType);
    }

    /**
     * pause, stop and replay only forward to the animation view; replay resumes from the paused
     * frame instead of restarting.
     */
    public void pause() {
        animationView.pauseAnimation();
    }

    public void stop() {
        animationView.stop();
    }

    public void replay() {
        animationView.resumeAnimation();
    }

    /**
     * Runs after all attributes are applied. It packs the collected fields into a new AdInfo2 and
     * AdStyle, starts the prefetch, sets the animation type and, for shake types, configures a
     * ShakeManager from the style.
     */
    @Override
    public void onParseValueFinished(float factor) {
        super.onParseValueFinished(factor);

        AdInfo2 model = new AdInfo2();
        model.setInteractType(interactType);
        model.setResourceUrl(resourceUrl);
        AdMaterial material = adMaterial;
        if (material != null) {
            // The material is scaled by mScaleFactor before it is attached to the model; the same
            // object stays in adMaterial for the touch bounds check.
            material.scale(mScaleFactor);
            model.setMaterial(material);
        }
        AdStyle style = new AdStyle();
        style.setScaleFactor(mScaleFactor);
        style.setShakeAmplitude(shakeAmplitude);
        style.setStartDuration(startDuration);
        style.setShakeSensitivity(shakeSensitivity);
        style.setEndDuration(endDuration);
        // Shake duration deliberately takes startDuration; endDuration is stored in the style but
        // not passed to the ShakeManager.
        style.setShakeDuration(startDuration);
        style.setShakeOffset(shakeOffset);
        style.setShakeThreshold(shakeThresHold);
        style.setShakeOffsetYPart(shakeOffsetYPart);
        model.setStyle(style);

        // Published to the field before the prefetch is queued, so the background task sees the
        // finished model.
        adModel = model;

        if (!hasBound) {
            hasBound = true;

            // Prefetch the animation resource if it is not cached yet
            TaskExecutor.execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // The task reads the model through the accessor when it runs, so it uses
                    // whatever model is current at that moment.
                    AdInfo2 inf = getAdModel(LottieAdView.this);
                    if (inf == null) {
                        return;
                    }
                    String url = inf.getResourceUrl();
                    boolean needsDownload = false;
                    if (inf != null) {
                        if (!TextUtils.isEmpty(url)) {
                            // Downloads only when the URL is non-empty and ResourceCache has no
                            // text entry for it; an empty or cached URL skips the network
                            // entirely.
                            needsDownload = !ResourceCache.getInstance().hasTextEntry(url);
                        }
                    }
                    if (needsDownload) {
                        ResourceDownloadTask task = new ResourceDownloadTask(url, null);
                        HttpRequestTask httpTask = new HttpRequestTask(task);
                        // A RequestException is swallowed, leaving the resource uncached; bindAd
                        // still asks the cache for a path afterwards.
                        try {
                            httpTask.execute();
                        } catch (RequestException e) {
                        }
                    }
                }
            });
        }

        animationView.setType(model.getInteractType());

        // A shake manager exists only for shake types; startShake, stopShake and the sensor
        // getters treat a null manager as a no-op or zero.
        if (isShakeType()) {
            shakeManager = new ShakeManager(mContext.forViewConstruction());
            shakeManager.setShakeOffset(style.getShakeOffset());
            shakeManager.setScaleFactor(style.getScaleFactor());
            shakeManager.setShakeSensitivity(style.getShakeSensitivity());
            shakeManager.setShakeAmplitude(style.getShakeAmplitude());
            shakeManager.setShakeThreshold(style.getShakeThreshold());
            shakeManager.setShakeDuration(style.getShakeDuration());

            animationView.setShakeManager(shakeManager);
        }
    }

    /**
     * Static accessors give the anonymous touch listener in bindAd access to this widget's private
     * state.
     */
    public static AdInfo2 getAdModel(LottieAdView animAdView) {
        return animAdView.adModel;
    }

    public static int getInteractType(LottieAdView animAdView) {
        return animAdView.getInteractType();
    }

    public static TouchHelper getClickHelper(LottieAdView animAdView) {
        return animAdView.clickHelper;
    }

    public static AdActionListener getActionListener(LottieAdView animAdView) {
        return animAdView.actionListener;
    }

    public static AdMaterial getAdMaterial(LottieAdView animAdView) {
        return animAdView.adMaterial;
    }

    /**
     * Handles string values. When Utils.isEL says a value is an expression, it is stored in
     * mViewCache for later evaluation; tag 0 is used for keys the int overload handles, 1 for keys
     * the float overload handles, and 2 for the URL. Literal strings are kept only for the URL and
     * the material; for other keys they are accepted but ignored. Unknown keys return the base
     * result.
     */
    @Override
    public boolean setAttribute(int key, String value) {
        boolean retValue = super.setAttribute(key, value);
        if (!retValue) {
            if (key == typeAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, typeAttrId, value, 0);
                }
            } else if (key == urlAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, urlAttrId, value, 2);
                } else {
                    resourceUrl = value;
                }
            } else if (key == startDurationAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, startDurationAttrId, value, 0);
                }
            } else if (key == endDurationAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, endDurationAttrId, value, 0);
                }
            } else if (key == sensitivityAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, sensitivityAttrId, value, 1);
                }
            } else if (key == amplitudeAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, amplitudeAttrId, value, 1);
                }
            } else if (key == materialAttrId) {
                // The material rectangle is parsed immediately, and this branch returns retValue,
                // which is false here, unlike the other recognised keys.
                adMaterial = loadMaterial(value);
                return retValue;
            } else if (key == thresholdAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, thresholdAttrId, value, 1);
                }
            } else if (key == this.offsetYAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, offsetYAttrId, value, 1);
                }
            } else {
                return retValue;
            }
            retValue = true;
        }
        return retValue;
    }

    /**
     * Takes the int form of the interaction type and the two durations; the durations are widened
     * to long milliseconds-style fields.
     */
    @Override
    public boolean setAttribute(int key, int value) {

        boolean retVal = super.setAttribute(key, value);
        if (!retVal) {

            if (key == typeAttrId) {
                interactType = value;
            } else if (key == startDurationAttrId) {
                startDuration = (long) value;
            } else if (key == endDurationAttrId) {
                endDuration = (long) value;
            } else {
                return retVal;
            }
            retVal = true;
        }

        return retVal;
    }

    private int getInteractType() {
        return interactType;
    }

    public void setActionListener(AdActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Starts shake detection only if onParseValueFinished created a manager; the return value is
     * always 0.
     */
    public int startShake() {
        if (shakeManager != null) {
            shakeManager.start();
        }

        return 0;
    }

    /**
     * Sensor readings are 0 when no shake manager exists, as for non-shake types.
     */
    public double getSensorX() {
        return shakeManager == null ? 0 : shakeManager.getSensorX();
    }

    public double getSensorY() {
        return shakeManager == null ? 0 : shakeManager.getSensorY();
    }

    public double getSensorZ() {
        return shakeManager == null ? 0 : shakeManager.getSensorZ();
    }

    /**
     * Returns 0 until bindAd has created a click helper, which happens only for click types with a
     * parent.
     */
    public double getClickRatio() {
        return clickHelper != null ? clickHelper.getClickRatio() : 0;
    }

    public int stopShake() {
        if (shakeManager != null) {
            shakeManager.stop();
        }

        return 0;
    }

    /**
     * Takes float shake settings: the offset is converted from dp to px, and the other values are
     * stored raw.
     */
    @Override
    public boolean setAttribute(int key, float value) {
        boolean retValue = super.setAttribute(key, value);
        if (!retValue) {
            if (key == sensitivityAttrId) {
                shakeSensitivity = value;
            } else if (key == amplitudeAttrId) {
                shakeAmplitude = value;
            } else if (key == offsetAttrId) {
                shakeOffset = Utils.dp2px(value);
            } else if (key == offsetYAttrId) {
                shakeOffsetYPart = value;
            } else if (key == thresholdAttrId) {
                shakeThresHold = value;
            } else {
                return retValue;
            }
            retValue = true;
        }
        return retValue;
    }

    /**
     * The PX form stores the offset unconverted.
     */
    @Override
    public boolean setPXAttribute(int key, int value) {
        boolean retVal = super.setPXAttribute(key, value);
        if (!retVal) {
            if (key == offsetAttrId) {
                shakeOffset = value;
            } else {
                return retVal;
            }
            retVal = true;
        }
        return retVal;
    }

    /**
     * Both RP overloads convert the offset with rp2px, so any of the offset overloads can set
     * shakeOffset; the last one applied wins.
     */
    @Override
    public boolean setRPAttribute(int key, float value) {
        boolean retValue = super.setRPAttribute(key, value);
        if (!retValue) {
            if (key == offsetAttrId) {
                shakeOffset = rp2px(value);
            } else {
                return retValue;
            }
            retValue = true;
        }
        return retValue;
    }

    @Override
    public boolean setRPAttribute(int key, int value) {
        boolean retValue = super.setRPAttribute(key, value);
        if (!retValue) {
            if (key == offsetAttrId) {
                shakeOffset = rp2px(value);
            } else {
                return retValue;
            }
            retValue = true;
        }
        return retValue;
    }

    /**
     * Turns the attribute string into an AdMaterial through VafUtils.parseRect in this widget's
     * context.
     */
    private AdMaterial loadMaterial(String ss) {
        return VafUtils.parseRect(mContext, ss);
    }

    /**
     * Binds a concrete ad: it loads the animation, sets looping, wires shake and touch handling,
     * and chooses visibility. A null adModel does nothing. Any exception hides both the parent and
     * this view, and the ad is marked rendered only on success.
     */
    public void bindAd(final AdModel adModel, final ViewBase parent) {
        if (adModel == null) {
            return;
        }

        try {
            // Resolves the local path of the resource from ResourceCache; the prefetch in
            // onParseValueFinished is what normally fills this entry.
            String lottiePath = ResourceCache.getInstance().getTextPath(mContext.forViewConstruction(), resourceUrl);
            animationView.loadAnimation(lottiePath, resourceUrl);

            AdInfo2 model = LottieAdView.this.adModel;
            // Interaction type 7 plays the animation once, every other type loops; a null model
            // also loops.
            if (model != null && model.getInteractType() == 7) {
                animationView.loop(false);
            } else {
                animationView.loop(true);
            }

            if (shakeManager != null) {
                // The detector is attached only when a shake manager exists, so it reacts to
                // shakes with this widget and the action listener.
                ShakeDetector detector = new ShakeDetector(mContext.forViewConstruction(), shakeManager, animationView, null, LottieAdView.this, actionListener, false);
                shakeManager.setShakeDetector(detector);
            }

            // A caching TextDelegate is installed on the animation before touch handling is set
            // up.
            TextDelegate delegate = new TextDelegate(animationView);
            animationView.setTextDelegate(delegate);
            delegate.setCacheText(true);

            animationView.setOnTouchListener(new View.OnTouchListener() {

                // Raw screen coordinates of the last ACTION_DOWN, kept across events so ACTION_UP
                // can measure the gesture length.
                public float startX;
                public float startY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Type 5, and type 3 unless the ad's interact mode is 2, return false so the
                    // touch falls through to other handlers.
                    if (getInteractType(LottieAdView.this) == 5 || (getInteractType(LottieAdView.this) == 3 && adModel.getInteractMode() != 2)) {
                        return false;
                    }
                    // On down, the helper's trace is reset and seeded with the start point so each
                    // gesture is judged alone.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        startX = event.getRawX();
                        startY = event.getRawY();

                        if (getClickHelper(LottieAdView.this) != null) {
                            getClickHelper(LottieAdView.this).reset();
                            getClickHelper(LottieAdView.this).addPoint(new Pair<>(startX, startY));
                        }
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        float endX = event.getRawX();
                        float endY = event.getRawY();

                        if (getClickHelper(LottieAdView.this) != null) {
                            getClickHelper(LottieAdView.this).addPoint(new Pair<>(endX, endY));
                        }

                        // A movement longer than 24 px counts as a slide, otherwise as a tap
                        double distanceStartEnd = Math.sqrt(Math.pow((endX - startX), 2) + Math.pow((endY - startY), 2));
                        // The distance uses raw screen coordinates, for example a down at
                        // (100,100) and an up at (115,120) gives sqrt(225+400)=25, which counts as
                        // a slide.
                        if (distanceStartEnd > 24) {
                            // Slides act only for click types and only when the helper judges its
                            // own click ratio valid; the listener receives that ratio along with
                            // raw and local coordinates.
                            if (isClickType()) {
                                if (getClickHelper(LottieAdView.this) != null) {
                                    final double clickRatio = getClickHelper(LottieAdView.this).getClickRatio();
                                    final boolean result = getClickHelper(LottieAdView.this).isValidClick(clickRatio);
                                    if (result) {
                                        int type = -1;
                                        // Interaction types 1 and 2 report gesture type 1; every
                                        // other type reports -1.
                                        if (getInteractType(LottieAdView.this) == 1 || getInteractType(LottieAdView.this) == 2) {
                                            type = 1;
                                        }
                                        if (getActionListener(LottieAdView.this) != null) {
                                            getActionListener(LottieAdView.this).onGestureClick(
                                                    LottieAdView.this, isAutoDL(), VafUtils.readActionParam(LottieAdView.this), type, clickRatio, (int) event.getRawX(), (int) event.getRawY(), (int) event.getX(), (int) event.getY());
                                        }
                                    }
                                }
                            }
                        } else {
                            // Short gestures act only for download types; when a material exists
                            // the tap must fall inside it.
                            if (isDownloadType()) {
                                if (getAdMaterial(LottieAdView.this) != null) {
                                    float downPointX = event.getX();
                                    float downPointY = event.getY();
                                    // Taps outside the material area are ignored
                                    if (downPointY < getAdMaterial(LottieAdView.this).getTop() || downPointY > getComMeasuredHeight()
                                            || downPointY > (getAdMaterial(LottieAdView.this).getHeight()
                                                    + getAdMaterial(LottieAdView.this).getTop())
                                            || downPointX < getAdMaterial(LottieAdView.this).getLeft() || downPointX > getComMeasuredWidth()
                                            || downPointX > (getAdMaterial(LottieAdView.this).getWidth()
                                                    + getAdMaterial(LottieAdView.this).getLeft())) {
                                        // Returning true consumes the ignored tap, so it cannot
                                        // reach another handler.
                                        return true;
                                    }
                                }
                                if (getActionListener(LottieAdView.this) != null) {
                                    getActionListener(LottieAdView.this).onViewClick(
                                            LottieAdView.this, isAutoDL(), VafUtils.readActionParam(LottieAdView.this), (int) event.getRawX(), (int) event.getRawY(), (int) event.getX(), (int) event.getY());
                                }
                            }
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        // Move points are added to the helper's trace so it can compute the click
                        // ratio at ACTION_UP.
                        float moveX = event.getRawX();
                        float moveY = event.getRawY();

                        if (getClickHelper(LottieAdView.this) != null) {
                            getClickHelper(LottieAdView.this).addPoint(new Pair<>(moveX, moveY));
                        }
                    }
                    // Every handled event is consumed, including ones that trigger no callback.
                    return true;
                }
            });

            // Click types attach a TouchHelper to the parent's native view, so slides anywhere on
            // the parent are tracked.
            if (LottieAdView.this.isClickType()) {
                if (parent != null) {
                    View parentView = parent.getNativeView();

                    TouchHelper clickHelper = new TouchHelper(this, parentView, adModel);
                    clickHelper.setAutoDL(isAutoDL());
                    clickHelper.setActionParam(VafUtils.readActionParam(this));
                    clickHelper.setInteractType(interactType);
                    if (model != null) {
                        AdStyle style = model.getStyle();
                        if (style != null) {
                            // The slide offset is the style's Y part times the scale factor, for
                            // example 5 × 2.0 = 10.
                            float times = style.getShakeOffsetYPart() * mScaleFactor;

                            clickHelper.setSlideOffset(times);
                        }
                    }
                    if (parentView != null) {
                        parentView.setOnTouchListener(clickHelper);
                    }
                    clickHelper.setActionListener(actionListener);
                    // Stored so the touch listener and getClickRatio can reach the helper.
                    this.clickHelper = clickHelper;
                } else {
                    // Without a parent there is nothing to attach the helper to, so this view gets
                    // visibility 2.
                    LottieAdView.this.setVisibility(2);
                }
            }

            // For non-click types the parent gets visibility 2 as well.
            if (!isClickType() && parent != null) {
                parent.setVisibility(2);
            }

            // Reached only if nothing above threw, so rendered stays unset on failure.
            adModel.setRendered(true);

        } catch (Exception ex) {
            // Any failure while binding hides the parent (if present) and this view with
            // visibility 2.
            if (parent != null) {
                parent.setVisibility(2);
            }
            LottieAdView.this.setVisibility(2);
        }
    }

    /**
     * IBuilder factory that creates a new widget for the given context and view cache.
     */
    public static class LottieAdViewBuilder implements IBuilder {
        @Override
        public ViewBase build(final VafContext vafContext, final ViewCache viewCache) {
            return new LottieAdView(vafContext, viewCache);
        }
    }
}
