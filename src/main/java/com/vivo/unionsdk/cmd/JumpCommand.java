/*
 * Command filled entirely in its constructor from a caller map, the jump type and the launching
 * activity's class name.
 */
package com.vivo.unionsdk.cmd;

import android.app.Activity;

import java.util.Map;

public class JumpCommand extends BaseCommand {

    public JumpCommand(Activity activity, int type, Map<String, String> map) {
        // Caller entries go in first, so a caller key named "jumpType" or "activity" is
        // overwritten by the two puts below. The activity must be non-null because its class name
        // is read.
        if (map != null) {
            params.putAll(map);
        }
        params.put("jumpType", String.valueOf(type));
        params.put("activity", activity.getClass().getName());
    }
}
