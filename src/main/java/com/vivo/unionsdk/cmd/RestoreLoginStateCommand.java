/*
 * Command filled in two ways. setCommandPrams merges every CallParams entry flat into params,
 * while addParentParam stores a parent's entries as one JSON string under "parent".
 */
package com.vivo.unionsdk.cmd;

import com.vivo.sdkplugin.core.CallParams;

public class RestoreLoginStateCommand extends BaseCommand {

    public void setCommandPrams(CallParams callParams) {
        params.putAll(callParams.toMap());
    }

    public void addParentParam(CallParams parent) {
        params.put("parent", new org.json.JSONObject(parent.toMap()).toString());
    }
}
