/*
 * Mutable pair of an Activity and an int state with public fields. ClientPolicyImpl passes a
 * SparseArray of them to StateDispatcher.
 */
package com.vivo.unionsdk.open.shared;

import android.app.Activity;

public class ActivityInfo {

    public int mState;
    public Activity mActivity;

    public ActivityInfo(Activity activity, int state) {
        this.mActivity = activity;
        this.mState = state;
    }
}
