package com.vivo.google.android.exoplayer3.extend;

/**
 * Stand-in for the player constants of the vendor's ExoPlayer build: the player types.
 */
public class VideoConstant {

    public enum PlayerType {
        EXO
    }
}
