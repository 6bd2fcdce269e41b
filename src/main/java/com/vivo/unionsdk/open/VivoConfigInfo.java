/*
 * Init options that round-trip through a string map. appendToMap writes appType, processName,
 * selfCheck and passPrivacy as text, and fromMap reads the same four keys back. initCallback is
 * not part of the map, so it survives only on the original object.
 */
package com.vivo.unionsdk.open;

import com.vivo.unionsdk.utils.Helpers;

import java.util.Map;

public class VivoConfigInfo {

    /**
     * -1 is the default, and fromMap passes -1 as the fallback to Helpers.stringToInt.
     */
    private int appType = -1;
    private String processName;
    private boolean selfCheck;
    private boolean passPrivacy;
    private InitCallback initCallback;

    public boolean isSelfCheck() {
        return selfCheck;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getProcessName() {
        return processName;
    }

    public boolean isPassPrivacy() {
        return passPrivacy;
    }

    public void setPassPrivacy(boolean passPrivacy) {
        this.passPrivacy = passPrivacy;
    }

    public InitCallback getInitCallback() {
        return initCallback;
    }

    public void setInitCallback(InitCallback initCallback) {
        this.initCallback = initCallback;
    }

    /**
     * appType becomes its decimal string and the booleans become "true" or "false"; processName is
     * put as is, even when null.
     */
    public void appendToMap(Map<String, String> map) {
        map.put("appType", String.valueOf(appType));
        map.put("processName", processName);
        map.put("selfCheck", String.valueOf(selfCheck));
        map.put("passPrivacy", String.valueOf(passPrivacy));
    }

    public void fromMap(Map<String, String> map) {
        appType = Helpers.stringToInt(map.get("appType"), -1);
        // A missing key sets processName to null rather than keeping its old value.
        processName = map.get("processName");
        // Boolean.parseBoolean gives true only for "true" in any letter case, so a missing key or
        // any other text sets the flag to false.
        selfCheck = Boolean.parseBoolean(map.get("selfCheck"));
        passPrivacy = Boolean.parseBoolean(map.get("passPrivacy"));
    }
}
