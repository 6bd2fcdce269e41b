// Stand-in for the vendor's native request-signing library: signs with a plain SHA-256 digest.
package com.vivo.unionsdk;

import java.security.MessageDigest;

public class Wave {

    public static void init() {
    }

    public static String waveStringNet(String value) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(value.getBytes("UTF-8"))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
