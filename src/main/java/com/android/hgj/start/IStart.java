package com.android.hgj.start;

import com.android.game.iap.IInApp;

// Marks the game's start activity, which is the activity the pay channels log in and pay in
public interface IStart extends IInApp {
}
