/*
 * Video lifecycle callbacks: prepared, error with what/extra codes and message, start, progress,
 * completion, pause and resume.
 */
package com.vivo.mobilead.player;

public interface MediaCallback {
    void onVideoPrepared();

    void onVideoError(int what, int extra, String message);

    void onVideoStart();

    void onVideoProgress(int position, int duration);

    void onVideoCompletion();

    void onVideoPause();

    void onVideoResume();
}
