/*
 * An AdModel built from an ad's JSON, with nothing added.
 */
package com.vivo.mobilead.model;

import com.vivo.ad.model.AdModel;

import org.json.JSONObject;

public class AdData extends AdModel {

    public AdData(JSONObject json) {
        super(json);
    }
}
