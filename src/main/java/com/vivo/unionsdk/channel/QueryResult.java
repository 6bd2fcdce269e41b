/*
 * Response model with a code, a string value and a flag; isSuccess is true only when code is
 * exactly 200, so any other code, including the default 0 before setCode, counts as failure.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.request.ResponseData;

public class QueryResult extends ResponseData {

    private int code;
    private String value;
    private boolean flag;

    public boolean isSuccess() {
        return code == 200;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
