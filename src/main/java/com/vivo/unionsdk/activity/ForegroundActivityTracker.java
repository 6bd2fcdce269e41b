/*
 * Extends the lifecycle tracking to remember which activity is in the foreground and to turn
 * lifecycle events into states on the shared StateDispatcher. A resumed activity whose class name
 * passes ActivityFilter becomes the foreground one; any other resumed activity becomes the
 * fallback. Entries gathered by another tracker can be merged in, after which this tracker listens
 * for the dispatcher's state 2 and replays the current state.
 */
package com.vivo.unionsdk.activity;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.app.Activity;
import android.util.SparseArray;

import com.vivo.unionsdk.ActivityFilter;
import com.vivo.unionsdk.account.state.PayStatusListener;
import com.vivo.unionsdk.account.state.StateDispatcher;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

/**
 * 同一进程中前台启动的Activity
 */
public class ForegroundActivityTracker extends ActivityTracker implements PayStatusListener {
    /**
     * Hash codes of the last matching and the last non-matching resumed activity; both start at 0
     * and are not reset on destroy, so a lookup falls through once that entry is removed.
     */
    private int foregroundId;
    private int fallbackId;

    /**
     * Copies only keys not already tracked, and makes a merged entry in state 3 the foreground one
     * without checking ActivityFilter.
     */
    public void mergeActivities(SparseArray<ActivityInfo> activities){
        for (int i = 0; i < activities.size(); i++) {
            int hashCode = activities.keyAt(i);
            LOG.d(StringDecryptor.decrypt2(new byte[]{}, 133), StringDecryptor.decrypt2(new byte[]{}, 28)+hashCode);
            if (this.activities.get(hashCode) == null) {
                this.activities.put(hashCode, activities.valueAt(i));
                if (activities.valueAt(i).mState == 3) {
                    foregroundId = hashCode;
                }
            }
        }
        StateDispatcher.getInstance().addListener(this);
    }

    /**
     * Falls back to the non-matching activity when the foreground entry is gone, and returns null
     * if neither is tracked.
     */
    public Activity getForegroundActivity(){
        ActivityInfo activityInfo = this.activities.get(foregroundId);
        LOG.d(StringDecoder.decode(new byte[]{}, 48), StringDecoder.decode(new byte[]{}, 64)+foregroundId+StringDecoder.decode(new byte[]{}, 140)+activityInfo);
        if(activityInfo != null){
            return activityInfo.mActivity;
        } else {
            activityInfo = this.activities.get(fallbackId);
            return activityInfo != null? activityInfo.mActivity : null;
        }
    }

    @Override
    public void onActivityStateChanged(Activity activity, int state) {
        int hashCode = activity.hashCode();
        boolean activityFirst = false;
        boolean activityLastClosed = false;
        boolean activityBackground = false;

        // Checked before super updates the map, so it is true when this event concerns the first
        // tracked activity.
        if (getActivities().size() == 0){
            activityFirst = true;
        }
        // Only resumed activities move the ids; the pause and stop flags are raised only for the
        // current foreground activity.
        if (state == 3) {
            if (ActivityFilter.matches(activity.getClass().getCanonicalName())){
                LOG.d(StringDecryptor.decrypt2(new byte[]{}, 97), StringDecoder.decode(new byte[]{}, 195));
                foregroundId = hashCode;
            } else {
                LOG.d(StringDecryptor.decrypt2(new byte[]{}, 166), StringDecryptor.decrypt2(new byte[]{}, 220));
                fallbackId = hashCode;
            }
        } else if (this.foregroundId == hashCode && (state == 5)) {
            LOG.d(StringDecoder.decode(new byte[]{}, 207), StringDecoder.decode(new byte[]{}, 71));
            activityLastClosed = true;
        } else if (this.foregroundId == hashCode && (state == 4)) {
            LOG.d(StringDecryptor.decrypt2(new byte[]{}, 138), StringDecryptor.decrypt2(new byte[]{}, 201));
            activityBackground = true;

        }
        LOG.i(StringDecryptor.decrypt2(new byte[]{}, 222), StringDecryptor.decrypt2(new byte[]{}, 117)+hashCode+StringDecoder.decode(new byte[]{}, 234)+state);
        super.onActivityStateChanged(activity, state);

        // Dispatcher state 1 suppresses every update below, though the map and the ids have
        // already been updated.
        if (StateDispatcher.getInstance().getState() == 1){
            return;
        }

        // One event can set several states in this order: a matching activity resumed into an
        // empty map sets 3 then 4, and destroying the last tracked activity empties the map and
        // sets 6.
        if (activityFirst) {
            StateDispatcher.getInstance().setState(3);
        }
        if(activityLastClosed){
            StateDispatcher.getInstance().setState(7);
        }
        if(activityBackground){
            StateDispatcher.getInstance().setState(5);
        } else if (state == 3) {
            if (ActivityFilter.matches(activity.getClass().getCanonicalName())){
                StateDispatcher.getInstance().setState(4);
            }
        }
        if (getActivities().size() == 0){
            StateDispatcher.getInstance().setState(6);
        }
    }

    @Override
    public void onStateChanged(int state) {
        // Acts once: the listener removes itself, then replays 3 if any activity is tracked and 4
        // if the foreground one still is.
        if (state == 2) {
            StateDispatcher.getInstance().removeListener(this);

            if (getActivities().size() > 0) {
                StateDispatcher.getInstance().setState(3);
            }
            if (getActivities().get(foregroundId) != null) {
                StateDispatcher.getInstance().setState(4);
            }
        }
    }
}
