/*
 * Base for handlers of incoming commands, looked up by commandId. exec swaps in the command's JSON
 * before calling doExec, so getParam reads that command's values and returns null for a missing
 * key.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import org.json.JSONObject;

public abstract class Callback {

    private final int commandId;
    private JSONObject params = new JSONObject();

    public Callback(int commandId) {
        this.commandId = commandId;
    }

    public int getCommandId() {
        return commandId;
    }

    public String getParam(String key) {
        return params.optString(key, null);
    }

    public void exec(Context context, JSONObject json, boolean active) {
        params = json;
        doExec(context, active);
    }

    public abstract void doExec(Context context, boolean active);
}
