package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Unity engine's player view. The engine is a host program and not part of the
 * project: the view shows nothing, and a message to the game's scripts is printed as one line,
 * "UnitySendMessage <object> <method> <message>", on standard output.
 */
public class UnityPlayer extends FrameLayout {

    public static Activity currentActivity;

    public UnityPlayer(Context context) {
        super(context);
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
    }

    public static void UnitySendMessage(String object, String method, String message) {
        System.out.println("UnitySendMessage " + object + " " + method + " " + message);
    }

    // The engine quits: its activity ends
    public void destroy() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }
}
