/*
 * Converts between parameter maps and query-style strings. encodeParams URL-encodes each non-empty
 * key and value, joins the pairs with separators, then encodes the whole joined string again.
 * parseParams takes the text after a marker in a URL and splits it into key/value pairs, kept in
 * insertion order in a LinkedHashMap. Empty input gives an empty map, while any parse error,
 * including a repeated key, is logged and gives null.
 */
package com.vivo.secboxsdk.util;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.text.TextUtils;

import com.vivo.secboxsdk.SecBoxCipherException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public final class UrlParamCodec {
    /**
     * 对参数进行编码，所有非空键值均经URLEncode，拼接结果再整体URLEncode
     * @param params 参数Map
     * @return 编码后的字符串
     */
    public static String encodeParams(Map<String, String> params) throws UnsupportedEncodingException {
        // Pairs come out in the map's key iteration order, so passing a LinkedHashMap gives stable
        // output.
        List<String> keys = new ArrayList<>(params.keySet());
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = params.get(key);
            // Empty or null keys and values skip encoding and are appended as they are;
            // StringBuilder writes a null value as the text "null".
            if (!TextUtils.isEmpty(key)) {
                key = URLEncoder.encode(key, StringDecryptor.decrypt2(new byte[]{}, 221));
            }
            if (!TextUtils.isEmpty(value)) {
                value = URLEncoder.encode(value, StringDecryptor.decrypt2(new byte[]{}, 195));
            }
            // The last pair is written without a trailing pair separator; every earlier pair is
            // followed by one.
            if (i == keys.size() - 1) {
                builder.append(key).append(StringDecryptor.decrypt2(new byte[]{}, 32)).append(value);
            } else {
                builder.append(key).append(StringDecoder.decode(new byte[]{}, 91)).append(value).append(StringDecoder.decode(new byte[]{}, 247));
            }
        }
        // Encoding the joined text again percent-escapes the separators, and turns the escapes
        // from the first pass into double escapes, such as "%" becoming "%25".
        return URLEncoder.encode(builder.toString(), StringDecoder.decode(new byte[]{}, 26));
    }

    /**
     * 解析URL字符串中的参数对。要求同名参数对仅允许出现一次，且值允许为空
     * @param url 包含了参数的url
     * @return  参数值，参数存在但值为空的项，值将会是""；解析失败时返回null
     */
    public static Map<String, String> parseParams(String url) {
        Map<String, String> result = new LinkedHashMap<>();
        if (TextUtils.isEmpty(url)) {
            return result;
        }
        String paramsString = null;
        // With no marker, or nothing after it, the method returns an empty map, not null.
        if (url.contains(StringDecoder.decode(new byte[]{}, 76))) {
            // Limit 2 splits only at the first occurrence, so later occurrences stay inside the
            // parameter string.
            String[] parsedUrlArray = url.split(StringDecoder.decode(new byte[]{}, 182), 2);
            if (parsedUrlArray != null && 2 == parsedUrlArray.length) {
                paramsString = parsedUrlArray[1];
            }
        }
        if (TextUtils.isEmpty(paramsString)) {
            return result;
        }
        Scanner scanner = null;
        try {
            scanner = new Scanner(paramsString);
            scanner.useDelimiter(StringDecryptor.decrypt2(new byte[]{}, 106));
            while (scanner.hasNext()) {
                String pair = scanner.next();
                // Splitting only at the first separator keeps any later separator inside the
                // value; a pair with no separator gives one element and an empty value.
                String[] param = pair.split(StringDecoder.decode(new byte[]{}, 200), 2);
                if (param.length > 2) {
                    String errMsg = StringDecoder.decode(new byte[]{}, 92);
                    throw new SecBoxCipherException(errMsg, -1000);
                }
                String key = param[0];
                String value = param.length == 1 ? "" : param[1];
                // A repeated key aborts the whole parse. The exception is caught below, so the
                // caller gets null rather than a partial map.
                if (!result.containsKey(key)) {
                    result.put(key, value);
                } else {//键值重复
                    String errMsg = StringDecryptor.decrypt2(new byte[]{}, 244);
                    throw new SecBoxCipherException(errMsg, -1000);
                }
            }
        } catch (Exception e) {
            String tag = StringDecryptor.decrypt2(new byte[]{}, 190);
            String errMsg = StringDecryptor.decrypt2(new byte[]{}, 131) + e.getMessage();
            SecLog.logError(tag, errMsg);
            // Null here signals a failed parse, distinct from the empty map returned when there
            // are no parameters; only the exception message is logged.
            return null;
        } finally {
            if (scanner != null) {
                scanner.close();
            }
        }
        return result;
    }


}
