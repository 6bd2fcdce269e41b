package com.android.host.ui;

// Stand-in for the host shell's marker of its own screens, whose time on screen analytics counts.
public interface IBase {
}
