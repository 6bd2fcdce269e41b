/*
 * Static helpers for building, parsing and signing request URLs and for handling HTTP streams and
 * headers. parseQuery turns a URL's parameter part into a map, and the signing methods pass that
 * map with the URL to RequestSigner.sign. appendSignature then adds the result through
 * appendQueryParam, signWithParams returns it, and putSignature stores it in the caller's map.
 * fillPlaceholders substitutes timing, coordinates and extras into a template. No state is kept
 * between calls, so each method depends only on its arguments.
 */
package com.vivo.mobilead.request;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.ReportExtras;
import com.vivo.mobilead.util.AdLogger;
import com.vivo.mobilead.util.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public class HttpUtils extends BaseHttp {
    /**
     * The first separator depends on whether the URL already contains the decoded marker. The name
     * is appended as given, and only the value is URL-encoded through urlEncode.
     */
    public static String appendQueryParam(String url, String paramName, String paramValue) {
        String result;
        if (url.contains(StringDecoder.decode(new byte[]{}, 201))) {
            result = url + StringDecoder.decode(new byte[]{}, 237) + paramName + StringDecoder.decode(new byte[]{}, 182) + urlEncode(paramValue);
        } else {
            result = url + StringDecoder.decode(new byte[]{}, 13) + paramName + StringDecryptor.decrypt(new byte[]{}, 127) + urlEncode(paramValue);
        }
        return result;
    }

    /**
     * NO_WRAP keeps line breaks out of the output. If building the String throws, the error is
     * logged and the raw input is returned, so the result can be either encoded or unencoded text.
     */
    public static String base64Encode(String value) {
        try {
            return new String(Base64.encode(value.getBytes(), Base64.NO_WRAP), StringDecryptor.decrypt(new byte[]{}, 176));
        } catch (Exception e) {
            AdLogger.error(StringDecoder.decode(new byte[]{}, 163), StringDecoder.decode(new byte[]{}, 98), e);
            return value;
        }
    }

    /**
     * Copies 1024 bytes at a time until read returns -1. The output is then flushed, ignoring
     * flush errors, and closed. On any throwable the output is flushed and closed the same way
     * before the throwable is rethrown, so the output stream is closed on both paths while the
     * input stream is never closed here.
     */
    public static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        try {
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer, 0, 1024);
                if (read != -1) {
                    outputStream.write(buffer, 0, read);
                } else {
                    if (outputStream != null) {
                        try {
                            outputStream.flush();
                        } catch (Exception e) {
                        }
                        IoUtils.closeQuietly(outputStream);
                        return;
                    }
                    return;
                }
            }
        } catch (Throwable throwable) {
            if (outputStream != null) {
                try {
                    outputStream.flush();
                } catch (Exception e) {
                }
                IoUtils.closeQuietly(outputStream);
            }
            throw throwable;
        }
    }

    /**
     * Both the header lookup and the parameter-name comparison are case-sensitive. The matching
     * value is returned without trimming. defaultValue comes back when the header is missing or no
     * parameter matches.
     */
    public static String extractCharset(Map<String, String> headers, String defaultValue) {
        String headerValue = headers.get(StringDecoder.decode(new byte[]{}, 198));
        if (headerValue != null) {
            String[] parts = headerValue.split(StringDecryptor.decrypt(new byte[]{}, 142));
            // The first segment is skipped; only the parameters after it are checked.
            for (int i = 1; i < parts.length; i++) {
                String[] split = parts[i].trim().split(StringDecryptor.decrypt(new byte[]{}, 91));
                // Parts with more than one separator are skipped, and so are parts with none. A
                // part ending in the separator also splits to a single element because
                // String.split drops trailing empty strings, so it is skipped too.
                if (split.length == 2) {
                    String name = split[0];
                    if (name.equals(StringDecoder.decode(new byte[]{}, 92))) {
                        return split[1];
                    }
                }
            }
        }
        return defaultValue;
    }

    /**
     * Only the first value of each list is kept and entries with a null key are dropped. Null or
     * empty input gives an empty map rather than null.
     */
    public static Map<String, String> flattenHeaders(Map<String, List<String>> map) {
        HashMap hashMap = new HashMap();
        if (map != null && map.size() != 0) {
            for (Map.Entry<String, List<String>> entry : map.entrySet()) {
                if (entry.getKey() != null) {
                    hashMap.put(entry.getKey(), entry.getValue().get(0));
                }
            }
        }
        return hashMap;
    }

    /**
     * URLEncoder uses form encoding, so a space becomes '+' rather than %20. On failure the error
     * is logged and the input is returned unencoded.
     */
    public static String urlEncode(String value) {
        try {
            return URLEncoder.encode(value, StringDecryptor.decrypt(new byte[]{}, 77));
        } catch (Exception e) {
            AdLogger.error(StringDecryptor.decrypt(new byte[]{}, 88), StringDecoder.decode(new byte[]{}, 25), e);
            return value;
        }
    }

    /**
     * Null or empty input returns "" rather than "{}". Entries with an empty key or value are
     * skipped, so {"a":"1","b":""} gives {"a":"1"}, and a map holding only such entries gives
     * "{}". If any put throws, the whole result is abandoned and "" is returned.
     */
    public static String toJson(HashMap<String, String> params) {
        JSONObject jsonObject = new JSONObject();
        if (params == null || params.size() == 0) {
            return "";
        }
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    try {
                        jsonObject.put(key, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }
            }
            return jsonObject.toString();
        } catch (Exception e) {
            return jsonObject.toString();
        }
    }

    /**
     * Reads 8192 bytes at a time until end of stream and holds the whole body in memory. The input
     * stream is left open for the caller.
     */
    public static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];

        try {
            int bytesRead = 0;
            while ((bytesRead = in.read(buffer, 0, 8192)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
        } finally {
            outputStream.flush();
        }

        return outputStream.toByteArray() != null ? outputStream.toByteArray() : new byte[0];
    }

    /**
     * Each block tests the current URL for one token and replaces every occurrence of it. Because
     * every step works on the previous step's output, a substituted value that contains a later
     * token would be replaced as well.
     */
    public static String fillPlaceholders(String template, long time, int weight, float scaledWidth, float scaledHeight, float pressedX, float pressedY, float downRealX, float downRealY, float upRealX, float upRealY, ReportExtras reportExtras, int mode, String data, String upResult, String clickArea, String handlingClick, String replaceReason) {
        String filledUrl = template;
        String result;
        // These placeholders are only filled in mode 2.
        if (mode == 2) {
            if (template.contains(StringDecoder.decode(new byte[]{}, 100))) {
                result = urlEncode(String.valueOf(mode));
                filledUrl = template.replace(StringDecryptor.decrypt(new byte[]{}, 161), result);
            }

            if (filledUrl.contains(StringDecryptor.decrypt(new byte[]{}, 83))) {
                result = urlEncode(data);
                filledUrl = filledUrl.replace(StringDecryptor.decrypt(new byte[]{}, 9), result);
            }

            if (filledUrl.contains(StringDecryptor.decrypt(new byte[]{}, 235))) {
                result = urlEncode(upResult);
                filledUrl = filledUrl.replace(StringDecoder.decode(new byte[]{}, 85), result);
            }

            if (filledUrl.contains(StringDecryptor.decrypt(new byte[]{}, 105))) {
                result = urlEncode(clickArea);
                filledUrl = filledUrl.replace(StringDecoder.decode(new byte[]{}, 149), result);
            }

            if (filledUrl.contains(StringDecryptor.decrypt(new byte[]{}, 52))) {
                result = urlEncode(handlingClick);
                filledUrl = filledUrl.replace(StringDecoder.decode(new byte[]{}, 249), result);
            }
        }

        // The long and int values go through urlEncode. The float coordinates and sizes below are
        // inserted unencoded through String.valueOf, so 12.5f becomes "12.5" and 0f becomes "0.0".
        if (filledUrl.contains(StringDecoder.decode(new byte[]{}, 17))) {
            result = urlEncode(String.valueOf(time));
            filledUrl = filledUrl.replace(StringDecoder.decode(new byte[]{}, 132), result);
        }

        if (filledUrl.contains(StringDecoder.decode(new byte[]{}, 87))) {
            result = urlEncode(String.valueOf(weight));
            filledUrl = filledUrl.replace(StringDecryptor.decrypt(new byte[]{}, 99), result);
        }

        if (filledUrl.contains(StringDecryptor.decrypt(new byte[]{}, 113))) {
            result = String.valueOf(pressedX);
            filledUrl = filledUrl.replace(StringDecoder.decode(new byte[]{}, 135), result);
        }

        if (filledUrl.contains(StringDecryptor.decrypt(new byte[]{}, 218))) {
            result = String.valueOf(pressedY);
            filledUrl = filledUrl.replace(StringDecoder.decode(new byte[]{}, 220), result);
        }

        if (filledUrl.contains(StringDecoder.decode(new byte[]{}, 127))) {
            result = String.valueOf(scaledWidth);
            filledUrl = filledUrl.replace(StringDecoder.decode(new byte[]{}, 157), result);
        }

        if (filledUrl.contains(StringDecryptor.decrypt(new byte[]{}, 134))) {
            result = String.valueOf(scaledHeight);
            filledUrl = filledUrl.replace(StringDecoder.decode(new byte[]{}, 216), result);
        }

        if (filledUrl.contains(StringDecoder.decode(new byte[]{}, 233))) {
            result = String.valueOf(downRealX);
            filledUrl = filledUrl.replace(StringDecoder.decode(new byte[]{}, 63), result);
        }

        if (filledUrl.contains(StringDecryptor.decrypt(new byte[]{}, 15))) {
            result = String.valueOf(downRealY);
            filledUrl = filledUrl.replace(StringDecoder.decode(new byte[]{}, 23), result);
        }

        if (filledUrl.contains(StringDecryptor.decrypt(new byte[]{}, 101))) {
            result = String.valueOf(upRealX);
            filledUrl = filledUrl.replace(StringDecryptor.decrypt(new byte[]{}, 140), result);
        }

        if (filledUrl.contains(StringDecoder.decode(new byte[]{}, 119))) {
            result = String.valueOf(upRealY);
            filledUrl = filledUrl.replace(StringDecryptor.decrypt(new byte[]{}, 5), result);
        }

        // With extras present, the flag token gets isEnabled() and four more tokens get the
        // numeric getters. Without extras only the flag is filled, with "false", and the numeric
        // tokens stay in the URL.
        if (reportExtras != null) {
            if (filledUrl.contains(StringDecoder.decode(new byte[]{}, 197))) {
                result = Boolean.toString(reportExtras.isEnabled());
                filledUrl = filledUrl.replace(StringDecryptor.decrypt(new byte[]{}, 7), result);
            }

            if (filledUrl.contains(StringDecoder.decode(new byte[]{}, 185))) {
                result = String.valueOf(reportExtras.getPrimaryValue());
                filledUrl = filledUrl.replace(StringDecoder.decode(new byte[]{}, 83), result);
            }

            if (filledUrl.contains(StringDecryptor.decrypt(new byte[]{}, 32))) {
                result = String.valueOf(reportExtras.getSecondaryValue());
                filledUrl = filledUrl.replace(StringDecoder.decode(new byte[]{}, 100), result);
            }

            if (filledUrl.contains(StringDecryptor.decrypt(new byte[]{}, 33))) {
                result = String.valueOf(reportExtras.getTertiaryValue());
                filledUrl = filledUrl.replace(StringDecryptor.decrypt(new byte[]{}, 53), result);
            }

            if (filledUrl.contains(StringDecryptor.decrypt(new byte[]{}, 125))) {
                result = String.valueOf(reportExtras.getQuaternaryValue());
                filledUrl = filledUrl.replace(StringDecoder.decode(new byte[]{}, 60), result);
            }
        } else if (filledUrl.contains(StringDecoder.decode(new byte[]{}, 247))) {
            result = Boolean.toString(false);
            filledUrl = filledUrl.replace(StringDecoder.decode(new byte[]{}, 70), result);
        }

        // replaceReason is inserted without URL-encoding. A null or empty reason leaves the token
        // in place.
        if (filledUrl.contains(StringDecoder.decode(new byte[]{}, 185)) && !TextUtils.isEmpty(replaceReason)) {
            filledUrl = filledUrl.replace(StringDecoder.decode(new byte[]{}, 113), replaceReason);
        }

        return filledUrl;
    }

    /**
     * Returns an empty map for an empty URL. When the decoded marker is present, only the segment
     * after the first split separator is parsed, so later segments are lost. If nothing follows
     * the marker, split yields one element and the index throws. url then becomes "" and the map
     * stays empty.
     */
    public static HashMap parseQuery(String url, boolean decode) {
        HashMap<String, String> headers = new HashMap();
        String[] split_headers;
        if (TextUtils.isEmpty(url)) {
            return headers;
        } else {
            if (url.contains(StringDecoder.decode(new byte[]{}, 25))) {
                try {
                    url = url.split(StringDecryptor.decrypt(new byte[]{}, 237))[1];
                } catch (Exception e) {
                    e.printStackTrace();
                    url = "";
                }
            }

            // When the remaining text lacks the decoded string checked here, no pair is parsed, an
            // error is logged and an empty map is returned.
            if (!TextUtils.isEmpty(url) && url.contains(StringDecryptor.decrypt(new byte[]{}, 68))) {
                for (String header : url.split(StringDecoder.decode(new byte[]{}, 128))) {
                    split_headers = header.split(StringDecryptor.decrypt(new byte[]{}, 208));
                    // Only the first two split parts are used, so extra parts after the value are
                    // dropped. A part with only a key maps to "". Values are URL-decoded when
                    // decode is true, keys never are, and a failed decode keeps the raw value. A
                    // duplicate key keeps the last value.
                    if (split_headers.length > 1) {
                        String key = split_headers[0];
                        String value = split_headers[1];

                        if (TextUtils.isEmpty(value)) {
                            value = "";
                        }

                        if (decode) {
                            try {
                                value = URLDecoder.decode(value, StringDecryptor.decrypt(new byte[]{87, 81, 49, 76, 90, 108, 52, 61, 10}, 12));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        headers.put(key, value);
                    } else if (split_headers.length == 1) {
                        headers.put(split_headers[0], "");
                    }
                }
            } else {
                AdLogger.error(StringDecoder.decode(new byte[]{}, 59), StringDecryptor.decrypt(new byte[]{}, 182));
            }
            return headers;
        }
    }

    public static String passThrough(String str) {
        return str;
    }

    /**
     * Passing null key managers, trust managers and random source makes SSLContext use the
     * platform defaults for each. If getInstance or init fails, the error is printed or ignored
     * and the connection keeps its existing socket factory.
     */
    public static void applyTlsSocketFactory(HttpsURLConnection connection) {
        try {
            SSLContext ssl_context = SSLContext.getInstance(StringDecoder.decode(new byte[]{}, 14));
            ssl_context.init(null, null, null);
            connection.setSSLSocketFactory(ssl_context.getSocketFactory());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }

    /**
     * Parameters are decoded before signing and the signature is computed before it is appended,
     * so it does not cover itself. appendQueryParam URL-encodes it. If signing throws, the URL is
     * returned without a signature.
     */
    public static String appendSignature(String url) {
        HashMap<String, String> headers = parseQuery(url, true);
        String signature;
        try {
            signature = RequestSigner.sign(StringDecoder.decode(new byte[]{}, 131), url, headers);
            AdLogger.debug(StringDecryptor.decrypt(new byte[]{}, 210), StringDecoder.decode(new byte[]{}, 159) + signature);
            url = appendQueryParam(url, StringDecoder.decode(new byte[]{}, 128), signature);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Merges the URL's parameters with those parsed from params, each with its own decode flag. On
     * a duplicate key the value from params wins because putAll overwrites. Returns only the
     * signature, or "" if signing throws.
     */
    public static String signWithParams(String url, boolean decode, String params, boolean boolparam) {
        HashMap headers = parseQuery(url, decode);
        HashMap params_map = parseQuery(params, boolparam);
        String signature = "";
        try {
            if (headers != null && params_map != null) {
                headers.putAll(params_map);
            }
            signature = RequestSigner.sign(StringDecryptor.decrypt(new byte[]{}, 11), url, headers);
            AdLogger.debug(StringDecryptor.decrypt(new byte[]{}, 201), StringDecoder.decode(new byte[]{}, 255) + signature);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signature;
    }

    /**
     * Signs the map as passed and then writes the signature into that same map, so the caller's
     * map is changed. A repeated call signs over the earlier signature entry before replacing it.
     * If signing throws, the map is left untouched.
     */
    public static void putSignature(String url, Map<String, String> map) {
        String signature = "";
        try {
            signature = RequestSigner.sign(StringDecoder.decode(new byte[]{}, 224), url, map);
            AdLogger.debug(StringDecoder.decode(new byte[]{}, 198), StringDecryptor.decrypt(new byte[]{}, 164) + signature);
            map.put(StringDecoder.decode(new byte[]{}, 4), signature);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
