/*
 * Response model extending ResponseData; each setter stores one field exactly as given, with no
 * checking or conversion.
 */
package com.vivo.sdkplugin.model;

import com.vivo.unionsdk.request.ResponseData;

public class ResultInfo extends ResponseData {

    private int status;
    private String message;
    private int errorCode;
    private String token;
    private String accessKey;
    private int version;
    private int count;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
