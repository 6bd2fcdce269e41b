package com.vivo.mobilead.config.constants;

public class AdConstants {
    // The reward video's ad type in reports
    public static final int adType = 9;
}
