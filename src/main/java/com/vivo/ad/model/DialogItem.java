/*
 * Wraps a dialog item's JSON and reads its count from the kept object on each call.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class DialogItem {
    private final JSONObject json;

    public DialogItem(JSONObject json) {
        this.json = json;
    }

    public int getCount() {
        return JsonParserUtil.getInt("count", json);
    }
}
