/*
 * Wraps a VideoView for the template engine and tracks playback with two flags. prepared is set by
 * the player's prepared callback and cleared by prepare and stop. playing is set by start or
 * resume and cleared by pause, completion, error and stop. Callers go setVideoId, prepare, start;
 * a start before preparation only records autoPlay, and playback begins in onPrepared. The
 * progress tick is posted on each path that sets playing and removed on each path that clears it.
 */
package com.vivo.mobilead.unified.base.template.widget;

import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.VideoView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.player.PlayerListener;

// A template's video part: the ad's video (from the media cache, else from its address) in a VideoView,
// over its cover until it plays. The player listener hears of its states and, each second it plays, its progress
public class TemplateVideoView extends NativeViewBase {
    private final VideoView videoView;
    /**
     * Bound to the main looper, so the progress tick runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayerListener listener;
    /**
     * The player from the prepared callback; null until then, so setMute only stores the flag
     * before preparation.
     */
    private MediaPlayer player;
    private String videoId;
    private String materialId;
    private String dspId;
    /**
     * Also set by start, so a start before preparation is carried out when onPrepared fires.
     */
    private boolean autoPlay;
    private boolean loopPlay;
    private boolean muted;
    private boolean prepared;
    private boolean playing;
    private long loadStart;
    /**
     * Milliseconds from prepare to the prepared callback; for example, loadStart 1000 and prepared
     * at 1450 gives 450.
     */
    private long loadTime;
    /**
     * The position saved by pause; stop and completion leave it unchanged.
     */
    private long lastPosition;

    /**
     * Reports position and duration, then reposts itself 1000 ms later, so it runs each second
     * until removed. The playing checks in start and resume keep at most one tick queued.
     */
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onVideoProgress(getCurrentPosition(), getDuration());
            }
            handler.postDelayed(this, 1000L);
        }
    };

    public TemplateVideoView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        videoView = new VideoView(context.forViewConstruction());
        __mNative = videoView;
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping and mute are applied here because they may have been set before any
                // player existed.
                player = mp;
                prepared = true;
                loadTime = System.currentTimeMillis() - loadStart;
                if (mp != null) {
                    mp.setLooping(loopPlay);
                }
                setMute(muted);
                if (listener != null) {
                    listener.onVideoLoaded();
                    listener.onVideoPrepared();
                }
                // autoPlay comes from setAutoPlay or from an earlier start call.
                if (autoPlay) {
                    start();
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playing = false;
                handler.removeCallbacks(progressTick);
                if (listener != null) {
                    listener.onVideoCompletion();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                playing = false;
                handler.removeCallbacks(progressTick);
                if (listener != null) {
                    // The message is the material id and dsp id joined by a slash, for example
                    // m1/d2; an unset id appears as null.
                    listener.onVideoError(what, extra, materialId + "/" + dspId);
                }
                // Returning true marks the error handled, so VideoView shows no error dialog of
                // its own.
                return true;
            }
        });
    }

    public void setPlayListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setCoverUrl(String coverUrl) {
        // Reads the cover only from the resource cache, with no download; onPlayStarted removes
        // this background.
        videoView.setBackground(new BitmapDrawable(videoView.getResources(), ResourceCache.getInstance().getBitmap(coverUrl)));
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public void setDspId(String dspId) {
        this.dspId = dspId;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setLoopPlay(boolean loopPlay) {
        this.loopPlay = loopPlay;
    }

    // The video has no close button of its own: the template's close part closes the ad
    public void setCloseButtonVisible(boolean visible) {
    }

    public void setMute(boolean muted) {
        this.muted = muted;
        if (player != null) {
            // Volume 0 on both channels when muted, full volume (1) otherwise.
            player.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
        }
    }

    public void prepare() {
        // Cleared first, so start and resume wait for the new source's prepared callback.
        prepared = false;
        loadStart = System.currentTimeMillis();
        String path = ResourceCache.getInstance().getMediaPath(videoView.getContext(), videoId);
        // A cached file path is used first; when there is none, videoId itself becomes the path.
        videoView.setVideoPath(TextUtils.isEmpty(path) ? videoId : path);
    }

    // Plays once prepared
    public void start() {
        // Set even before preparation, so onPrepared starts playback later; a setAutoPlay(false)
        // before then cancels it.
        autoPlay = true;
        // Does nothing while playing, so repeated calls send one onVideoStart.
        if (prepared && !playing) {
            playing = true;
            videoView.start();
            handler.post(progressTick);
            if (listener != null) {
                listener.onVideoStart();
            }
        }
    }

    /**
     * Clears the cover set by setCoverUrl; nothing in this class calls it.
     */
    public void onPlayStarted() {
        videoView.setBackground(null);
    }

    public void pause() {
        if (playing) {
            playing = false;
            // The position is captured before pausing and is read back through getLastPosition.
            lastPosition = videoView.getCurrentPosition();
            videoView.pause();
            handler.removeCallbacks(progressTick);
            if (listener != null) {
                listener.onVideoPause();
            }
        }
    }

    public void resume() {
        // Unlike start, leaves autoPlay alone, reports onVideoResume rather than onVideoStart, and
        // does nothing before preparation.
        if (prepared && !playing) {
            playing = true;
            videoView.start();
            handler.post(progressTick);
            if (listener != null) {
                listener.onVideoResume();
            }
        }
    }

    public void stop() {
        playing = false;
        // With prepared cleared, start and resume do nothing until prepare runs again and the
        // player reports ready.
        prepared = false;
        handler.removeCallbacks(progressTick);
        videoView.stopPlayback();
    }

    public void seekTo(long position) {
        // Narrowed to int milliseconds; values above Integer.MAX_VALUE overflow.
        videoView.seekTo((int) position);
    }

    public void showLoadFailed() {
        stop();
        // INVISIBLE keeps the view's layout space.
        videoView.setVisibility(View.INVISIBLE);
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public int getDuration() {
        // VideoView reports -1 before the video is prepared.
        return videoView.getDuration();
    }

    public long getLastPosition() {
        return lastPosition;
    }

    public long getLoadTime() {
        return loadTime;
    }
}
