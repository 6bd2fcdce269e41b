/*
 * Extends the model error with the shorter getters getCode and getMsg, which return the same code
 * and message.
 */
package com.vivo.mobilead.unified.base;

public class VivoAdError extends com.vivo.mobilead.model.VivoAdError {

    public VivoAdError(int code, String msg) {
        super(code, msg);
    }

    public int getCode() {
        return getErrorCode();
    }

    public String getMsg() {
        return getErrorMsg();
    }
}
