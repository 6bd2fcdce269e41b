/*
 * Shows an ad's cover image in place of real video and simulates playback with a one-second timer.
 * bindAdData loads the first cover URL. When it arrives, the view reports prepared and then
 * started, and begins ticking. Each tick runs on a background executor and posts to the main
 * thread, which reports progress and advances currentPosition by 1000 ms; when the position equals
 * the duration, completion is reported and playback stops. The state methods (start, pause,
 * resume, stop) change playState and start or stop the timer, so the timer runs only while the
 * state is START or RESUME.
 */
package com.vivo.mobilead.player;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdVideo;
import com.vivo.ad.view.AdImageView;
import com.vivo.google.android.exoplayer3.extend.VideoConstant;
import com.vivo.mobilead.model.AdClickEvent;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.callback.ADWidgetClickListener;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.ReportSender;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.BitmapLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * @desc : 设置广告到view中
 */
public class AdVideoView extends BaseVideoView {
	private static final String TAG = VideoPlayerView.class.getSimpleName();
	private AdModel adData;
	private ReportData reportData;
	private int videoDuration;

	private AdImageView imageView;

	private Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Holds one of the PLAYER_STATE constants. Pause acts only from START or RESUME, and resume
	 * acts only from PAUSE.
	 */
	private int playState = PLAYER_STATE_DEFAULT;
	private MediaCallback mediaCallback;

	//失去焦点前是否正在播放，获得焦点时据此恢复
	private boolean wasPlaying = true;
	//视频时长（秒），默认为15
	private int durationSeconds = 15;
	private long lastPosition;
	/**
	 * Millisecond duration from the ad model. bindAdData raises it so it is never below
	 * videoDuration.
	 */
	private int reportDuration;
	/**
	 * Simulated position in milliseconds. Stopping the timer keeps it, so a resumed timer
	 * continues from the same point.
	 */
	private int currentPosition;
	/**
	 * Non-null only while ticking. stopProgressTimer clears it so that the next startProgressTimer
	 * creates a fresh executor.
	 */
	private ScheduledExecutorService timer;

	public AdVideoView(Context context) {
		super(context);
		VideoConstant.PlayerType playerType = VideoConstant.PlayerType.EXO;
	}

