package com.android.game.iap;

// Marks the game's activity, in which pay channels log in and pay
public interface IInApp {
}
