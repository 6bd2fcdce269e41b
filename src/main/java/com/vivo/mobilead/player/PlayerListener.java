/*
 * Playback events of a player; TemplateVideoView sends loaded then prepared together, progress
 * each second while playing, and errors with a message.
 */
package com.vivo.mobilead.player;

public interface PlayerListener {
    void onVideoError(int what, int extra, String message);

    void onVideoPrepared();

    void onVideoCompletion();

    void onVideoPause();

    void onVideoResume();

    void onVideoStart();

    void onVideoRestart(int code);

    void onVideoProgress(long progress, long total);

    void onVideoLoaded();
}
