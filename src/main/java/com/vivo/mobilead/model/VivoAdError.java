/*
 * An immutable error value: a numeric code and a message, fixed in the constructor and only read
 * back through the two getters.
 */
package com.vivo.mobilead.model;

public class VivoAdError {
    /**
     * The unified VivoAdError subclass returns this same value through getCode.
     */
    private final int errorCode;
    private final String errorMsg;

    public VivoAdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
