package com.O.sdk;

import android.app.Application;
import android.content.Context;

// An extension of the pay manager: told of the application's start, holds a pay channel back until it is inited
public class AbstractSdkBridge {

    private boolean inited = false;

    public void attachBaseContext(Application application, Context base) {
    }

    public void onCreate(Application application) {
    }

    public int getPayType() {
        return 0;
    }

    public boolean isInited() {
        return inited;
    }

    public void onInitFinish() {
        inited = true;
    }
}
