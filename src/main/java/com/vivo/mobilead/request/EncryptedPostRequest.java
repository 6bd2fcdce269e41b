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
    private ResponseParser responseParser;
    private String cachedUrl;
    public HashMap<String,String> params;


    public EncryptedPostRequest(int type, String url, HashMap<String,String> params,RequestConfig rconfig, ResponseParser responseParser) {
        super(type, url, rconfig);
        this.params=params;
        this.responseParser=responseParser;
        setCancelled(true);
        if (this.params == null) {
            this.params = new HashMap<>();
        }
        RequestParams.fillDeviceInfo(this.params);
    }



    @Override
    public Object parseResponse(EncryptedPayload response) throws RequestException {
        String avinstancelist;
        try {
            byte[] someBytes = new byte[0];
            try {
                someBytes = HttpUtils.readStream(response.content);
            } catch (IOException e) {
                e.printStackTrace();
            }
            String key = HttpUtils.extractCookie(response.headers, StringDecoder.decode(new byte[]{}, 182));

            avinstancelist=new String(someBytes,key);

            JSONObject object;
            try {
                String str = HttpUtils.passThrough(avinstancelist);
                object = new JSONObject(str);



                Logger.info(StringDecryptor.decrypt(new byte[0], 54),StringDecoder.decode(new byte[]{},146)+ str);

            } catch (JSONException e) {
                Logger.error(StringDecoder.decode(new byte[]{},190), StringDecryptor.decrypt(new byte[0], 54), e);
                throw new RequestException(402120, StringDecoder.decode(new byte[]{},27));
            } catch (Exception e) {
                Logger.error(StringDecryptor.decrypt(new byte[0], 228), StringDecoder.decode(new byte[]{},10), e);

                throw new RequestException(402121, StringDecoder.decode(new byte[]{-2, 107, -37, 61, -80, 30, -10, 81, -14, 20, -118, 26, -1, 67, -63, 36, -100, 36, -53, 119, -5, 30, -91, 31, -9, 89, -9, 30, -103, 20, -4, 83, -58},24));
            }

            return responseParser != null ? responseParser.parseResponse(object) : null;
        } catch (JSONException e) {
            Logger.error(StringDecryptor.decrypt(new byte[0], 166), StringDecoder.decode(new byte[]{}, 184), e);
        } catch (UnsupportedEncodingException e) {
            Logger.error(StringDecryptor.decrypt(new byte[0], 140), StringDecoder.decode(new byte[]{}, 124), e);
        }

        throw new RequestException(402121, StringDecryptor.decrypt(new byte[0], 123));
    }

    @Override
    public Map<String, String> getHeaders() {
        return params;
    }

    @Override
    public String getTag() {
        if (TextUtils.isEmpty(this.cachedUrl)) {
            boolean success = true;
            KeyCipher cipher = KeyCipher.getInstance();
            String url = super.getTag();
            int type = this.getType();
            String encryptedUrl;
            String result;
            byte[] key;

            if (type == 1) {
                encryptedUrl = RequestParams.applyParams(url, this.params);
                String encrypted = "";


                if (isCancelled()) {
                    try {
                        key = cipher.getKey();
                        encrypted = cipher.encrypt(encryptedUrl, key);
                        success = true;
                    } catch (Throwable throwable) {
                        success = false;
                        String detail = StringDecoder.decode(new byte[]{}, 199) + throwable.getMessage();
                        VOpenLog.w(StringDecryptor.decrypt(new byte[]{}, 92), detail);
                        encrypted = "";
                    }
                }

                String sign;



                if (isCancelled() && success) {
                    sign = HttpUtils.requestWithParams(encryptedUrl, false, encrypted, false);
                    result = HttpUtils.appendQueryParam(encrypted, StringDecryptor.decrypt(new byte[]{}, 102), sign);

                } else {
                    sign = HttpUtils.requestWithParams(encryptedUrl, true, "", false);
                    result = HttpUtils.appendQueryParam(encryptedUrl, StringDecoder.decode(new byte[]{}, 205), sign);
                }
                String traceBean= StringDecoder.decode(new byte[]{}, 5);
                Logger.info(StringDecoder.decode(new byte[]{}, 122), traceBean + result);
                this.cachedUrl = result;
            } else {
                this.cachedUrl = url;
                if (isCancelled()) {
                    try {
                        key = cipher.getKey();
                        Map<String, String> decryptedParams = cipher.decryptParams(RequestParams.filterKeys(params, RequestParams.getEmptyArray()), key);
                        if (decryptedParams != null && decryptedParams.size() > 0) {
                            params.putAll(decryptedParams);
                        }
                    } catch (Throwable throwable) {
                        success = false;

                        String adSoucre = "";
                        String adId = "";
                        String adType = "";
                        if (params != null) {
                            adSoucre = params.get(StringDecryptor.decrypt(new byte[]{}, 93));
                            adId = params.get(StringDecryptor.decrypt(new byte[]{}, 90));
                            adType = params.get(StringDecryptor.decrypt(new byte[]{}, 36));
                        }

                        PlaceholderReplacer.getInstance().report(throwable, true, adSoucre, adId, adType);


                        String detail = StringDecryptor.decrypt(new byte[]{}, 89) + throwable.getMessage();
                        VOpenLog.w(StringDecoder.decode(new byte[]{}, 25), detail);
                    }
                }


                HttpUtils.postAndStore(this.cachedUrl, params);
                if (this.isCancelled() && success) {
                    for (String s :RequestParams.getEmptyArray()) {
                        this.params.remove(s);
                    }
                }
            }
            this.setFinished(success);
        }

        return this.cachedUrl;
    }

}