	@Override
	public void initViews() {
		imageView = new AdImageView(getContext());
		imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout
				.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams
				.MATCH_PARENT));
		// Taps on the cover image are passed to this view's performClick, so any click listener
		// set on the view itself receives them.
		imageView.setOnADWidgetClickListener(new ADWidgetClickListener() {
			@Override
			public void onClick(View view, AdClickEvent clickEvent) {
				AdVideoView.this.performClick();
			}

		});
		addView(imageView);

		setBackgroundColor(Color.BLACK);

		reportData = new ReportData();
		initCommonViews();
	}

	/**
	 * Playback starts only from the cover-load callback, so an ad with no image URL never starts
	 * the timer. A load failure is reported to the callback as error 40214.
	 */
	@Override
	public void bindAdData(AdModel adData) {
		this.adData = adData;
		AdMaterial resource = adData.getMaterial();

		//获取视频封面地址
		String videoCoverUrl = "";
		if (null != resource) {
			List<String> coverUrl = resource.getImageUrls();
			if (null != coverUrl && coverUrl.size() > 0) {
				videoCoverUrl = coverUrl.get(0);
			}
		}
		//给视频封面设置图片
		if (!TextUtils.isEmpty(videoCoverUrl)) {
			ImageLoader.getInstance()
					.loadBitmap(videoCoverUrl, new BitmapLoadCallback() {
						@Override
						public void onLoaded(String s, Bitmap bitmap) {
							imageView.setImageBitmap(bitmap);
							if (mediaCallback != null) {
								mediaCallback.onVideoPrepared();
							}
							// handleStart posts its work to the main thread, so the direct
							// startProgressTimer call that follows starts ticking at once. The
							// posted call then returns early because timer is already set.
							handleStart();
							startProgressTimer();
						}

						@Override
						public void onFailed(VivoAdError vivoAdError) {
							String msg = StringDecoder.decode(new byte[]{}, 49) + vivoAdError.getErrorMsg();
							Logger.error(StringDecryptor.decrypt(new byte[]{}, 181), msg);
							if (mediaCallback != null) {
								mediaCallback.onVideoError(40214, 0, vivoAdError.getErrorMsg());
							}
						}
					});
		}

		//获取视频播放时长
		AdVideo videoModel = adData.getVideo();
		if (videoModel != null) {
			// Seconds become milliseconds, so the tick position can match it exactly. For example,
			// with 15 s and a report duration of 10000, both end up as 15000.
			this.videoDuration = videoModel.getDurationSeconds() * 1000;
			this.reportDuration = videoModel.getReportDuration();
			if (reportDuration < videoDuration) {
				reportDuration = videoDuration;
			}
		}

	}


	@Override
	public void setNeedLooper(boolean isNeed) {
	}

	/**
	 * Runs on the executor thread once per second, and all UI and callback work is posted to
	 * mainHandler. For a 15 s ad, progress is reported at 0, 1000, … 14000, and completion fires
	 * once currentPosition reaches 15000.
	 */
	private Runnable runnable = new SafeRunnable() {
		@Override
		public void safelyRun() {
			// If the executor has been shut down or cleared, playback is stopped and its view is
			// reset.
			if (timer == null || timer.isShutdown()) {
				stopPlayback();
			}
			int videoDuration = AdVideoView.this.videoDuration;
			if (currentPosition == videoDuration) {
				mainHandler.post(new SafeRunnable() {
					@Override
					public void safelyRun() {
						handleCompletion();
						mainHandler.removeCallbacks(this);
					}
				});
			} else {
				mainHandler.post(new SafeRunnable() {
					@Override
					public void safelyRun() {
						if (mediaCallback != null) {
							mediaCallback.onVideoProgress(currentPosition, getDuration());
							currentPosition += 1000;
						}
					}
				});
			}
		}
	};

	/**
	 * 当前播放进度接口
	 */
	@Override
	public int getCurrentPosition() {
		return currentPosition;
	}

	/**
	 * 视频时长，单位毫秒
	 */
	@Override
	public int getDuration() {
		// Refreshes durationSeconds from the bound ad whenever video data exists. Otherwise it
		// returns the last known value, which starts at 15 s, or 15000 ms.
		if (adData != null && adData.getVideo() != null) {
			durationSeconds = adData.getVideo().getDurationSeconds();
			return durationSeconds * 1000;
		}
		return durationSeconds * 1000;
	}

	@Override
	public int getLastCurrentPosition() {
		return (int) lastPosition;
	}

	/**
	 * Calling this again while a timer exists does nothing. The initial delay of 0 reports the
	 * current position immediately.
	 */
	public void startProgressTimer() {
		if (timer != null) {
			return;
		}
		timer = Executors.newSingleThreadScheduledExecutor();
		timer.scheduleAtFixedRate(runnable, 0, 1000, TimeUnit.MILLISECONDS);
	}

	/**
	 * shutdownNow interrupts any tick in progress. Exceptions are ignored, so stopping can always
	 * proceed.
	 */
	public void stopProgressTimer() {
		try {
			if (null != timer) {
				timer.shutdownNow();
				timer = null;
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Runs on the main thread because it changes view visibility and the keep-screen-on flag.
	 */
	public void handleStart() {
		mainHandler.post(new SafeRunnable() {
			@Override
			public void safelyRun() {
				try {
					if (null != mediaCallback) {
						mediaCallback.onVideoStart();
					}
					playState = PLAYER_STATE_START;
					loadingView.setVisibility(GONE);
					setKeepScreenOn(true);
					startProgressTimer();
				} catch (Exception e) {
					String msg = "" + e.getMessage();
					Logger.error(StringDecryptor.decrypt(new byte[]{}, 199), msg);
				}
			}
		});
	}

	private void resetView() {
		try {
			// The state becomes RELEASE at once on the calling thread, while the UI changes are
			// posted to the main thread.
			playState = PLAYER_STATE_RELEASE;
			mainHandler.post(new SafeRunnable() {
				@Override
				public void safelyRun() {
					loadingView.setVisibility(GONE);
					setKeepScreenOn(false);
				}
			});
		} catch (Exception e) {
			Logger.error(TAG, "" + e.getMessage());
		}
	}

	/**
	 * Called from the posted tick on the main thread. The play report is sent with state 1 and the
	 * fields from reportData. stopPlayback then moves the state from COMPLETE on to RELEASE.
	 */
	public void handleCompletion() {
		playState = PLAYER_STATE_COMPLETE;
		if (mediaCallback != null) {
			mediaCallback.onVideoCompletion();
		}
		reportData.videoState = 1;
		ReportSender.reportVideoPlay(reportData.token, reportData.posId, reportData.engineType, reportData.playingPosition,
				1, reportData.videoCoverState, reportData.startWay, reportData.ext, null);
		stopPlayback();
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		if (hasWindowFocus) {
			// wasPlaying starts as true, so the first focus gain calls resume. Resume has no
			// effect unless the state is PAUSE.
			if (wasPlaying) {
				resumePlayback();
			}
		} else {
			// The playing flag is read right away, before pausePlayback posts its state change.
			wasPlaying = isPlaying();
			pausePlayback();
		}
	}

	/**
	 * 播放回调接口
	 */
	@Override
	public void setMediaCallback(MediaCallback mediaCallback) {
		this.mediaCallback = mediaCallback;
	}

	/**
	 * 事件拦截，防止误点
	 *
	 * @param touchUpIntercept 为false时，按下与抬起间滑动超过5dp的抬起事件会被拦截
	 */
	@Override
	public void setOnTouchListenerIntercept(final boolean touchUpIntercept) {
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						touchDownY = event.getY();
						return false;
					case MotionEvent.ACTION_UP:
						float touchUpY = event.getY();
						// Returning true consumes the up event, so no click fires. For example,
						// with down at y=100, up at y=130 and a 5 dp threshold of 15 px, the gap
						// of 30 exceeds the threshold and the event is intercepted.
						if (!touchUpIntercept && Math.abs(touchUpY - touchDownY) > DisplayUtils.dpToPx(getContext(), 5.0F)) {
							return true;
						}
						return false;
					default:
						return false;
				}
			}
		});
	}

	private float touchDownY;


	public boolean isPlaying() {
		return playState == PLAYER_STATE_START || playState == PLAYER_STATE_RESUME;
	}

	@Override
	public void pausePlayback() {
		// Stops the timer but keeps currentPosition, so a later resume continues from where the
		// pause happened.
		mainHandler.post(new SafeRunnable() {
			@Override
			public void safelyRun() {
				try {
					if (playState == PLAYER_STATE_START || playState == PLAYER_STATE_RESUME) {
						if (mediaCallback != null) {
							mediaCallback.onVideoPause();
						}
						loadingView.setVisibility(GONE);
						playState = PLAYER_STATE_PAUSE;
						setKeepScreenOn(false);
						stopProgressTimer();
					}
				} catch (Exception e) {
					String msg = "" + e.getMessage();
					Logger.error(StringDecoder.decode(new byte[]{}, 80), msg);
				}
			}
		});
	}

	@Override
	public void stopPlayback() {
		// Clears the saved position, stops ticking, and resets the view to the RELEASE state.
		lastPosition = 0L;
		stopProgressTimer();
		resetView();
	}

	@Override
	public void resumePlayback() {
		mainHandler.post(new SafeRunnable() {
			@Override
			public void safelyRun() {
				try {
					if (playState == PLAYER_STATE_PAUSE) {
						if (mediaCallback != null) {
							mediaCallback.onVideoResume();
						}
						loadingView.setVisibility(GONE);
						playState = PLAYER_STATE_RESUME;
						setKeepScreenOn(true);
						startProgressTimer();
					}
				} catch (Exception e) {
					String msg = "" + e.getMessage();
					Logger.error(StringDecoder.decode(new byte[]{}, 48), msg);
				}
			}
		});
	}

	/**
	 * Only whether two values are equal matters. The gaps between the numbers carry no meaning in
	 * this class.
	 */
	private static final int PLAYER_STATE_DEFAULT = 1;
	private static final int PLAYER_STATE_START = 4;
	private static final int PLAYER_STATE_PAUSE = 5;
	private static final int PLAYER_STATE_RESUME = 6;
	private static final int PLAYER_STATE_COMPLETE = 10;
	private static final int PLAYER_STATE_RELEASE = 11;

}
