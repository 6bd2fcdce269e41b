/*
 * Runs a rewarded video ad inside a virtual-view template. setData reads the ad's config, finds
 * the named template nodes and registers this view as the template's event processor, and
 * bindEndcardInfo then starts the video. Callbacks on playerListener drive the reward countdown,
 * the stall check, the switch of the countdown and hint views, and the show, play and completion
 * reports. process and the AdActionListener methods turn template actions and clicks into
 * ClickHandler dispatches and ReportSender and MonitorReporter reports. Close requests either
 * pause behind adTemplateView or stop playback and pass to handleDownloadClick, which shows the
 * end card, opens a landing page or finishes the Activity, with shared flags such as
 * rewardVerified, videoFinished, pendingClose, pendingResume and dialogShowing choosing each
 * branch.
 */
package com.vivo.mobilead.unified.base.view.reward;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.vivo.ad.dialog.AppDetailDialog;
import com.vivo.ad.largeimage.DialogCallback;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdVideo;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.DialogItem;
import com.vivo.ad.view.DownloadDialog;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.config.constants.AdConstants;
import com.vivo.mobilead.model.AdClickEvent;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.TemplateHolder;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.model.report.EventType;
import com.vivo.mobilead.nnative.NativeAdTracker;
import com.vivo.mobilead.player.PlayerListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.errors.ErrorMessages;
import com.vivo.mobilead.unified.base.template.AdActionListener;
import com.vivo.mobilead.unified.base.vaf.util.VafUtils;
import com.vivo.mobilead.unified.base.touch.lottie.ActionView;
import com.vivo.mobilead.unified.base.touch.lottie.LottieAdView;
import com.vivo.mobilead.unified.base.touch.lottie.RatingView;
import com.vivo.mobilead.unified.base.template.widget.SwingView;
import com.vivo.mobilead.unified.base.template.widget.TemplateVideoView;
import com.vivo.mobilead.unified.base.view.EndDialog;
import com.vivo.mobilead.unified.base.view.TimedEndDialog;
import com.vivo.mobilead.unified.base.view.infoBarView;
import com.vivo.mobilead.unified.base.view.dialog.BaseAdDialog;
import com.vivo.mobilead.unified.base.view.dialog.callback.DialogClickListener;
import com.vivo.mobilead.unified.base.view.dialog.data.ClickPoint;
import com.vivo.mobilead.unified.base.view.web.AdLayoutHelper;
import com.vivo.mobilead.unified.base.view.web.EndCardListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdFeatureUtil;
import com.vivo.mobilead.util.AdTypeUtils;
import com.vivo.mobilead.util.AppInfoUtils;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.ClickConfigUtil;
import com.vivo.mobilead.util.ClickHandler;
import com.vivo.mobilead.util.ConnectionUtils;
import com.vivo.mobilead.util.ExposureTracker;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.LanguageUtil;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.MonitorReporter;
import com.vivo.mobilead.util.ReportSender;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.ViewUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Implements IEventProcessor so that template actions arrive in process. The player view is given
 * this object as its action listener, so its view, gesture and area clicks arrive in onViewClick,
 * onGestureClick and onAreaClick.
 */
public class RewardVideoView extends BaseRewardView implements IEventProcessor, AdActionListener {

    /**
     * The constructor's context; dialogs and launchLandingPage use it, while paths that need a
     * live Activity check call getContext() instead.
     */
    private Context appContext;
    public AdModel adModel;
    public TemplateVideoView videoView;
    private BaseAdDialog<AdModel> adTemplateView;
    private TemplateHolder adContainer;
    /**
     * Kept as passed in; landscape below is true only when it equals 45, and landscape decides
     * which EndCardListener callbacks act.
     */
    private int orientation;
    public ViewBase closeView;
    public int sourceType;
    /**
     * Resource URL of the player view, set in bindAdParams and sent as the play type in show, play
     * and click reports; it stays null when the template has no player view.
     */
    private String videoSource;
    public String adId;
    public String requestId;
    /**
     * Result of the last ClickHandler.dispatchClickWithCallback in reportAdClick; every later
     * click report sends it as the click result until the next dispatch replaces it.
     */
    public int rewardResult;
    /**
     * Raw screen position of the latest touch seen by dispatchTouchEvent; openLandingPage and
     * onButtonClick use it as the click position.
     */
    private int touchRawX;
    private int touchRawY;
    public BackUrlInfo backUrlInfo;
    public MediaListener mediaListener;
    public UnifiedVivoRewardVideoAdListener rewardVideoAdListener;
    public AdLayoutHelper videoController;
    /**
     * Set from AdFeatureUtil.isEndcardOnly in setData. When true, the jump callback and
     * handleDownloadClick show the end card through pauseOrResumeVideo instead of opening a
     * landing page, and retryOrEndcard may replay instead of closing.
     */
    private boolean endcardOnly = false;
    /**
     * 记录是否静音，true代表静音。 默认不静音
     */
    public boolean muted = false;
    /**
     * Template player node: it is stopped on each end flow, replayed by retryOrEndcard, and its
     * sensor readings are reported on destroy.
     */
    public LottieAdView playerView;
    public SwingView swingView;
    public ActionView adInfoView;

    /**
     * Set by handleDownloadClick; once true, showExitDialog no longer changes the info bar.
     */
    private boolean landingOpened = false;
    private String videoUrl;
    /**
     * The end card's error callback sets endcardReady in portrait, and its load callback sets
     * canSkipEndcard. pauseOrResumeVideo shows the end card close button at once only when it has
     * loaded and no portrait error was seen.
     */
    private boolean endcardReady = false;
    private boolean canSkipEndcard = false;
    /**
     * Every site that sets this checks it first and nothing resets it, so onRewardVerify fires at
     * most once per view. The triggers are zero reward time at start, enough seconds played,
     * completion, or an end card click.
     */
    public volatile boolean rewardVerified = false;
    /**
     * Set by a playback error or once progress passes endcardPercent. While it is false and no
     * error is pending, a non-auto-play close request pauses and shows the dialog instead of
     * ending playback.
     */
    private boolean videoFinished = false;
    /**
     * Taken from flag 3 of the config flags. In this mode a close request closes at once after the
     * reward and otherwise pauses and shows the dialog, whatever the error state.
     */
    public boolean autoPlayMode;
    /**
     * 视频是否播放完成且发放奖励
     */
    public boolean completed;
    /**
     * True after the end card loads; a landscape end card error sets it back to false.
     */
    public boolean clickedEndcard = false;
    /**
     * Show mode from config.getShowMode(), which decides when the show is reported. 0 reports the
     * play and a delayed exposure from the first timer tick with progress, 1 calls
     * reportAdShowOnce from that tick, 2 calls it on the first onVideoStart, and 3 calls it on a
     * pre-draw. bindEndcardInfo forces 0 unless the ad type is 9 with a video URL.
     */
    private int playState;
    /**
     * Mirrors onWindowFocusChanged; onVideoRestart re-prepares at once only when the window has
     * focus.
     */
    private boolean windowFocused;
    /**
     * Set by a playback error. It makes onResume return early and makes a non-auto-play close
     * request skip the dialog.
     */
    private boolean pendingClose;
    private boolean autoJumped;
    /**
     * Set when an error happens offline or a restart arrives without focus. It is cleared either
     * when focus returns and the video is prepared again, or when onResume seeks back to
     * resumeProgress.
     */
    private boolean pendingResume;
    private boolean videoLoadReported;
    /**
     * Last position reported by the video view when a playback error occurred.
     */
    private long resumeProgress;
    /**
     * Defaults until setData copies the config. endcardPercent is the percentage of the video
     * after which the countdown and hint views switch, checkInterval is how many progress
     * callbacks pass between stall checks, and rewardSeconds is the playback time in seconds that
     * earns the reward.
     */
    private int endcardPercent = 80;
    private int checkInterval = 5;
    private int rewardSeconds = 30;
    /**
     * Progress callback counter and the position seen at the previous stall check; onVideoProgress
     * uses both.
     */
    private int progressTicks = 0;
    private long lastCheckPosition = 0L;
    /**
     * Starting countdown value, set on prepare to the smaller of the video length in whole seconds
     * and rewardSeconds.
     */
    private int remainingSeconds = 0;
    /**
     * Template nodes found by name while binding; each stays null when the template lacks it, and
     * the code checks each one for null before use.
     */
    private NativeText titleText;
    private NativeImage iconImage;
    private NativeImage hotspotImage;
    private NativeLine divider;
    private NativeText countdownText;
    private NativeText hintText;
    /**
     * Created by the first startProgressTimer call and shut down later, but never set back to
     * null, so the position poller runs at most once per view.
     */
    private ScheduledExecutorService timerExecutor;
    /**
     * Main-thread handler that shows the end card close button after endcardDelay.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Seconds before the end card close button appears; 0 or less shows it right away.
     */
    private long endcardDelay = 0L;
    /**
     * Gate for process: while it is false every template event is consumed without action.
     * Prepare, error, and the post 500 ms after the near-end point enable it; setData, and falling
     * within 500 ms of the end, disable it.
     */
    private boolean progressEnabled = false;
    /**
     * When false the mute action is ignored; stopPlayback sets it back to true.
     */
    private boolean interactable = true;
    /**
     * 记录页是否显示的
     */
    public boolean dialogShowing;
    /**
     * 是否已经开始播放（收到onVideoStart回调）
     */
    private boolean startReported = false;
    /**
     * manualAction of the last pauseOrResumeVideo call; when true, retryOrEndcard closes the ad
     * instead of replaying.
     */
    private boolean stopped = false;

