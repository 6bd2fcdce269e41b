package app.asset;

import com.vivo.httpdns.util.AesUtil;

public class AesCipher {

    // The key serves as the IV too
    public static String decryptFromBase64(String data, String key) throws Exception {
        return AesUtil.decrypt(data, key, key);
    }
}
