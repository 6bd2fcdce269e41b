/*
 * Drives timed float layers for an ad, using a per-scene queue of FloatLayerConfig taken from the
 * AdModel in setData. Callers advance a scene by calling prepareView with a tick. The head config
 * becomes a FloatLayer once its start time is reached, and the host view is hidden while it shows.
 * When the end time passes, the layer is reported, reset and dequeued. For the ending scene (2),
 * startScheduledShow runs a one-thread scheduler that posts a tick to the main thread every second
 * and adds each new layer to the ending card. The shown flag, set by startDisplay, makes
 * prepareView stop the scheduler instead of showing layers, and every report goes through
 * FloatLayerListener.
 */
package com.vivo.mobilead.unified.base.view.floatlayer;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.vivo.ad.ending.card.EndingCard;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.FloatLayerConfig;
import com.vivo.ad.view.LottieAnimView;
import com.vivo.mobilead.unified.base.callback.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.view.render.AdRenderer;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FloatLayerView extends FrameLayout {
    /**
     * Layout of the most recently created layer; reset does not clear it.
     */
    private RelativeLayout currentFloatLayer;
    /**
     * Scene of the last prepareView call; finishAndReport and the focus handler act on it.
     */
    private int scene;
    private boolean shown;
    /**
     * True from a layer's start tick until reset, which happens on expiry, release or finish.
     */
    private boolean layerShowing;
    private FloatLayerConfig floatLayerConfig;
    private FloatLayer trajectory;
    /**
     * Set only when the starting config is the last one queued, so the host view is made visible
     * again once that queue runs out.
     */
    private boolean viewHidden;
    private View view;
    /**
     * Layers created since the last count reset, passed to onEvent when each layer first draws.
     */
    private int showCount;
    private AdRenderer renderer;
    private ADWidgetClickListener callback;
    private AdModel adModel;
    /**
     * Scene number mapped to its ordered configs; the head is the current one, and entries are
     * removed in place as they expire or prove invalid.
     */
    private LinkedHashMap<Integer, LinkedList<FloatLayerConfig>> scheduleMap;
    private Handler handler;
    /**
     * Seconds elapsed in the ending schedule, used as the tick for scene 2.
     */
    private int endingTick;
    private FloatLayerListener listener;
    private ScheduledExecutorService scheduler;


    public FloatLayerView(Context context) {
        super(context);
    }

    /**
     * In the ending scene, losing window focus ends any showing layer and discards the rest of
     * that scene's queue.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (this.scene == 2) {
            if (!hasWindowFocus) {
                this.finishAndReport();
            }
        }
    }

    /**
     * Ends the current layer but leaves the queue and showCount alone, so the next prepareView
     * call picks up the new head.
     */
    private void reset() {
        if (this.trajectory != null) {
            this.trajectory.release();
            this.trajectory = null;
        }

        if (this.listener != null) {
            this.listener.onSceneReset(this.scene);
        }

        this.layerShowing = false;
        this.floatLayerConfig = null;
    }

    /**
     * Pauses a Lottie host view when a layer starts while more configs remain queued.
     */
    private void refreshView() {
        if (this.view instanceof LottieAnimView) {
            ((LottieAnimView) this.view).pauseAnimation();
        }

    }

    /**
     * shutdownNow interrupts the tick task, and nulling the field lets startScheduledShow create a
     * fresh executor.
     */
    private void stopScheduler() {
        if (this.scheduler != null) {
            this.scheduler.shutdownNow();
            this.scheduler = null;
        }

    }

    /**
     * A null or empty schedule keeps any map set by an earlier call.
     */
    public void setData(AdModel adModel, AdRenderer renderer, ADWidgetClickListener callback, FloatLayerListener listener) {
        this.adModel = adModel;
        LinkedHashMap<Integer, LinkedList<FloatLayerConfig>> scheduleMap = adModel.getFloatLayerSchedule();
        if (scheduleMap != null && scheduleMap.size() > 0) {
            this.scheduleMap = scheduleMap;
        }

        this.renderer = renderer;
        this.callback = callback;
        this.listener = listener;
    }

    public void release() {
        this.reset();
        this.stopScheduler();
    }

    /**
     * Acts only while a layer is showing in the current scene with a non-empty queue; clearing the
     * whole queue stops any later config of that scene from appearing. shown is cleared in every
     * case, so ticks resume.
     */
    public void finishAndReport() {
        this.shown = false;
        LinkedHashMap<Integer, LinkedList<FloatLayerConfig>> scheduleMap = this.scheduleMap;
        if (scheduleMap != null) {
            LinkedList<FloatLayerConfig> floatLayerConfigs = scheduleMap.get(this.scene);
            if (floatLayerConfigs != null && floatLayerConfigs.size() > 0) {
                if (this.layerShowing) {
                    floatLayerConfigs.clear();
                    String reportType = StringDecoder.decode(new byte[]{99}, 81);
                    String materialUid = this.floatLayerConfig != null ? this.floatLayerConfig.getMaterialUid() : "";
                    this.report(reportType, materialUid);
                    this.release();
                }
            }
        }
    }

    /**
     * Setting shown makes every later prepareView call stop the scheduler and return null. The
     * host view is restored before release clears layerShowing, because the check above depends on
     * it.
     */
    public void startDisplay() {
        this.showCount = 0;
        this.shown = true;
        if (this.layerShowing && this.viewHidden && this.view != null) {
            this.view.setVisibility(View.VISIBLE);
            this.viewHidden = false;
        }

        String reportType = StringDecryptor.decrypt2(new byte[]{}, 55);
        String materialUid = this.floatLayerConfig != null ? this.floatLayerConfig.getMaterialUid() : "";
        this.report(reportType, materialUid);
        this.release();
    }

    private void report(String reportType, String materialUid) {
        if (this.listener != null) {
            this.listener.onReport(reportType, materialUid);
        }

    }

    /**
     * Advances the float layer schedule of the given scene to the current tick and returns a newly
     * created layer when one starts, otherwise null.
     */
    public View prepareView(long currentTick, int scene, View view) {
        // The host view is stored even when the call does nothing else, so startDisplay can
        // restore it later.
        this.view = view;
        if (!this.shown) {
            this.scene = scene;
            LinkedList<FloatLayerConfig> floatLayerConfigs = this.scheduleMap == null ? null : this.scheduleMap.get(scene);
            if (floatLayerConfigs != null) {
                int size = floatLayerConfigs.size();
                if (this.layerShowing) {
                    // The expiry check is strict: with an end time of 5, tick 5 still shows the
                    // layer and tick 6 ends it.
                    if (this.floatLayerConfig != null && this.floatLayerConfig.getEndTime() < currentTick) {
                        String materialUID = this.floatLayerConfig.getMaterialUid();
                        String reportType = StringDecryptor.decrypt2(new byte[]{}, 157);
                        this.report(reportType, materialUID);
                        this.reset();
                        // reset has already nulled floatLayerConfig, so dropping the head here
                        // lets the next call cache the next config.
                        floatLayerConfigs.remove(0);
                        this.shown = false;
                    }

                    // Reached only in a call that began with a layer showing, so the queue
                    // emptying is noticed on the same tick as the last expiry.
                    if (floatLayerConfigs.size() == 0) {
                        if (this.viewHidden && view != null) {
                            view.setVisibility(View.VISIBLE);
                        }

                        this.stopScheduler();
                        this.showCount = 0;
                    }
                } else if (size > 0) {
                    // The head config is cached across ticks until it starts, is dropped or
                    // expires.
                    if (this.floatLayerConfig == null) {
                        this.floatLayerConfig = floatLayerConfigs.get(0);
                        if (this.floatLayerConfig == null) {
                            return null;
                        }
                    }

                    // An invalid head is dropped without checking the next one, so at most one
                    // config is discarded per tick.
                    if (!this.floatLayerConfig.isValid()) {
                        floatLayerConfigs.remove(0);
                        this.floatLayerConfig = null;
                        return null;
                    }

                    // Example: a start time of 3 shows the layer at tick 3 or at the first tick
                    // after it.
                    if (this.floatLayerConfig.getStartTime() <= currentTick) {
                        this.layerShowing = true;
                        if (size > 1) {
                            this.refreshView();
                        } else {
                            this.viewHidden = true;
                        }

                        if (view != null) {
                            view.setVisibility(View.GONE);
                        }

                        this.trajectory = new FloatLayer(this.getContext(), this.adModel, DisplayUtils.getScreenWidth(this.getContext()), this.callback, this.floatLayerConfig, this.renderer);
                        ++this.showCount;
                        if (this.trajectory.getLayout() != null) {
                            this.currentFloatLayer = this.trajectory.getLayout();
                            // The listener removes itself on the first pre-draw, so onEvent fires
                            // once per layer at its first draw; returning true lets that draw go
                            // ahead.
                            this.currentFloatLayer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {
                                    FloatLayerView.this.currentFloatLayer.getViewTreeObserver().removeOnPreDrawListener(this);
                                    if (FloatLayerView.this.listener != null) {
                                        FloatLayerView.this.listener.onEvent(FloatLayerView.this.showCount, FloatLayerView.this.floatLayerConfig.getLayerType(), FloatLayerView.this.floatLayerConfig.getMaterialUid());
                                    }

                                    return true;
                                }
                            });
                            // The returned layout is not attached here; the caller must add it to
                            // a view hierarchy.
                            return this.currentFloatLayer;
                        }
                    }
                } else if (this.scene == 2) {
                    this.stopScheduler();
                }
            }
        } else {
            this.stopScheduler();
        }

        return null;
    }

    /**
     * Ticks the ending scene once per second on the main thread and adds each new float layer to the ending card.
     */
    public void startScheduledShow(final EndingCard endingCard) {
        // Runs only when scene 2 has configs. finishAndReport first ends whatever the previous
        // scene was showing and clears shown so the ticks can act.
        if (this.scheduleMap != null) {
            LinkedList<FloatLayerConfig> floatLayerConfigs = this.scheduleMap.get(2);
            if (floatLayerConfigs != null && floatLayerConfigs.size() > 0) {
                this.finishAndReport();
                this.endingTick = 0;
                this.showCount = 0;
                if (this.handler == null) {
                    this.handler = new Handler(Looper.getMainLooper());
                }

                // The fixed-rate task starts at once and repeats every second. It runs on a
                // background thread and posts to the main-thread handler because prepareView
                // changes views.
                this.scheduler = Executors.newScheduledThreadPool(1);
                this.scheduler.scheduleAtFixedRate(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        FloatLayerView.this.handler.post(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                // The post-increment gives ticks 0, 1, 2 and so on, so a start
                                // time of 0 shows on the first run.
                                View floatLayer = FloatLayerView.this.prepareView(FloatLayerView.this.endingTick++, 2, null);
                                if (floatLayer != null && endingCard != null) {
                                    View endingView = endingCard.getView();
                                    // A new layer is attached only when the ending card's view is
                                    // a ViewGroup, and the card is refreshed afterwards.
                                    if (endingView instanceof ViewGroup) {
                                        ((ViewGroup) endingView).addView(floatLayer);
                                        endingCard.refresh();
                                    }
                                }

                            }
                        });
                    }
                }, 0L, 1L, TimeUnit.SECONDS);
            }
        }
    }

    /**
     * Angle, distance and speed come from the live FloatLayer and are 0.0 when none exists.
     */
    public double getAngle() {
        return this.trajectory != null ? this.trajectory.getAngle() : 0.0D;
    }

    public RelativeLayout getCurrentFloatLayer() {
        return this.currentFloatLayer;
    }

    public double getDistance() {
        return this.trajectory != null ? this.trajectory.getDistance() : 0.0D;
    }

    public FloatLayerConfig getFloatLayerConfigInfo() {
        return this.floatLayerConfig;
    }

    public double getSpeed() {
        return this.trajectory != null ? this.trajectory.getSpeed() : 0.0D;
    }

    /**
     * Same scene number that startScheduledShow, the focus handler and prepareView treat as the
     * ending scene.
     */
    public static int getFloatlayerEndingScene() {
        return 2;
    }

    /**
     * Callbacks for a scene reset, a layer's first draw (with its show count, type and uid) and
     * string-typed reports tied to a material uid.
     */
    public interface FloatLayerListener {
        void onSceneReset(int scene);

        void onEvent(int showCount, int layerType, String materialUid);

        void onReport(String reportType, String materialUid);

    }
}
