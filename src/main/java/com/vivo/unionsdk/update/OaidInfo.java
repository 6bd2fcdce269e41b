/*
 * Id info that keeps the vaid in the base IdInfo and adds an oaid string.
 */
package com.vivo.unionsdk.update;

import com.vivo.unionsdk.open.IdInfo;

public class OaidInfo extends IdInfo {

    private final String oaid;

    public OaidInfo(String vaid, String oaid) {
        super(vaid);
        this.oaid = oaid;
    }

    public String getOaid() {
        return oaid;
    }
}
