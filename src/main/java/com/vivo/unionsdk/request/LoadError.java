/*
 * Carries the error code of a failed request; only code 0 gets a message, so getMessage returns
 * null for other codes.
 */
package com.vivo.unionsdk.request;

import app.cipher.StringDecryptor;

/**
 * 请求数据失败时的错误信息
 */
public class LoadError {
    private int errorCode = -1;
    private String message;

    public LoadError(int errorCode) {
        this.errorCode = errorCode;
        if (errorCode == 0) {
            message = StringDecryptor.decrypt2(new byte[]{}, 246);
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
