/*
 * Reports one loaded AdData, or an error code and message.
 */
package com.vivo.mobilead.request;

import com.vivo.mobilead.model.AdData;

public interface RequestCallback {
    void onSuccess(AdData ad);

    void onError(int code, String message);
}
