package com.vivo.mobilead.antifraud.dfp;

import app.asset.HashUtil;

public final class SMSDK {

    // A stored id: base64 of the key followed by the id; "" when the data is not of that form
    public static String xx6(String data, String key) {
        byte[] bytes = HashUtil.decode(data);
        String text = bytes == null ? "" : new String(bytes);
        return text.startsWith(key) ? text.substring(key.length()) : "";
    }
}
