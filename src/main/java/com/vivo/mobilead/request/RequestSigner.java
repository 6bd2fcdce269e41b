/*
 * Builds a request signature. sign() joins the upper-cased HTTP method, the URL path and a
 * canonical query string with carriage returns, then hashes the result through HexDigest.
 * buildQuery() canonicalises the parameters: it URL-encodes non-empty values, sorts by key, joins
 * key/value pairs with decoded separators and appends a fixed decoded suffix.
 */
package com.vivo.mobilead.request;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.text.TextUtils;

import com.vivo.mobilead.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class RequestSigner {

    /**
     * Signs a request from its method, the path of the given URL and its sorted parameters.
     *
     * @return Signature of given query
     */
    public static String sign(String method, String url, Map<String, String> parameters) throws Exception {
        // A malformed URL throws here. Only the path is signed, so the host and any query already
        // in the URL do not affect the signature.
        URL urlObject = new URL(url);
        String path = urlObject.getPath();
        Logger.debug(StringDecryptor.decode(new byte[]{}, 7), StringDecryptor.decode(new byte[]{}, 14) + urlObject.getPath());
        String ret = method.toUpperCase() + "\r" + path + "\r" + buildQuery(parameters);
        return HexDigest.hexDigest(ret);
    }

    private static String buildQuery(Map<String, String> params) throws Exception {
        // A TreeMap orders keys in natural String order, so the signature does not depend on the
        // iteration order of the caller's map. A null key would throw.
        SortedMap<String, String> sorted = new TreeMap<String, String>();
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String value = entry.getValue();
                // Null or empty values are stored unencoded. A null value is later appended as the
                // text "null".
                if (!TextUtils.isEmpty(value)) {
                    value = URLEncoder.encode(entry.getValue(), StringDecoder.decode(new byte[]{}, 132));
                }

                sorted.put(entry.getKey(), value);
            }

            for (Map.Entry<String, String> entry : sorted.entrySet()) {
                // The separator goes only between pairs, never before the first one.
                if (sb.length() > 0) {
                    sb.append(StringDecoder.decode(new byte[]{}, 14));
                }

                sb.append(entry.getKey()).append(StringDecryptor.decode(new byte[]{}, 124))
                        .append(entry.getValue());
            }

            // fixed suffix after the sorted parameters
            sb.append(StringDecoder.decode(new byte[]{}, 182))
                    .append(StringDecoder.decode(new byte[]{}, 52))
                    .append(StringDecoder.decode(new byte[]{}, 111))
                    .append(StringDecoder.decode(new byte[]{}, 86));
        } catch (UnsupportedEncodingException e) {
            // The encoding failure is wrapped so that callers deal with a single checked Exception
            // type.
            throw new Exception(e);
        }
        return sb.toString();
    }
}
