/*
 * A plain mutable holder of video report fields: video state, token, position id, playback
 * position and others.
 */
package com.vivo.mobilead.player;

public class ReportData {
    public int videoState;
    public String token;
    public String posId;
    public int engineType;
    public long playingPosition;
    public int videoCoverState;
    public int startWay;
    public String ext;
}
