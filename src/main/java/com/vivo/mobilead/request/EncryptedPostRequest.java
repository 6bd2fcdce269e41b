/*
 * Builds a request whose URL or parameters are encrypted and signed, and turns the HTTP response
 * body into an object through a ResponseParser. The constructor makes sure a parameter map exists
 * and adds device info to it before any URL is built. getUrl does its work once and caches the
 * result: type 1 folds the params into the URL, then encrypts and signs it; other types keep the
 * base URL, merge cipher output into the params, sign them and then drop the keys from
 * RequestParams.getEmptyArray. parseResponse reads and decodes the body, parses it as JSON and
 * hands the object to the parser.
 */
package com.vivo.mobilead.request;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.text.TextUtils;

import com.vivo.mobilead.parse.ResponseParser;
import com.vivo.mobilead.manager.PlaceholderReplacer;
import com.vivo.mobilead.util.KeyCipher;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.VOpenLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EncryptedPostRequest extends ApiRequest {
    /**
     * When null, parseResponse still reads and checks the body but returns null.
     */
    private ResponseParser responseParser;
    /**
     * Filled on the first getUrl call; changes to params after that no longer reach the URL.
     */
    private String cachedUrl;
    public HashMap<String,String> params;


    public EncryptedPostRequest(int type, String url, HashMap<String,String> params,RequestConfig rconfig, ResponseParser responseParser) {
        super(type, url, rconfig);
        this.params=params;
        this.responseParser=responseParser;
        setEncryptEnabled(true);
        // A null map is replaced so that the put, putAll and remove calls later on have a map to
        // work on.
        if (this.params == null) {
            this.params = new HashMap<>();
        }
        RequestParams.fillDeviceInfo(this.params);
    }



    @Override
    public Object parseResponse(EncryptedPayload response) throws RequestException {
        String responseText;
        try {
            byte[] bodyBytes = new byte[0];
            try {
                // If reading fails, bodyBytes stays empty and that empty text still goes on to the
                // JSON step.
                bodyBytes = HttpUtils.readStream(response.content);
            } catch (IOException e) {
                e.printStackTrace();
            }
            String charset = HttpUtils.extractCharset(response.headers, StringDecoder.decode(new byte[]{}, 182));

            // An unknown charset name throws UnsupportedEncodingException, which the outer catch
            // turns into error 402121.
            responseText=new String(bodyBytes,charset);

            JSONObject object;
            try {
                String str = HttpUtils.passThrough(responseText);
                object = new JSONObject(str);



                Logger.info(StringDecryptor.decrypt(new byte[0], 54),StringDecoder.decode(new byte[]{},146)+ str);

            } catch (JSONException e) {
                Logger.error(StringDecoder.decode(new byte[]{},190), StringDecryptor.decrypt(new byte[0], 54), e);
                throw new RequestException(402120, StringDecoder.decode(new byte[]{},27));
            } catch (Exception e) {
                Logger.error(StringDecryptor.decrypt(new byte[0], 228), StringDecoder.decode(new byte[]{},10), e);

                throw new RequestException(402121, StringDecoder.decode(new byte[]{-2, 107, -37, 61, -80, 30, -10, 81, -14, 20, -118, 26, -1, 67, -63, 36, -100, 36, -53, 119, -5, 30, -91, 31, -9, 89, -9, 30, -103, 20, -4, 83, -58},24));
            }

            // A JSONException from the parser lands in the outer catch and ends as 402121 below.
            return responseParser != null ? responseParser.parseResponse(object) : null;
        } catch (JSONException e) {
            Logger.error(StringDecryptor.decrypt(new byte[0], 166), StringDecoder.decode(new byte[]{}, 184), e);
        } catch (UnsupportedEncodingException e) {
            Logger.error(StringDecryptor.decrypt(new byte[0], 140), StringDecoder.decode(new byte[]{}, 124), e);
        }

        // Reached only after one of the outer catches has logged its error.
        throw new RequestException(402121, StringDecryptor.decrypt(new byte[0], 123));
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public String getUrl() {
        if (TextUtils.isEmpty(this.cachedUrl)) {
            // Starts true, so a request with encryption disabled still counts as successful.
            boolean success = true;
            KeyCipher cipher = KeyCipher.getInstance();
            String url = super.getUrl();
            int type = this.getType();
            String paramUrl;
            String result;
            byte[] key;

            // Type 1 carries its params in the query string, so the whole URL is what gets
            // encrypted.
            if (type == 1) {
                paramUrl = RequestParams.applyParams(url, this.params);
                String encrypted = "";


                if (isEncryptEnabled()) {
                    try {
                        key = cipher.getKey();
                        encrypted = cipher.encrypt(paramUrl, key);
                        success = true;
                    } catch (Throwable throwable) {
                        success = false;
                        String detail = StringDecoder.decode(new byte[]{}, 199) + throwable.getMessage();
                        VOpenLog.w(StringDecryptor.decrypt(new byte[]{}, 92), detail);
                        encrypted = "";
                    }
                }

                String sign;



                // If encryption is off or failed, the plain URL is signed and used, with different
                // flags and query key from the encrypted path.
                if (isEncryptEnabled() && success) {
                    sign = HttpUtils.signWithParams(paramUrl, false, encrypted, false);
                    result = HttpUtils.appendQueryParam(encrypted, StringDecryptor.decrypt(new byte[]{}, 102), sign);

                } else {
                    sign = HttpUtils.signWithParams(paramUrl, true, "", false);
                    result = HttpUtils.appendQueryParam(paramUrl, StringDecoder.decode(new byte[]{}, 205), sign);
                }
                String traceBean= StringDecoder.decode(new byte[]{}, 5);
                Logger.info(StringDecoder.decode(new byte[]{}, 122), traceBean + result);
                this.cachedUrl = result;
            } else {
                // Other types keep the base URL unchanged and carry their data in params.
                this.cachedUrl = url;
                if (isEncryptEnabled()) {
                    try {
                        key = cipher.getKey();
                        // Only the keys picked by filterKeys are passed to the cipher, and its
                        // output overwrites those entries in params.
                        Map<String, String> decryptedParams = cipher.decryptParams(RequestParams.filterKeys(params, RequestParams.getEmptyArray()), key);
                        if (decryptedParams != null && decryptedParams.size() > 0) {
                            params.putAll(decryptedParams);
                        }
                    } catch (Throwable throwable) {
                        success = false;

                        String adSource = "";
                        String adId = "";
                        String adType = "";
                        if (params != null) {
                            adSource = params.get(StringDecryptor.decrypt(new byte[]{}, 93));
                            adId = params.get(StringDecryptor.decrypt(new byte[]{}, 90));
                            adType = params.get(StringDecryptor.decrypt(new byte[]{}, 36));
                        }

                        PlaceholderReplacer.getInstance().report(throwable, true, adSource, adId, adType);


                        String detail = StringDecryptor.decrypt(new byte[]{}, 89) + throwable.getMessage();
                        VOpenLog.w(StringDecoder.decode(new byte[]{}, 25), detail);
                    }
                }


                // The signature is made after the merge and before the keys are removed, so it
                // covers the merged values.
                HttpUtils.putSignature(this.cachedUrl, params);
                // The keys are removed only on success, so after a failure their plain values stay
                // in the request.
                if (this.isEncryptEnabled() && success) {
                    for (String s :RequestParams.getEmptyArray()) {
                        this.params.remove(s);
                    }
                }
            }
            // Records the outcome once, when the URL is first built; later calls return the cached
            // URL without changing it.
            this.setEncryptionOk(success);
        }

        return this.cachedUrl;
    }

}
