/*
 * Plays a video through the platform VideoView and forwards its events to one media listener.
 * Prepare is reported as start, completion as completion, and errors as an ad error built from the
 * player's codes. The start and pause calls also report play and pause. setMediaListener installs
 * the player callbacks, so events before it reach no listener.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.VideoView;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

// A native ad's video; its states go to the media listener
public class NativeVideoView extends VideoView {
    private MediaListener mediaListener;

    public NativeVideoView(Context context) {
        super(context);
    }

    public void setMediaListener(final MediaListener listener) {
        this.mediaListener = listener;
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                listener.onVideoStart();
            }
        });
        setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                listener.onVideoCompletion();
            }
        });
        setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                listener.onVideoError(new VivoAdError(what, String.valueOf(extra)));
                // Returning true marks the error handled, so VideoView shows no error dialog of
                // its own and does not also fire completion.
                return true;
            }
        });
    }

    @Override
    public void start() {
        super.start();
        // start and pause can run before a listener is set, which is why the null check is here.
        if (mediaListener != null) {
            mediaListener.onVideoPlay();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (mediaListener != null) {
            mediaListener.onVideoPause();
        }
    }

    public void release() {
        // stopPlayback also releases the underlying player.
        stopPlayback();
    }
}
