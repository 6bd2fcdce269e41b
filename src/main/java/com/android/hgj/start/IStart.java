package com.android.hgj.start;

import com.android.game.iap.IInApp;
import com.android.host.ui.IBase;

// Marks the game's start activity: the pay channels log in and pay in it, and analytics counts its time on screen
public interface IStart extends IInApp, IBase {
}
