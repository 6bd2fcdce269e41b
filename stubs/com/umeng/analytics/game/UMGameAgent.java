package com.umeng.analytics.game;

import android.content.Context;

// Stand-in for Umeng's game analytics, see com.umeng.analytics.MobclickAgent.
public class UMGameAgent {

    public static void init(Context context) {
    }
}
