package com.hostapp;

import android.app.Activity;

/**
 * Stand-in for the host app's launch activity, which the native ad manager starts with an ad's id; the host app
 * is not part of the project.
 */
public class LaunchActivity extends Activity {
}
