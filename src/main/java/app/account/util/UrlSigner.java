/*
 * Produces a request signature from a parameter map and a secret. The parameters are filtered,
 * sorted by key and joined into one string. The hashed secret is appended after a separator, and
 * the whole string is hashed again and returned as lowercase hex. buildQuery and md5 can also be
 * used on their own.
 */
package app.account.util;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UrlSigner {

    // Hash of the sorted, filtered parameters joined with the hashed secret
    public static String sign(Map<String, String> params, String secret) {
        // Sorting is on and encoding is off, so the signed text uses raw values; a null secret
        // makes md5 return null, which is concatenated as the text null.
        String json = buildQuery(filterParams(params), true, false) + StringDecryptor.decrypt2(new byte[]{}, 236) + md5(secret);
        return md5(json);
    }

    // Drops empty values and the two excluded keys
    public static Map<String, String> filterParams(Map<String, String> params) {
        // Keys are matched ignoring case, so any capitalization of the two excluded names is
        // dropped; a null or empty map gives an empty map.
        Map<String, String> filteredParams = new HashMap<String, String>();
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                String val = params.get(key);
                if (val == null || val.equals("") || key.equalsIgnoreCase(StringDecryptor.decrypt2(new byte[]{}, 79))
                        || key.equalsIgnoreCase(StringDecryptor.decrypt2(new byte[]{}, 189))) {
                    continue;
                }
                filteredParams.put(key, val);
            }
        }
        return filteredParams;
    }

    /**
     * Joins keys in the map's own order or, when sorting, in natural String order, which is
     * case-sensitive, so "Z" sorts before "a"; an empty map yields an empty string.
     */
    public static String buildQuery(Map<String, String> params, boolean isNeedSort, boolean isEncode) {
        List<String> keys = new ArrayList<String>(params.keySet());
        if (isNeedSort) {
            Collections.sort(keys);
        }
        StringBuilder json = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = params.get(key);
            // If the charset is unsupported, the exception is swallowed and the raw value is kept;
            // a null value here would throw.
            if (isEncode) {
                try {
                    value = URLEncoder.encode(value, StringDecryptor.decrypt2(new byte[]{}, 209));
                } catch (UnsupportedEncodingException e) {
                }
            }
            // The last key gets a single separator before its value and nothing after it, while
            // every earlier pair gets a prefix and a trailing separator; for keys a and b this
            // gives a, prefix, first value, suffix, b, last separator, second value.
            int j = keys.size() - 1;
            json.append(key);
            if (i == j) {
                json.append(StringDecryptor.decrypt2(new byte[]{}, 89)).append(value);
            } else {
                json.append(StringDecoder.decode(new byte[]{}, 84))
                        .append(value).append(StringDecoder.decode(new byte[]{}, 185));
            }
        }
        return json.toString();
    }

    /**
     * A null input returns null, and a missing algorithm or charset returns the input itself,
     * unhashed.
     */
    public static String md5(String data) {
        if (data == null) return null;
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance(StringDecryptor.decrypt2(new byte[]{}, 22));
            messageDigest.reset();
            messageDigest.update(data.getBytes(StringDecoder.decode(new byte[]{}, 141)));
        } catch (NoSuchAlgorithmException e) {
            return data;
        } catch (UnsupportedEncodingException e) {
            return data;
        }
        byte[] byteArray = messageDigest.digest();
        StringBuffer md5StrBuff = new StringBuffer();
        // Each byte is masked with 0xFF to read it as 0 to 255: -1 becomes 255 and is written
        // "ff", while 10 becomes the single digit "a", so the decoded prefix is written before it.
        for (int i = 0; i < byteArray.length; i++) {
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
                md5StrBuff.append(StringDecoder.decode(new byte[]{}, 106)).append(Integer.toHexString(0xFF & byteArray[i]));
            else
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
        }
        return md5StrBuff.toString();
    }
}