    private boolean landscape;
    /**
     * Latest position and total from onVideoProgress in milliseconds. They serve as fallbacks once
     * releaseVideoView has cleared videoView.
     */
    public long currentPosition;
    public long videoDuration;
    /**
     * Bar that shows the playing text and the back-press text; stopPlayback hides it.
     */
    private infoBarView infoBarView;
    /**
     * Replaced by a new DownloadDialog on each download dialog action in process.
     */
    private DownloadDialog rewardDialog;

    /**
     * 显示关闭按钮
     */
    private boolean showCloseButton = true;

    /**
     * Exposure start in epoch milliseconds, also stored as a view tag. ExposureTracker uses it as
     * the key for schedule, cancel and markClicked, so those calls only refer to the same entry
     * while it stays unchanged.
     */
    public long startTime = 0L;

    /**
     * Jump callback handed to ClickHandler for clicks. For end-card-only ads, both methods pause
     * the video and show the end card with trigger 1. Otherwise onFinish opens the landing page,
     * and onIntercept handles auto-jump ads itself and returns true, or returns false to leave the
     * click to ClickHandler.
     */
    private ClickHandler.JumpCallback rewardCallback = new ClickHandler.JumpCallback() {
        @Override
        public void onFinish(AdModel ad) {
            if (endcardOnly) {
                pauseOrResumeVideo(false, 1);
            } else {
                launchLandingPage(false, 1);
            }
        }

        @Override
        public boolean onIntercept(AdModel ad) {
            if (endcardOnly) {
                pauseOrResumeVideo(false, 1);
                return true;
            }
            // manualAction false lets launchLandingPage flag the open as after play when an error
            // or completion came first.
            if (ad.isAutoJump()) {
                autoJumped = true;
                launchLandingPage(false, 1);
                return true;
            }
            AppInfo appInfo = ad.getAppInfo();
            if (endcardOnly && appInfo != null && appInfo.getDownloadMode() == 1) {
                pauseOrResumeVideo(false, 1);
                return true;
            }
            if (appInfo != null && appInfo.getDownloadMode() == 1 && ad.isAutoJump()
                    && !JumpUtil.isAppInstalled(appContext, appInfo.getPackageName())) {
                autoJumped = true;
                launchLandingPage(false, 1);
                return true;
            }
            return false;
        }
    };

