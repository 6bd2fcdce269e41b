/*
 * Receives an ad list or an error code and message; BaseUnifiedAd implements it.
 */
package com.vivo.mobilead.request;

import com.vivo.ad.model.AdModel;

import java.util.List;

public interface ListListener {
    void onSuccess(List<AdModel> ads);

    void onFailure(int code, String message);
}
