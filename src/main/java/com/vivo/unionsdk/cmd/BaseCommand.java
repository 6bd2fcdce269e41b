/*
 * Base for commands sent as a key plus JSON: the key defaults to the subclass's simple name, and
 * the arguments are the string map serialized as a JSON object. setParams adds to or overwrites
 * existing entries rather than replacing the map.
 */
package com.vivo.unionsdk.cmd;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseCommand {

    protected final Map<String, String> params = new HashMap<>();

    public String getCommandKey() {
        return getClass().getSimpleName();
    }

    public String getJsonArg() {
        return new JSONObject(params).toString();
    }

    public void setParams(Map<String, String> map) {
        params.putAll(map);
    }

    @Override
    public String toString() {
        return getCommandKey() + getJsonArg();
    }
}