    /**
     * Every dialog this view opens shares these listeners, so showing one pauses playback and
     * dismissing it resumes playback.
     */
    private DialogInterface.OnShowListener dialogShowListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            onDialogShown();
        }
    };

    private DialogInterface.OnDismissListener dialogDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            onDialogDismissed();
        }
    };

    /**
     * Attached to the video view by bindEndcardInfo; without it no countdown, reward-by-time,
     * stall check or timer-driven show report takes place.
     */
    public PlayerListener playerListener = new PlayerListener() {
        // posted limits the near-end re-enable of progress tracking to one post per listener.
        public boolean posted = false;
        public Runnable checkRunnable = new Runnable() {
            @Override
            public void run() {
                enableProgressTracking();
            }
        };

        // An error counts as both finished and pending close, so onResume stops resuming and a
        // close request goes straight to the end flow. The last position is saved, and when
        // offline the restart waits for focus or onResume.
        @Override
        public void onVideoError(int what, int extra, String message) {
            videoFinished = true;
            pendingClose = true;
            enableProgressTracking();
            showHintOnly();
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(ErrorMessages.parseErrorCodeC(what), message));
            }
            TemplateVideoView lottie = videoView;
            if (lottie != null) {
                resumeProgress = lottie.getLastPosition();
            }
            if (!ConnectionUtils.isConnected(getContext())) {
                pendingResume = true;
            }
            ReportSender.reportVideoError(adModel, 1, requestId, adId);
        }

        // Shows the starting countdown with zero seconds elapsed; for example, a 15700 ms video
        // with rewardSeconds 30 shows 15.
        @Override
        public void onVideoPrepared() {
            updateRemainingSeconds();
            updateCountdown(remainingSeconds, 0L);
            enableProgressTracking();
        }

        @Override
        public void onVideoCompletion() {
            onVideoCompleted();
        }

        @Override
        public void onVideoPause() {
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }

        @Override
        public void onVideoResume() {
            if (mediaListener != null) {
                mediaListener.onVideoPlay();
            }
        }

        // Runs on every start. The playState 0 onAdShow and the START monitor event are limited by
        // startReported to the first start, while reportVideoStart is sent each time.
        @Override
        public void onVideoStart() {
            TemplateVideoView lottie = videoView;
            if (lottie != null) {
                lottie.onPlayStarted();
            }
            if (null != mediaListener) {
                mediaListener.onVideoStart();
                mediaListener.onVideoPlay();
            }
            if (playState == 0 && !startReported && null != rewardVideoAdListener) {
                rewardVideoAdListener.onAdShow();
            }
            // With rewardSeconds 0 the reward is granted at start instead of waiting for the first
            // progress callback.
            if (!rewardVerified && rewardSeconds == 0) {
                rewardVerified = true;
                if (null != rewardVideoAdListener) {
                    rewardVideoAdListener.onRewardVerify();
                }
                showHintOnly();
            }

            ReportSender.reportVideoStart(adModel, requestId, adId, String.valueOf(AdConstants.adType));

            if (!startReported) {
                startReported = true;
                MonitorReporter.reportEvent(adModel, EventType.START, requestId);
            }
            // timerExecutor is null only until the first start, so for playState 2 this reports
            // the show once; startProgressTimer below returns at once on later starts.
            if (playState == 2 && timerExecutor == null) {
                reportAdShowOnce();
            }
            showInfoBar();
            startProgressTimer();
        }

        // A non-zero code prepares the video again now when the window has focus, otherwise on the
        // next focus gain through pendingResume.
        @Override
        public void onVideoRestart(int code) {
            TemplateVideoView lottie = videoView;
            if (lottie != null && code != 0) {
                if (windowFocused) {
                    lottie.prepare();
                } else {
                    pendingResume = true;
                }
            }
        }

        @Override
        public void onVideoProgress(long progress, long total) {
            currentPosition = progress;
            videoDuration = total;
            // Within 500 ms of the end, template events are blocked and then re-enabled 500 ms
            // later, posted only once. For example, total 20000 and progress 19600 leave 400 ms.
            if (total - progress <= 500L) {
                resetProgressEnabled();
                if (!posted) {
                    posted = true;
                    RewardVideoView.this.postDelayed(checkRunnable, 500L);
                }
            }
            // Every checkInterval callbacks the position is compared with the last check, which
            // starts at 0. With 5, callbacks 5 and 10 at 3500 and 4200 ms differ by 700, which is
            // under 1000, so playback stops, error 40221 is sent, the load-failed state is shown
            // and handleDownloadClick runs.
            progressTicks++;
            if (progressTicks % checkInterval == 0) {
                // playback has barely moved since the last check: treat it as stalled
                if (Math.abs(lastCheckPosition - progress) < 1000L) {
                    stopPlayback();
                    if (mediaListener != null) {
                        mediaListener.onVideoError(new VivoAdError(40221,
                                StringDecoder.decode(new byte[]{}, 171)));
                    }
                    TemplateVideoView lottie = videoView;
                    if (lottie != null) {
                        lottie.showLoadFailed();
                    }
                    handleDownloadClick(adModel);
                    return;
                }
                lastCheckPosition = progress;
            }
            // The reward is granted once the whole seconds played reach rewardSeconds. With 30,
            // progress 30400 gives 30 and grants it, while 29999 gives 29 and does not.
            if (!rewardVerified && progress / 1000L >= rewardSeconds) {
                rewardVerified = true;
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onRewardVerify();
                }
                showHintOnly();
            }
            // The countdown shows remainingSeconds minus the whole seconds played; 15 and 6200 ms
            // show 9.
            if (!rewardVerified) {
                updateCountdown(remainingSeconds, progress / 1000L);
            }
            // The added 1000 ms moves the switch one second earlier. With total 20000 and
            // endcardPercent 80, 15000 gives exactly 0.8 and does not switch, while 15100 gives
            // 0.805 and does. After the reward only the hint stays; before it the countdown,
            // divider and hint all show.
            if (!videoFinished && (float) (progress + 1000L) / total > endcardPercent / 100.0F) {
                videoFinished = true;
                if (rewardVerified) {
                    showHintOnly();
                } else {
                    showCountdownViews();
                }
            }
        }

        // Reports the load time and video URL once per view; the load time is 0 after the video
        // view has been released.
        @Override
        public void onVideoLoaded() {
            if (!videoLoadReported) {
                videoLoadReported = true;
                TemplateVideoView lottie = videoView;
                long loadTime = lottie == null ? 0L : lottie.getLoadTime();
                ReportSender.reportVideoLoad(adModel, requestId, adId, String.valueOf(AdConstants.adType),
                        loadTime, videoUrl);
            }
        }
    };

    /**
     * The same pause and resume pairing as the dialog listeners, for the DownloadDialog callback
     * type.
     */
    private DialogCallback dialogCallback = new DialogCallback() {
        @Override
        public void dismiss() {
            onDialogDismissed();
        }

        @Override
        public void onShow() {
            onDialogShown();
        }
    };

    /**
     * Removes itself on the first pre-draw, so the playState 3 report runs for that draw only;
     * each attach adds it again.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            if (playState == 3) {
                reportAdShowOnce();
            }
            return true;
        }
    };

    /**
     * Only creates helpers: no template lookup or playback happens until setData, which may also
     * replace the starting EndDialog with a TimedEndDialog.
     */
    public RewardVideoView(Context context, TemplateHolder adContainer, int orientation) {
        super(context);
        this.appContext = context;
        this.adContainer = adContainer;
        this.orientation = orientation;
        landscape = orientation == 45;
        infoBarView = new infoBarView(context);
        adTemplateView = new EndDialog(context);
        videoController = new AdLayoutHelper(context);
    }

    private void resetProgressEnabled() {
        progressEnabled = false;
    }

    /**
     * Notifies onAdShow and stamps startTime on the view tag and on the model as both exposure and
     * show time. It then sends the show report with playState, plus the exposure with the view's
     * location from ViewUtil.getLocation.
     */
    private void reportAdShowOnce() {
        if (null != rewardVideoAdListener) {
            rewardVideoAdListener.onAdShow();
        }
        startTime = System.currentTimeMillis();
        setTag(538120228, startTime);
        adModel.setExposureTime(startTime);
        adModel.setShowTime(startTime);
        ReportSender
                .reportShow(adModel, requestId, adId, String.valueOf(AdConstants.adType), 1,
                        videoSource,
                        playState);
        int[] location = ViewUtil.getLocation(this);
        MonitorReporter.reportExposure(adModel, EventType.SHOW, location[0], location[1], location[2], location[3],
                requestId);
        NativeAdTracker.notifyShow();
    }

    /**
     * Only changes the info bar text, choosing between two fixed strings by whether the hint or
     * the end card is visible; it does nothing once a landing page has been opened.
     */
    public void showExitDialog() {
        if (!landingOpened && getContext() != null) {
            updateInfoBarText(isHintVisible()
                    ? StringDecoder.decode(new byte[]{}, 243)
                    : StringDecoder.decode(new byte[]{}, 140));
        }
    }

    /**
     * Hides the countdown and divider with 2 and shows the hint with 1, the same values
     * hideCloseView and showCloseView use; each node is only touched when its state differs.
     */
    public void showHintOnly() {
        if (countdownText != null && countdownText.getVisibility() != 2) {
            countdownText.setVisibility(2);
        }
        if (divider != null && divider.getVisibility() != 2) {
            divider.setVisibility(2);
        }
        if (hintText != null && hintText.getVisibility() != 1) {
            hintText.setVisibility(1);
        }
    }

    public void showCloseView() {
        if (closeView != null) {
            closeView.setVisibility(1);
        }
    }

    /**
     * Wires the click reasons before showing: 501 closes through closeAd(false), 502 resumes, 503
     * runs onEndcardAction, 504 closes as on back, and 505 runs onEndcardClick. The dialog's own
     * show and dismiss then pause and resume playback through the shared listeners.
     */
    public void showTemplateDialog() {
        adTemplateView.setClickListener(new DialogClickListener() {
            @Override
            public void onClick(int reason, ClickPoint adInfoResult, ClickSource clickSource) {
                AdModel model = adModel;
                switch (reason) {
                    case 501:
                        closeWithoutReward();
                        break;
                    case 502:
                        onResume();
                        break;
                    case 503:
                        if (null != model && adInfoResult != null) {
                            onEndcardAction(adInfoResult.getX(), adInfoResult.getY(), reason,
                                    adModel, clickSource);
                        }
                        break;
                    case 504:
                        if (null != model) {
                            closeAdOnBack();
                        }
                        break;
                    case 505:
                        if (null != model) {
                            onEndcardClick(adInfoResult.getX(), adInfoResult.getY(), reason,
                                    model, clickSource);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        adTemplateView.setOnDismissListener(dialogDismissListener);
        adTemplateView.setOnShowListener(dialogShowListener);
        adTemplateView.show();
    }

    /**
     * Shows the countdown, divider and hint together, used when progress passes endcardPercent
     * before the reward.
     */
    public void showCountdownViews() {
        if (countdownText != null && countdownText.getVisibility() != 1) {
            countdownText.setVisibility(1);
        }
        if (divider != null && divider.getVisibility() != 1) {
            divider.setVisibility(1);
        }
        if (hintText != null && hintText.getVisibility() != 1) {
            hintText.setVisibility(1);
        }
    }

    /**
     * Puts a fixed text on the info bar; onVideoStart calls it on every start.
     */
    public void showInfoBar() {
        if (infoBarView == null) {
            return;
        }
        infoBarView.showText(StringDecryptor.decrypt2(new byte[]{}, 130));
    }

    /**
     * Records the position after normal dispatch, so child handling and the result are unchanged.
     * The stored values follow the latest event of any kind, including moves and ups.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = super.dispatchTouchEvent(ev);
        touchRawX = (int) ev.getRawX();
        touchRawY = (int) ev.getRawY();
        return result;
    }

    /**
     * The pre-draw listener is added on each attach and removed on detach, so a detached view
     * sends no playState 3 report.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    /**
     * Losing focus only records it; regaining focus prepares a video whose restart was deferred.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        windowFocused = hasWindowFocus;
        if (!hasWindowFocus) {
            return;
        }
        TemplateVideoView lottie = videoView;
        if (pendingResume && lottie != null) {
            lottie.prepare();
            pendingResume = false;
        }
    }

    /**
     * Handles template actions and returns false only when the event has no view or container; it
     * consumes everything else and ignores it until progressEnabled is set. The action string is
     * checked against fixed names in order: first a click dispatch or plain click report, then the
     * app detail dialog, play and pause, mute, download dialogs, close and retry.
     */
    @Override
    public boolean process(EventData eventData) {
        if (eventData == null || null == eventData.mVB || null == eventData.mContainer) {
            return false;
        }
        if (!progressEnabled) {
            return true;
        }
        String originAction = eventData.mVB.getAction();
        int finalX = eventData.rawX;
        int finalY = eventData.rawY;
        int downX = eventData.x;
        int downY = eventData.y;

        // Logs the action and both visibilities; msg is then reused for error text.
        String msg =
                StringDecryptor.decrypt2(new byte[]{}, 109) + originAction + StringDecoder.decode(
                        new byte[]{}, 1)
                        + eventData.mView.getVisibility() + StringDecryptor.decrypt2(new byte[]{}, 87)
                        + eventData.mVB.decideFinalVisibility();
        VOpenLog.d(StringDecryptor.decrypt2(new byte[]{}, 243), msg);
        // This action is dispatched through reportAdClick with rewardCallback, so it may open the
        // end card or a landing page. Its parameter is one field of the action parameter's JSON,
        // and it stays empty when parsing fails.
        if (StringDecryptor.decrypt2(new byte[]{}, 91).equals(originAction)) {
            boolean isAutoDL = eventData.mVB.isAutoDL();
            String actionParam = "";
            if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                String rawParam = eventData.mVB.getActionParam();
                if (!com.vivo.advv.TextUtils.isEmpty(rawParam)) {
                    try {
                        JSONObject jsonObj = new JSONObject(rawParam);
                        actionParam = JsonParserUtil.getString(
                                StringDecryptor.decrypt2(
                                        new byte[]{56, 74, 122, 49, 108, 118, 50, 56, 122, 113,
                                                118, 75, 10},
                                        147), jsonObj);
                    } catch (Exception e) {
                        msg = "" + e.getMessage();
                        Logger.e(StringDecryptor.decrypt2(new byte[]{}, 76), msg);
                    }
                }
            }

            reportAdClick(null,
                    new AdClickEvent().setAutoDownload(isAutoDL).setRawX(finalX).setRawY(finalY).setX(downX)
                            .setY(downY).setClickSource(ClickSource.TOUCH), actionParam, videoSource, rewardCallback);
        } else if (!com.vivo.advv.TextUtils.isEmpty(originAction)) {
            String actionValue = "";
            eventData.mVB.isAutoDL();
            if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                try {
                    JSONObject jsonObj = new JSONObject(eventData.mVB.getActionParam());
                    actionValue = JsonParserUtil.getString(
                            StringDecoder.decode(new byte[]{}, 138), jsonObj);
                } catch (Exception e) {
                    msg = StringDecryptor.decrypt2(new byte[]{}, 16) + e.getMessage();
                    Logger.e(StringDecoder.decode(new byte[]{}, 206), msg);
                }
            }

            AdClickEvent adCR = new AdClickEvent().setRawX(finalX).setRawY(finalY).setX(downX).setY(downY)
                    .setClickResult(rewardResult).setRequestId(requestId).setAdId(adId).setScene(1)
                    .setClickSource(ClickSource.TOUCH);

            ReportSender.reportClick(adModel, adCR, actionValue,
                    String.valueOf(AdConstants.adType),
                    "", -1, videoSource);
        }
        // Opens the app detail dialog only while the hotspot image is visible, then returns so
        // none of the later checks run. Gravity 1 or an unknown value centres it, 2 puts it at the
        // bottom and 3 at the top, and the vertical offset comes from the same JSON; a parse error
        // keeps the values read so far.
        if (StringDecoder.decode(new byte[]{}, 40).equals(originAction)) {
            if (null != hotspotImage && hotspotImage.getVisibility() == 1) {
                int style = Gravity.CENTER;
                float offsetY = 0;
                if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                    try {
                        JSONObject jsonObject = new JSONObject(eventData.mVB.getActionParam());
                        int gravity = JsonParserUtil.getInt(
                                StringDecoder.decode(new byte[]{}, 55), jsonObject);
                        switch (gravity) {
                            case 1:
                                style = Gravity.CENTER;
                                break;
                            case 2:
                                style = Gravity.BOTTOM;
                                break;
                            case 3:
                                style = Gravity.TOP;
                                break;
                            default:
                                style = Gravity.CENTER;
                                break;
                        }
                        float offset = JsonParserUtil.getFloat(
                                StringDecryptor.decrypt2(new byte[]{}, 199), jsonObject);
                        offsetY = offset;
                    } catch (Exception e) {
                        msg = StringDecryptor.decrypt2(new byte[]{}, 56) + e.getMessage();
                        Logger.e(StringDecoder.decode(new byte[]{}, 139), msg);
                    }
                }

                new AppDetailDialog.Builder(appContext)
                        .setAd(adModel).setSourceAppend(requestId).setOnShowListener(dialogShowListener)
                        .setOnDismissListener(dialogDismissListener).show(style, offsetY);
            }
            return true;
        }

        // Play and pause look up a video node by name under the container's root and act only when
        // it is a TemplateVideoView.
        if (StringDecryptor.decrypt2(new byte[]{}, 158).equals(originAction)) {
            ViewBase rootView = eventData.mContainer.getVirtualView();
            if (rootView != null) {
                ViewBase lottieView = rootView
                        .findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 121));
                if (lottieView instanceof TemplateVideoView) {
                    TemplateVideoView lottie = (TemplateVideoView) lottieView;
                    lottie.start();
                }
            }
        } else if (StringDecoder.decode(new byte[]{}, 23).equals(originAction)) {
            ViewBase rootView = eventData.mContainer.getVirtualView();
            if (rootView != null) {
                ViewBase lottieView = rootView
                        .findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 77));
                if (lottieView instanceof TemplateVideoView) {
                    TemplateVideoView lottie = (TemplateVideoView) lottieView;
                    lottie.pause();
                }
            }
        }

        // Ignored while interactable is false. Flipping muted also switches the swing view's
        // picture; the end card controller picks up the new value on the next onResume with its
        // own video.
        if (StringDecryptor.decrypt2(new byte[]{}, 179).equals(originAction)) {
            if (!interactable) {
                return true;
            }
            ViewBase innerRootView = eventData.mContainer.getVirtualView();
            if (null != innerRootView) {
                ViewBase lottieView = innerRootView
                        .findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 5));
                if (lottieView instanceof TemplateVideoView) {
                    TemplateVideoView lottie = (TemplateVideoView) lottieView;
                    lottie.setMute(muted = !muted);
                    ViewBase swingBase = innerRootView
                            .findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 91));
                    if (swingBase instanceof SwingView) {
                        SwingView swing = (SwingView) swingBase;
                        if (muted) {
                            swing.showMutedState();
                        } else {
                            swing.showUnmutedState();
                        }
                    }
                }
            }
        } else if (StringDecoder.decode(new byte[]{}, 244).equals(originAction)) {
            ReportSender.reportDialogShow(adModel, requestId);
            showRewardDialog(1);
        } else if (StringDecryptor.decrypt2(new byte[]{}, 228)
                .equals(originAction)) {
            ReportSender.reportDialogShow(adModel, requestId);
            showRewardDialog(0);
        } else if (StringDecoder.decode(new byte[]{}, 67)
                .equals(originAction)) {
            VOpenLog.w(StringDecryptor.decrypt2(new byte[]{}, 75),
                    StringDecryptor.decrypt2(new byte[]{}, 73));
            requestClose();
        } else if (StringDecryptor.decrypt2(new byte[]{}, 196)
                .equals(originAction)) {
            VOpenLog.w(StringDecryptor.decrypt2(new byte[]{}, 13),
                    StringDecryptor.decrypt2(new byte[]{}, 205));
            retryOrEndcard();
        }
        return true;
    }

    @Override
    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public void setRewardVideoAdListener(
            UnifiedVivoRewardVideoAdListener rewardVideoAdListener) {
        this.rewardVideoAdListener = rewardVideoAdListener;
    }

    /**
     * Polls the position every 100 ms on a background thread, using currentPosition after the
     * video view has been released. At the first positive position it runs the playState 0 or 1
     * report and shuts itself down.
     */
    private void startProgressTimer() {
        if (timerExecutor != null) {
            return;
        }
        timerExecutor = new ScheduledThreadPoolExecutor(1);
        timerExecutor
                .scheduleAtFixedRate(
                        new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                TemplateVideoView lottieView = videoView;
                                int position =
                                        lottieView == null ? (int) currentPosition
                                                : lottieView.getCurrentPosition();
                                if (position > 0) {
                                    if (playState == 0) {
                                        scheduleEndcard();
                                    }
                                    if (playState == 1) {
                                        reportAdShowOnce();
                                    }

                                    // 已播放，关闭定时器
                                    timerExecutor.shutdown();
                                }
                            }
                        }, 0L, 100L, TimeUnit.MILLISECONDS);
    }

    /**
     * Closes with the non-completed close report, type 7.
     */
    private void closeWithoutReward() {
        closeAd(false);
    }

    private void enableProgressTracking() {
        progressEnabled = true;
    }

    /**
     * Grants the reward if it is not granted yet. It returns true only when a listener was told,
     * so it returns false both when the reward was already granted and when no listener is set.
     */
    private boolean verifyRewardOnce() {
        boolean notified = false;
        if (!rewardVerified) {
            rewardVerified = true;
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onRewardVerify();
                notified = true;
            }
            showHintOnly();
        }
        return notified;
    }

    /**
     * True while the hint shows or the end card controller reports its end card as showing;
     * showExitDialog uses it to pick its text.
     */
    private boolean isHintVisible() {
        if ((hintText != null && hintText.getVisibility() == 1) || videoController.isEndcardShowing()) {
            return true;
        }
        return false;
    }

    /**
     * Auto-play mode closes after the reward and otherwise pauses behind the dialog. Otherwise, a
     * granted reward, a finished video or a pending error stops playback and runs the end flow,
     * and anything else pauses and shows the dialog.
     */
    private void handleCloseRequest() {
        if (autoPlayMode) {
            if (rewardVerified) {
                closeWithoutReward();
                return;
            }
            TemplateVideoView lottie = videoView;
            if (lottie != null) {
                lottie.pause();
            }
            showTemplateDialog();
            return;
        }
        if (rewardVerified) {
            stopPlayback();
            handleDownloadClick(adModel);
            return;
        }
        if (!videoFinished && !pendingClose) {
            TemplateVideoView lottie = videoView;
            if (lottie != null) {
                lottie.pause();
            }
            showTemplateDialog();
            return;
        }
        stopPlayback();
        handleDownloadClick(adModel);
    }

    /**
     * Runs from the timer for playState 0 and always reports the play. With no config or a zero
     * show delay, the delayed show and exposure are sent at once. Otherwise ExposureTracker sends
     * them after the delay minus 100 ms, clamped at 0: 1500 gives 1400 and 80 gives 0.
     */
    private void scheduleEndcard() {
        AdConfig videoInfo = adModel.getAdConfig();
        ReportSender.reportPlay(adModel, requestId, adId, String.valueOf(AdConstants.adType), 1,
                videoSource);
        if (videoInfo == null || videoInfo.getEndcardShowDelay() == 0) {
            ReportSender.reportDelayedShow(adModel, requestId, adId, String.valueOf(AdConstants.adType), 1,
                    videoSource,
                    -1);
            int[] location = ViewUtil.getLocation(this);
            MonitorReporter.reportExposure(adModel, EventType.SHOW, location[0], location[1], location[2],
                    location[3], requestId);
            return;
        }
        long endcardShowDelay = videoInfo.getEndcardShowDelay();
        long endCardGap = 0;
        if (endcardShowDelay != 0) {
            endCardGap = endcardShowDelay - 100;
            if (endCardGap <= 0) {
                endCardGap = 0;
            }
        }

        // startTime is stamped before scheduling because it is the key that onDestroy and closeAd
        // later cancel by.
        startTime = System.currentTimeMillis();
        setTag(538120228, startTime);
        adModel.setExposureTime(startTime);
        adModel.setShowTime(startTime);
        // A timed dialog counts from this exposure time.
        if (adTemplateView instanceof TimedEndDialog) {
            ((TimedEndDialog) adTemplateView).setStartTime(startTime);
        }
        ExposureTracker.getInstance().schedule(startTime, new SafeRunnable() {
            @Override
            public void safelyRun() {
                ReportSender
                        .reportDelayedShow(adModel, requestId, adId, String.valueOf(AdConstants.adType),
                                1, videoSource, -1);
                int[] location = ViewUtil.getLocation(RewardVideoView.this);
                MonitorReporter.reportExposure(adModel, EventType.SHOW, location[0], location[1], location[2],
                        location[3],
                        requestId);
            }
        }, endCardGap, adModel);
    }

    /**
     * Grants the reward if it is not granted yet, then reports completion with the current and
     * total positions, using the stored values after release. It sends COMPLETE once, then stops
     * playback and runs the end flow.
     */
    public void onVideoCompleted() {
        if (!rewardVerified) {
            rewardVerified = true;
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onRewardVerify();
            }
            showHintOnly();
        }
        if (mediaListener != null) {
            mediaListener.onVideoCompletion();
        }

        TemplateVideoView lottie = videoView;
        int progress = lottie == null ? (int) currentPosition : lottie.getCurrentPosition();
        int total = lottie == null ? (int) videoDuration : lottie.getDuration();
        ReportSender.reportVideoComplete(adModel, progress, total, 1, requestId, adId);

        if (!completed) {
            completed = true;
            MonitorReporter.reportEvent(adModel, EventType.COMPLETE, requestId);
        }
        stopPlayback();
        handleDownloadClick(adModel);
    }

    public void dismissInfoBar() {
        if (null != infoBarView) {
            infoBarView.hide();
        }
    }

    public void requestClose() {
        handleCloseRequest();
    }

    /**
     * dialogShowing is cleared first because onResume returns early while it is set.
     */
    public void onDialogDismissed() {
        dialogShowing = false;
        onResume();
    }

    public void closeAdOnBack() {
        closeWithoutReward();
    }

    /**
     * dialogShowing is set so that no resume happens until the dialog is dismissed.
     */
    public void onDialogShown() {
        dialogShowing = true;
        onPause();
    }

    /**
     * Closes as completed when the last end card came from a manual action or the ad is not
     * end-card-only. Otherwise it replays the player, resumes the video, restores the close button
     * and hides the end card. Exceptions are logged and swallowed.
     */
    public void retryOrEndcard() {
        try {
            if (stopped || !endcardOnly) {
                if (playerView != null) {
                    playerView.stop();
                }
                closeAd(true);
                ReportSender.reportRetryClose(adModel, requestId);
            } else {
                if (playerView != null) {
                    playerView.replay();
                }
                if (videoView != null) {
                    videoView.resume();
                }
                showCloseView();
                videoController.hide();
            }
        } catch (Exception e) {
            String message = StringDecryptor.decrypt2(new byte[]{}, 82) + e.getMessage();
            Logger.e(StringDecoder.decode(new byte[]{}, 74), message);
        }
    }

    public void hideCloseView() {
        if (closeView != null) {
            closeView.setVisibility(2);
        }
    }

    /**
     * Shared by every end path: it resets interactable, hides the info bar, stops the video and
     * shuts down the poller, ignoring shutdown errors. Unlike releaseVideoView it keeps videoView
     * set.
     */
    public void stopPlayback() {
        interactable = true;
        dismissInfoBar();
        TemplateVideoView lottie = videoView;
        if (lottie != null) {
            lottie.stop();
        }

        try {
            if (timerExecutor != null) {
                timerExecutor.shutdown();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Clears videoView so later position reads fall back to currentPosition and videoDuration; the
     * node stays in the template, hidden.
     */
    public void releaseVideoView() {
        TemplateVideoView lottie = videoView;
        if (lottie != null) {
            lottie.stop();
            lottie.setVisibility(2);
            videoView = null;
        }
    }

    /**
     * Integer division drops the fraction: 15700 ms gives 15, and with rewardSeconds 30 the result
     * is 15. Without a video view the old value stays.
     */
    private void updateRemainingSeconds() {
        if (videoView != null) {
            int duration = videoView.getDuration() / 1000;
            remainingSeconds = Math.min(duration, rewardSeconds);
        }
    }

    /**
     * Reports the player's sensor readings, or zeros without a player. It then stops playback,
     * cancels the delayed exposure keyed by startTime, destroys the end card controller and
     * releases the template container.
     */
    @Override
    public void onDestroy() {
        double x = 0;
        double y = 0;
        double z = 0;
        if (null != playerView) {
            x = playerView.getSensorX();
            y = playerView.getSensorY();
            z = playerView.getSensorZ();
        }
        ReportSender.reportSensorValues(adModel, requestId, x, y, z);

        stopPlayback();
        ExposureTracker.getInstance().cancel(startTime);
        videoController.destroy();
        if (adContainer != null) {
            adContainer.release();
        }
    }

    /**
     * Back only updates the info bar text; it neither closes nor pauses.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Mutes the end card controller while paused; onResume restores the muted setting.
     */
    @Override
    public void onPause() {
        if (null != videoView) {
            videoView.pause();
        }
        videoController.pause();
        videoController.setMute(true);
    }

    /**
     * Does nothing while a dialog shows or after an error. A deferred resume first stops the video
     * and seeks to the saved position. When the end card controller has its own video, that video
     * is resumed instead of the ad video.
     */
    @Override
    public void onResume() {
        if (dialogShowing || pendingClose) {
            return;
        }
        TemplateVideoView lottie = videoView;
        if (pendingResume && lottie != null) {
            pendingResume = false;
            lottie.stop();
            lottie.seekTo(resumeProgress);
        }
        if (!videoController.hasVideo()) {
            if (lottie != null) {
                lottie.resume();
            }
        } else {
            videoController.resume();
            videoController.setMute(muted);
        }
    }

    /**
     * Switches to the end card. It pauses the video unless manualAction is true and pauses the
     * player, then hides the template close button and shows the end card with endcardTrigger as
     * its reason. With endcardDelay 3, its close button appears 3000 ms later, or at once if the
     * end card had loaded without a portrait error. Errors are logged and swallowed.
     */
    private void pauseOrResumeVideo(boolean manualAction, int endcardTrigger) {
        try {
            stopped = manualAction;
            if (!manualAction && null != videoView) {
                videoView.pause();
            }
            if (null != playerView) {
                playerView.pause();
            }
            if (null == videoController) {
                return;
            }
            if (endcardDelay > 0) {
                if (!endcardReady && canSkipEndcard) {
                    videoController.showClose();
                } else {
                    videoController.hideClose();
                }
                hideCloseView();
                videoController.show();
                videoController.setShowReason(endcardTrigger);
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        videoController.showClose();
                    }
                }, endcardDelay * 1000L);
            } else {
                hideCloseView();
                videoController.show();
                videoController.setShowReason(endcardTrigger);
                videoController.showClose();
            }
        } catch (Exception e) {
            String message = StringDecoder.decode(new byte[]{}, 164) + e.getMessage();
            Logger.e(StringDecryptor.decrypt2(new byte[]{}, 220), message);
        }
    }

    /**
     * afterPlay is true only for automatic opens after an error or completion. The close type
     * switches to the second fixed string when the video completed without an error, and the
     * position falls back to currentPosition after release.
     */
    private void launchLandingPage(boolean manualAction, int trigger) {
        String closeType = StringDecryptor.decrypt2(new byte[]{}, 195);
        boolean afterPlay = !manualAction && (pendingClose || completed);
        if (completed && !pendingClose) {
            closeType = StringDecoder.decode(new byte[]{}, 31);
        }
        TemplateVideoView lottie = videoView;
        int progress = lottie == null ? (int) currentPosition : lottie.getCurrentPosition();
        JumpUtil.openLandingWithTrigger(appContext, adModel, false, false, backUrlInfo, requestId, -1, 1,
                sourceType, afterPlay, closeType, progress, manualAction, trigger);
    }

    /**
     * The parameter shadows the completed field. The parameter picks the report, type 7 or the
     * detailed type 16, while the field together with pendingClose picks the close type string. It
     * then cancels the delayed exposure, stops playback and finishes the context if it is an
     * Activity; the progress sent is 0 after release.
     */
    public void closeAd(boolean completed) {
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdClose();
        }
        TemplateVideoView lottie = videoView;
        int progress = lottie == null ? 0 : lottie.getCurrentPosition();
        if (!completed) {
            ReportSender.reportAdClose(adModel, requestId, adId, 1, progress, 7);
        } else {
            String closeType = StringDecryptor.decrypt2(new byte[]{}, 209);
            if (this.completed && !pendingClose) {
                closeType = StringDecoder.decode(new byte[]{}, 206);
            }
            ReportSender.reportAdCloseDetail(adModel, requestId, adId, -1, progress, 16, closeType,
                    -1, null);
        }
        ExposureTracker.getInstance().cancel(startTime);
        stopPlayback();
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Finds the title and icon inside the app info node, then builds the title from the slogan,
     * which is empty when null. The app name is put in front only when no cached icon bitmap
     * exists, cut to 4 characters when LanguageUtil.isChinese says so and to 8 otherwise; for
     * example, a 14-letter Latin name keeps 8. The end card controller gets the same text and
     * bitmap.
     */
    private void bindAdContent(ViewBase contentRoot, AdModel data, Context context) {
        ViewBase appInfo = contentRoot.findViewBaseByName(StringDecoder.decode(new byte[]{}, 254));
        if (null != appInfo) {
            ViewBase appNameNode = appInfo.findViewBaseByName(StringDecoder.decode(new byte[]{}, 1));
            if (appNameNode instanceof NativeText) {
                titleText = (NativeText) appNameNode;
            }
            ViewBase iconNode = appInfo.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 219));
            if (iconNode instanceof NativeImage) {
                iconImage = (NativeImage) iconNode;
            }
        }
        String source = data.getAppName();
        String slogan = data.getSlogan();
        if (slogan == null) {
            slogan = "";
        }
        Bitmap appIconBitmap = ResourceCache.getInstance().getBitmap(data.getIconUrl());
        if (appIconBitmap == null && !TextUtils.isEmpty(source)) {
            if (LanguageUtil.isChinese(source)) {
                if (source.length() > 4) {
                    source = source.substring(0, 4);
                }
            } else if (source.length() > 8) {
                source = source.substring(0, 8);
            }
            slogan = source + slogan;
        }

        bindTitleAndIcon(slogan, appIconBitmap);
        ViewBase iconView = null;
        if (null != appInfo) {
            iconView = appInfo
                    .findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 214));
        }
        // The hotspot image gets a default drawable only when the template gave it no source.
        if (iconView instanceof NativeImage) {
            hotspotImage = (NativeImage) iconView;
            if (com.vivo.advv.TextUtils.isEmpty(hotspotImage.getSrc())) {
                hotspotImage.setImageDrawable(
                        BitmapUtil.loadDrawable(context, StringDecryptor.decrypt2(new byte[]{}, 78)), true);
            }
        }
        videoController.setIconAndText(slogan, appIconBitmap);
    }

    /**
     * Entry point: stores ids, picks the end card dialog and copies the config. It then binds the
     * template and starts the video through bindAdParams, and finally renders the end card
     * controller.
     */
    @Override
    public void setData(AdModel ad, BackUrlInfo backUrlInfo, final String sourceAppend, int sourceType,
            int renderType) {
        adModel = ad;
        this.backUrlInfo = backUrlInfo;
        requestId = sourceAppend;
        this.sourceType = sourceType;
        endcardOnly = AdFeatureUtil.isEndcardOnly(ad);
        if (ad != null) {
            adId = ad.getAdId();
            if (ad.getAdConfig() != null && appContext != null) {
                // A timed dialog is used only when dialogStyle is 1 and dialogMode is not 1;
                // either branch replaces the constructor's dialog whenever a config exists.
                if (ad.getAdConfig().getDialogStyle() == 1 && ad.getAdConfig().getDialogMode() != 1) {
                    adTemplateView = new TimedEndDialog(appContext, ad.getAdConfig().getDialogDelay());
                } else {
                    adTemplateView = new EndDialog(appContext);
                }
                muted = ad.getAdConfig().isMuted();
            }
            if (adTemplateView != null) {
                adTemplateView.bindAd(ad);
            }
        }
        // Template events stay blocked until the first prepare or error enables them.
        resetProgressEnabled();
        AdConfig config = ad.getAdConfig();
        if (config != null) {
            autoPlayMode = JumpUtil.getFlag(config.getFlags(), 3) == 1;
            endcardPercent = config.getEndcardPercent();
            checkInterval = config.getCheckInterval();
            config.getCloseTime();
            rewardSeconds = config.getRewardSeconds();
            endcardDelay = config.getEndcardDelay();
            showCloseButton = config.isShowCloseButton();
            playState = config.getShowMode();
            muted = config.isMuted();
        }
        videoController.setData(ad, sourceAppend, backUrlInfo, sourceType, renderType);
        // bindAdParams is where videoView is found, so the mute on videoView below only applies
        // when the template contained a video node.
        bindAdParams(ad, null, appContext);
        videoController.setEndcardOnly(endcardOnly);
        videoController.setLandscape(landscape);
        videoController.setMute(muted);
        TemplateVideoView lottie = videoView;
        if (lottie != null) {
            lottie.setMute(muted);
        }
        // onError in landscape clears clickedEndcard; in portrait it marks endcardReady and
        // reports once. onLoaded marks the end card clickable and skippable, and onClick acts only
        // in landscape.
        videoController.setEventListener(new EndCardListener() {
            private boolean reported = false;

            @Override
            public void onError(String message) {
                if (landscape) {
                    clickedEndcard = false;
                } else {
                    endcardReady = true;
                    if (!reported) {
                        ReportSender.reportEvent(adModel, StringDecryptor.decrypt2(new byte[]{}, 148),
                                sourceAppend, "");
                        reported = true;
                    }
                }
            }

            @Override
            public void onLoaded() {
                clickedEndcard = true;
                canSkipEndcard = true;
            }

            @Override
            public void onClick(int area, boolean autoDownload, ClickSource clickSource) {
                if (landscape) {
                    // Landscape end card clicks are reported with fixed -999 positions, click
                    // scene 6 and button type 1, then onAdClick fires; nothing is dispatched here.
                    AdClickEvent adCR = new AdClickEvent().setRawX(-999).setRawY(-999).setX(-999).setY(-999)
                            .setExtraX(0.0).setExtraY(0.0).setClickScene(6).setButtonType(1)
                            .setClickSource(clickSource);
                    reportAdStatus(adCR, false, "", -1);
                    if (rewardVideoAdListener != null) {
                        rewardVideoAdListener.onAdClick();
                    }
                }
            }

            @Override
            public void onDismiss() {
            }
        });
        videoController.render();
    }

    /**
     * Dispatches with no jump callback and replaces the position with the last touch; buttonType 2
     * marks the click as the primary button. Nothing happens unless the context is an Activity
     * that is not finishing.
     */
    private void openLandingPage(AdClickEvent adCR) {
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            boolean parallel = adCR.buttonType == 2;
            adCR.setRequestId(requestId).setAdId(adId).setBackUrlInfo(backUrlInfo).setScene(1)
                    .setSourceType(sourceType)
                    .setRawX(touchRawX).setRawY(touchRawY).setExtraY(0.0).setExtraX(0.0)
                    .setPrimaryButton(parallel);
            ClickHandler.dispatchClick(context, adModel, adCR);
            reportAdStatus(adCR, false, StringDecryptor.decrypt2(new byte[]{}, 14), -2);
        }
    }

    /**
     * Binds the template when the container view is an IContainer. It finds the close button,
     * video, swing, action and player nodes, fills the text nodes, then registers for events, adds
     * the view and starts the video.
     */
    private void bindAdParams(final AdModel adModel, final AdParams adParams, Context context) {
        // A non-null adParams replaces requestId with its source append.
        if (adParams != null) {
            this.requestId = adParams.getSourceAppend();
        }
        if (adParams != null) {
            adParams.getVideoPolicy();
        }
        View viewByVaf = adContainer.getView();
        if (viewByVaf instanceof IContainer) {
            ViewBase vb = ((IContainer) viewByVaf).getVirtualView();
            if (null != vb) {
                closeView = vb.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 255));
                if (closeView != null) {
                    closeView.setVisibility(1);
                }
                videoController.attach(this, vb);
                ViewBase mediaView = vb
                        .findViewBaseByName(StringDecoder.decode(new byte[]{}, 174));
                if (mediaView instanceof TemplateVideoView) {
                    TemplateVideoView lottieVideoView = (TemplateVideoView) mediaView;
                    videoView = lottieVideoView;
                    // The video is set to autoplay and loop; the close button inside it is hidden
                    // when the config turns it off.
                    lottieVideoView.setAutoPlay(true);
                    AdVideo videoConfig = adModel.getVideo();
                    if (null != videoConfig) {
                        lottieVideoView.setVideoId(videoConfig.getVideoId());
                        lottieVideoView.setCoverUrl(videoConfig.getCoverUrl());
                    }
                    lottieVideoView.setMaterialId(adModel.getMaterialId());
                    lottieVideoView.setDspId(adModel.getDspId());
                    if (!showCloseButton) {
                        lottieVideoView.setCloseButtonVisible(false);
                    }
                    lottieVideoView.setLoopPlay(true);
                    lottieVideoView.setMute(muted);
                }

                // The swing view is kept only for render type 4 and hidden otherwise. Default
                // pictures are used when either template picture is empty, and both bitmaps must
                // load before they are set.
                boolean isModeE = AdTypeUtils.getRenderType(adModel) == 4;
                ViewBase rotateLottieView = vb
                        .findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 239));
                if (rotateLottieView instanceof SwingView) {
                    swingView = (SwingView) rotateLottieView;
                    if (isModeE) {
                        String startImageUrl = swingView.getStartImage();
                        String endImageUrl = swingView.getEndImage();
                        if (com.vivo.advv.TextUtils.isEmpty(startImageUrl)
                                || com.vivo.advv.TextUtils.isEmpty(endImageUrl)) {
                            startImageUrl = StringDecryptor.decrypt2(new byte[]{}, 249);
                            endImageUrl = StringDecoder.decode(new byte[]{}, 209);
                        }
                        Bitmap startBitmap = BitmapUtil.loadBitmap(context, startImageUrl);
                        Bitmap endBitmap = BitmapUtil.loadBitmap(context, endImageUrl);
                        if (null != startBitmap && null != endBitmap) {
                            swingView.setImages(new Bitmap[]{startBitmap, endBitmap});
                        }
                        if (muted) {
                            swingView.showMutedState();
                        } else {
                            swingView.showUnmutedState();
                        }
                    } else {
                        rotateLottieView.setVisibility(2);
                    }
                }

                // Hint, divider and countdown start hidden here, and detail texts, rating and
                // badge are filled only where the template left them empty.
                bindAdContent(vb, adModel, context);
                bindViews(vb);
                bindDetailTexts(vb, adModel);
                bindRatingAndBadge(vb, adModel, context);
                videoController.initViews(context);

                ViewBase adInfo = vb.findViewBaseByName(StringDecoder.decode(new byte[]{}, 237));
                if (adInfo instanceof ActionView) {
                    adInfoView = (ActionView) adInfo;
                    adInfoView.setAdModel(adModel);
                }
                videoController.initListeners();
                // The player view supplies videoSource for reports and sends its clicks back
                // through this view's AdActionListener methods.
                ViewBase player = vb.findViewBaseByName(StringDecoder.decode(new byte[]{}, 35));
                if (player instanceof LottieAdView) {
                    playerView = (LottieAdView) player;
                    videoSource = playerView.getResourceUrl();
                    playerView.setActionListener(this);
                    ViewBase initTemp = vb
                            .findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 43));
                    playerView.bindAd(this.adModel, initTemp);
                }

            }
            // Event registration (type 0), adding the view and starting the video all need a
            // VafContext; without one the view stays empty and nothing plays.
            if (null != adContainer) {
                VafContext vf = adContainer.getVafContext();
                if (vf != null) {
                    vf.getEventManager().register(0, this);
                    addView(viewByVaf);
                    bindEndcardInfo(adModel);
                }
            }

        }

    }

    /**
     * Reason 505 dispatches with rewardCallback and grants the reward; any other reason opens the
     * landing page. onAdClick fires in both cases, and auto-download follows
     * ClickConfigUtil.useItemClick.
     */
    public void onEndcardClick(int x, int y, int reason, AdModel adModel,
            ClickSource clickSource) {
        boolean shouldUseAppItemClick = ClickConfigUtil.useItemClick(adModel);
        if (reason == 505) {
            openAdDetail(new AdClickEvent().setAutoDownload(shouldUseAppItemClick)
                    .setClickScene(4).setClickMode(1).setButtonType(1).setX(x).setY(y)
                    .setClickSource(clickSource), false, reason, rewardCallback);
            verifyRewardOnce();
        } else {
            openLandingPage(
                    new AdClickEvent().setAutoDownload(shouldUseAppItemClick)
                            .setClickScene(4).setClickMode(1).setButtonType(1)
                            .setX(x).setY(y).setClickSource(clickSource));
        }
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdClick();
        }
    }

    // The end card's button: the ad's app, download or landing page
    public void onButtonClick() {
        // Reason 503 takes the dispatch path of onEndcardAction, which also grants the reward,
        // using the last touch position.
        onEndcardAction(touchRawX, touchRawY, 503, adModel, ClickSource.BUTTON);
    }

    /**
     * End flow after completion, a stall or a close. It stops the player, stops the exit text and
     * releases the video. Without an ending URL it shows the end card manually for end-card-only
     * ads, opens the landing page and closes for auto-jump ads, or else hides the close button,
     * shows the controller's default state and reports. With an ending URL it opens the landing
     * page and closes with the non-completed report.
     */
    private void handleDownloadClick(final AdModel data) {
        if (null != playerView) {
            playerView.stop();
        }
        landingOpened = true;
        if (TextUtils.isEmpty(data.getEndingUrl())) {
            releaseVideoView();
            if (endcardOnly) {
                pauseOrResumeVideo(true, 2);
            } else if (data.isAutoJump()) {
                launchLandingPage(true, 2);
                closeAd(true);
            } else {
                if (null != closeView) {
                    closeView.setVisibility(2);
                }
                videoController.showDefault();
                ReportSender
                        .reportEvent(data, StringDecoder.decode(new byte[]{}, 10), requestId, "");
            }
        } else {
            releaseVideoView();
            JumpUtil.openLanding(getContext(), data, false, false, backUrlInfo, requestId, -1, 1,
                    sourceType, false, "", -1, false);
            closeWithoutReward();
        }
    }

    /**
     * Hint, divider and countdown start hidden, and the hint gets a default text when the template
     * has none; showHintOnly, showCountdownViews and updateCountdown make them visible later.
     */
    private void bindViews(ViewBase vb) {
        ViewBase hintView = vb.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 233));
        if (hintView instanceof NativeText) {
            hintView.setVisibility(2);
            hintText = (NativeText) hintView;
            if (com.vivo.advv.TextUtils.isEmpty(hintText.getText())) {
                hintText.setText(StringDecoder.decode(new byte[]{}, 93));
            }
        }
        ViewBase dividerView = vb.findViewBaseByName(StringDecoder.decode(new byte[]{}, 238));
        if (dividerView instanceof NativeLine) {
            dividerView.setVisibility(2);
            divider = (NativeLine) dividerView;
        }
        ViewBase countdownView = vb.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 67));
        if (countdownView instanceof NativeText) {
            countdownView.setVisibility(2);
            countdownText = (NativeText) countdownView;
        }
    }

    /**
     * Without a bitmap the icon node is hidden instead of left blank; an empty title keeps the
     * template's text.
     */
    public void bindTitleAndIcon(String slogan, Bitmap icon) {
        if (null != icon) {
            if (iconImage != null) {
                iconImage.setBitmap(icon);
            }
        } else {
            if (null != iconImage) {
                iconImage.setVisibility(2);
            }
        }
        if (null != titleText && !TextUtils.isEmpty(slogan)) {
            titleText.setText(slogan);
        }
    }

    /**
     * The score is clamped to the range 4 to 5, so 3.2 shows 4.0, 4.6 stays 4.6 and 6.0 shows 5.0.
     * Score, size and badge are filled only when the template left them empty. Without app info
     * all five nodes are hidden.
     */
    private void bindRatingAndBadge(ViewBase vb, AdModel adModel, Context context) {
        AppInfo appInfo = adModel.getAppInfo();
        ViewBase ratingView = vb
                .findViewBaseByName(StringDecoder.decode(new byte[]{}, 231));
        ViewBase scoreView = vb
                .findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 155));
        ViewBase extraView = vb
                .findViewBaseByName(StringDecoder.decode(new byte[]{}, 158));
        ViewBase sizeView = vb
                .findViewBaseByName(StringDecoder.decode(new byte[]{}, 203));
        ViewBase badgeView = vb
                .findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 236));
        if (appInfo != null) {
            float rateValue = 5.0f;
            float appScore = 4.0f;
            if (null != appInfo) {
                appScore = appInfo.getScore();
                if (appScore < 4.0f) {
                    appScore = 4.0f;
                }
                if (appScore > 5) {
                    appScore = 5.0f;
                }
            }
            rateValue = appScore;
            if (null != ratingView && ratingView instanceof RatingView) {
                ((RatingView) ratingView).setRating(rateValue);
            }
            if (null != scoreView
                    && scoreView instanceof NativeText) {
                NativeText nativeText = (NativeText) scoreView;
                if (com.vivo.advv.TextUtils.isEmpty(nativeText.getText())) {
                    nativeText.setText(String.valueOf(rateValue));
                }
            }

            if (null != sizeView && sizeView instanceof NativeText) {
                NativeText nativeText = (NativeText) sizeView;
                if (com.vivo.advv.TextUtils.isEmpty(nativeText.getText())) {
                    // The size text gets a fixed suffix only when it is non-empty; otherwise the
                    // node keeps its empty text.
                    String adisSizeTxt = appInfo.getSizeText();
                    if (!com.vivo.advv.TextUtils.isEmpty(adisSizeTxt)) {
                        adisSizeTxt += StringDecoder.decode(new byte[]{}, 251);
                        nativeText.setText(adisSizeTxt);
                    }
                }
            }

            if (null != badgeView && badgeView instanceof NativeImage) {
                NativeImage nativeImage = (NativeImage) badgeView;
                if (com.vivo.advv.TextUtils.isEmpty(nativeImage.getSrc())) {
                    nativeImage.setImageDrawable(BitmapUtil
                            .loadDrawable(context, StringDecoder.decode(new byte[]{}, 32)), true);
                }
            }

        } else {
            if (null != ratingView) {
                ratingView.setVisibility(2);
            }
            if (null != scoreView) {
                scoreView.setVisibility(2);
            }
            if (null != extraView) {
                extraView.setVisibility(2);
            }
            if (null != sizeView) {
                sizeView.setVisibility(2);
            }
            if (null != badgeView) {
                badgeView.setVisibility(2);
            }
        }

    }

    /**
     * Starts the ad video only when the URL is non-empty and a video node was found. Otherwise no
     * playback callbacks arrive, so progressEnabled stays false and process ignores all events.
     */
    private void bindEndcardInfo(AdModel adModel) {
        AdVideo videoConfig = adModel.getVideo();
        videoUrl = "";
        if (null != videoConfig) {
            videoUrl = videoConfig.getVideoUrl();
            TemplateVideoView lottie = videoView;
            if (!TextUtils.isEmpty(videoUrl) && lottie != null) {
                lottie.setVideoId(videoConfig.getVideoId());
                lottie.setCoverUrl(videoConfig.getCoverUrl());
                lottie.setMaterialId(adModel.getMaterialId());
                lottie.setDspId(adModel.getDspId());
                lottie.setMute(muted);
                lottie.setPlayListener(playerListener);
                lottie.prepare();
                lottie.start();
            }
        }
        // playState is forced to 0 unless the ad type is 9 and a video URL exists.
        if (adModel.getAdType() != 9 || TextUtils.isEmpty(videoUrl)) {
            playState = 0;
        }
    }

    /**
     * Fills each empty detail text when AppInfoUtils.shouldShowAppInfo allows it, and otherwise
     * hides all six nodes.
     */
    private void bindDetailTexts(ViewBase vb, AdModel adModel) {
        ViewBase appName = vb.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 74));
        ViewBase versionName = vb.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 222));
        ViewBase packageSize = vb.findViewBaseByName(StringDecoder.decode(new byte[]{}, 133));
        ViewBase developerName = vb.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 143));
        ViewBase permissionUrl = vb.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 101));
        ViewBase privacyUrl = vb.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 81));
        if (AppInfoUtils.shouldShowAppInfo(adModel)) {
            AppInfo appInfo = adModel.getAppInfo();
            if (appName instanceof NativeText) {
                NativeText nameText = (NativeText) appName;
                if (com.vivo.advv.TextUtils.isEmpty(nameText.getText())) {
                    nameText.setText(appInfo.getAppName());
                }
            }
            if (versionName instanceof NativeText) {
                NativeText versionText = (NativeText) versionName;
                if (com.vivo.advv.TextUtils.isEmpty(versionText.getText())) {
                    versionText
                            .setText(StringDecoder.decode(new byte[]{}, 14) + appInfo.getVersionName());
                }
            }

            if (packageSize instanceof NativeText) {
                NativeText sizeText = (NativeText) packageSize;
                if (com.vivo.advv.TextUtils.isEmpty(sizeText.getText())) {
                    // Integer division by 1024 drops the remainder, so 2048000 gives 2000,
                    // followed by a fixed suffix.
                    sizeText.setText(
                            (appInfo.getSize() / 1024L) + StringDecoder.decode(
                                    new byte[]{}, 49));
                }
            }

            if (developerName instanceof NativeText) {
                NativeText developerText = (NativeText) developerName;
                if (com.vivo.advv.TextUtils.isEmpty(developerText.getText())) {
                    developerText.setText(StringDecoder.decode(new byte[]{}, 131));
                }
            }

            if (permissionUrl instanceof NativeText) {
                NativeText permissionText = (NativeText) permissionUrl;
                if (com.vivo.advv.TextUtils.isEmpty(permissionText.getText())) {
                    permissionText
                            .setText(StringDecryptor.decrypt2(new byte[]{}, 242));
                }
            }

            if (privacyUrl instanceof NativeText) {
                NativeText privacyText = (NativeText) privacyUrl;
                if (com.vivo.advv.TextUtils.isEmpty(privacyText.getText())) {
                    privacyText.setText(appInfo.getPrivacyPolicyUrl());
                }
            }
        } else {
            if (appName != null) {
                appName.setVisibility(2);
            }
            if (versionName != null) {
                versionName.setVisibility(2);
            }
            if (packageSize != null) {
                packageSize.setVisibility(2);
            }
            if (developerName != null) {
                developerName.setVisibility(2);
            }
            if (permissionUrl != null) {
                permissionUrl.setVisibility(2);
            }
            if (privacyUrl != null) {
                privacyUrl.setVisibility(2);
            }
        }
    }

    /**
     * Each action builds a new dialog with dialogCallback, so playback pauses while it shows and
     * resumes on dismiss.
     */
    private void showRewardDialog(int downloadType) {
        if (adModel == null) {
            return;
        }
        rewardDialog = new DownloadDialog(getContext(),
                adModel, requestId);
        if (dialogCallback != null) {
            rewardDialog.setCallback(dialogCallback);
        }
        if (rewardDialog != null && !rewardDialog.isShowing()) {
            rewardDialog.show(downloadType);
        }
    }

    /**
     * Like openLandingPage, but it dispatches with the given callback and keeps the event's own
     * position; reason becomes reportUrlType in reportAdStatus.
     */
    private void openAdDetail(AdClickEvent adCR, boolean clickDownloadBtn, int reason,
            ClickHandler.JumpCallback callback) {
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            boolean parallel = adCR.buttonType == 2;
            adCR.setRequestId(requestId).setAdId(adId).setBackUrlInfo(backUrlInfo).setScene(1)
                    .setSourceType(sourceType)
                    .setPrimaryButton(parallel);
            ClickHandler.dispatchClickWithCallback(context, adModel, adCR, callback);
            reportAdStatus(adCR, clickDownloadBtn, "", reason);
        }
    }

    /**
     * Reason 503 uses click mode 1 and button type 1 with rewardCallback, and grants the reward.
     * Other reasons use mode 2 and button type 2, which openLandingPage marks as primary.
     * Auto-download follows ClickConfigUtil.useButtonClick.
     */
    public void onEndcardAction(int x, int y, int reason, AdModel adModel,
            ClickSource clickSource) {
        boolean shouldUseAppButtonClick = ClickConfigUtil.useButtonClick(adModel);
        if (reason == 503) {
            openAdDetail(new AdClickEvent().setX(x).setY(y).setClickScene(4)
                    .setClickMode(1).setButtonType(1).setClickSource(clickSource)
                    .setAutoDownload(shouldUseAppButtonClick), false,
                    reason, rewardCallback);
            verifyRewardOnce();
        } else {
            openLandingPage(
                    new AdClickEvent().setX(x).setY(y).setClickScene(4).setClickMode(2)
                            .setButtonType(2).setClickSource(clickSource)
                            .setAutoDownload(shouldUseAppButtonClick));
        }
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdClick();
        }
    }

    public void updateInfoBarText(String text) {
        if (infoBarView != null) {
            infoBarView.showText(text);
        }
    }

    /**
     * Negative inputs are ignored. Otherwise the countdown is made visible and shows remainSeconds
     * minus startSecond between two fixed strings; for example, 15 and 6 show 9.
     */
    public void updateCountdown(long remainSeconds, long startSecond) {
        if (remainSeconds < 0 || startSecond < 0) {
            return;
        }
        if (countdownText != null) {
            if (countdownText.getVisibility() != 1) {
                countdownText.setVisibility(1);
            }
            String countdown =
                    StringDecoder.decode(new byte[]{}, 116) + (remainSeconds - startSecond)
                            + StringDecryptor.decrypt2(new byte[]{}, 62);
            countdownText.setText(countdown);
        }
    }

    @Override
    public void onViewClick(ViewBase vb, boolean downloadDialog, String url, int clickX, int clickY,
            int curX, int curY) {
        // Player view clicks are reported as touch clicks, with the URL as the action parameter.
        AdClickEvent adCR = new AdClickEvent();
        adCR.setRawX(clickX).setRawY(clickY).setX(curX).setY(curY).setClickSource(ClickSource.TOUCH);
        reportAdClick(null, adCR, url, videoSource, rewardCallback);
    }

    @Override
    public void onGestureClick(ViewBase vb, boolean downloadDialog, String actionParam, int gestureType,
            double gestureValue, int clickX, int clickY, int curX, int curY) {
        // Gesture triggers are reported as button clicks with the gesture's positions.
        AdClickEvent adCR = new AdClickEvent();
        adCR.setRawX(clickX).setRawY(clickY).setX(curX).setY(curY).setClickSource(ClickSource.BUTTON);
        reportAdClick(null, adCR, actionParam, videoSource, rewardCallback);
    }

    @Override
    public void onAreaClick(ViewBase vb, AdInfo adInfo, boolean downloadDialog) {
        // The action parameter is read from the node through VafUtils, and all positions are fixed
        // at -999.
        String url = VafUtils.readActionParam(vb);
        AdClickEvent adCR = new AdClickEvent();
        adCR.setRawX(-999).setRawY(-999).setX(-999).setY(-999).setClickSource(ClickSource.BUTTON);
        reportAdClick(adInfo, adCR, url, videoSource, rewardCallback);
    }

    /**
     * onAdClick fires even when the Activity is finishing, but dispatch and reporting only happen
     * for a live Activity. Click scene and mode are forced to -1, and the dispatch result is kept
     * in rewardResult.
     */
    private void reportAdClick(AdInfo adInfo, AdClickEvent adCR, String actionParam, String playType,
            ClickHandler.JumpCallback callback) {
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdClick();
        }
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            adCR.setClickScene(-1).setClickMode(-1).setRequestId(requestId).setAdId(adId)
                    .setBackUrlInfo(backUrlInfo)
                    .setScene(1).setSourceType(sourceType).setPrimaryButton(false);
            rewardResult = ClickHandler.dispatchClickWithCallback(context, adModel, adCR, callback);
            reportAdEvent(adInfo, adCR, actionParam, "", -1, playType);
        }
    }

    /**
     * Sends the monitor click with fixed -999 for the four extra positions, then the click report
     * with the stored click result, and marks the exposure keyed by startTime as clicked.
     */
    public void reportAdEvent(AdInfo adInfo, AdClickEvent adCR, String actionParam,
            String actionValue, int reportUrlType, String playType) {
        MonitorReporter.reportClick(adModel, EventType.CLICK,
                adCR.rawX, adCR.rawY, adCR.x, adCR.y, -999, -999, -999, -999, adInfo,
                requestId, adCR.triggerType);
        adCR.setRequestId(requestId).setClickResult(rewardResult).setAdId(adId).setScene(1);
        ReportSender
                .reportClick(adModel, adCR, actionParam, String.valueOf(AdConstants.adType), actionValue,
                        reportUrlType, playType);
        ExposureTracker.getInstance().markClicked(startTime);
    }

    /**
     * Builds tracking info from the ad model with the event's extra offsets and sends the monitor
     * click, then a button click report with extra key/value pairs.
     */
    public void reportAdStatus(AdClickEvent adCR, boolean fireDownloadEvent, String actionValue,
            int reportUrlType) {
        AdInfo adInfo = new AdInfo(this.adModel.getTrackingInfo());
        adInfo.setExtraX(adCR.extraX);
        adInfo.setExtraY(adCR.extraY);

        MonitorReporter.reportClick(adModel, EventType.CLICK,
                adCR.rawX, adCR.rawY, adCR.x, adCR.y, -999, -999, -999, -999,
                adInfo, requestId, adCR.triggerType);

        AdModel ad = adModel;

        HashMap<String, String> map = new HashMap<>();
        // Extras are added only for report types 3, 4, 503 or 505 when dialogStyle is 1. For 503
        // and 505 a first item count of 10 or more is sent as 10, so 12 gives 10 and 7 gives
        // nothing. For 3 and 4 any positive count is sent as is, so 7 gives 7.
        if ((reportUrlType == 3 || reportUrlType == 4 || reportUrlType == 505
                || reportUrlType == 503)
                && ad != null && ad.getAdConfig() != null && ad.getAdConfig().getDialogStyle() == 1) {
            List<DialogItem> originItem = ad.getAdConfig().getDialogItems();
            if (originItem != null && originItem.size() > 0) {
                DialogItem item = originItem.get(0);
                if (item != null) {
                    int count = item.getCount();
                    if (reportUrlType == 505 || reportUrlType == 503) {
                        if (count >= 10) {
                            map.put(StringDecoder.decode(new byte[]{}, 100), 10 + "");
                        }
                    } else {
                        if (count > 0) {
                            map.put(StringDecoder.decode(new byte[]{}, 241), count + "");
                        }
                    }
                }
            }
        }

        // 505 and 503 each add one more pair, with value 0 or 1.
        if (reportUrlType == 505) {
            map.put(StringDecryptor.decrypt2(new byte[]{}, 210), 0 + "");
        } else if (reportUrlType == 503) {
            map.put(StringDecoder.decode(new byte[]{}, 97), 1 + "");
        }

        adCR.setClickResult(rewardResult).setRequestId(requestId).setAdId(adId).setScene(1);
        ReportSender
                .reportButtonClick(adModel, -1, adCR, String.valueOf(AdConstants.adType),
                        fireDownloadEvent, actionValue, -999, map);
        ExposureTracker.getInstance().markClicked(startTime);
    }

    @Override
    public void onStop() {
    }
}
