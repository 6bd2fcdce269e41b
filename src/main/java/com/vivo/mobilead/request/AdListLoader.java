/*
 * Builds the form parameters for one ad-list request and runs that request when called, handing
 * the parsed ad list to a listener. The constructor gathers every value up front into a map:
 * caller inputs, config, device, operator, screen-size and session values. It wraps the map in an
 * EncryptedPostRequest with an AdListParser. call() sends that prepared request through
 * HttpRequestTask on the calling thread. It reports the outcome to the optional listener and
 * returns the list, or null on a request failure. As a Callable, one instance can be submitted to
 * an executor; the request is built once, so every call() resends the same parameters.
 */
package com.vivo.mobilead.request;

import O0oO.O0oO.O0oO.Oo0o0o.Oo0o0o.O0oO_2;
import O0oO.O0oO.O0oO.Oo0o0o.Oo0o0o.Oo0o0o_2;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdSize;
import com.vivo.ad.session.SessionHelper;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.model.ApiUrls;
import com.vivo.mobilead.parse.AdListParser;
import com.vivo.mobilead.util.DeviceInfoHolder;
import com.vivo.mobilead.util.DeviceUtil2;
import com.vivo.mobilead.util.DeviceUtils;
import com.vivo.mobilead.util.OperatorInfoHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class AdListLoader implements Callable<List<AdModel>> {

    /**
     * Built once in the constructor and reused by every call(), so parameters cannot change after
     * construction.
     */
    private EncryptedPostRequest request;
    private ListListener listener;
    /**
     * Derived from reqType through DeviceUtils and passed to HttpRequestTask.
     */
    private String networkType;
    /**
     * Holds the appId argument and is passed to HttpRequestTask as its position argument.
     */
    private String positionId;
    /**
     * Holds the adId argument and is passed to HttpRequestTask alongside positionId.
     */
    private String token;


    /**
     * Optional inputs are left out of the map when they carry their "absent" value: a null video,
     * a feedsType of -1, an empty or null odsId, a splashBaseAd of 0. Width is always sent.
     */
    public AdListLoader(String adId, String reqId, int reqType, int productType, int materialMode,
                        int nativeType, int adCount, String appId, Map<String, String> video,
                        HashMap<String, String> customerData, ListListener listener, int type,
                        int feedsType, String bizTraceId, String odsId, int splashBaseAd, int width) {
        this.listener = listener;
        this.positionId = appId;
        this.token = adId;
        this.networkType = DeviceUtils.getNetworkType(reqType);
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put(O0oO_2.Oo0o0o(new byte[]{}, 117), adId);
        requestParams.put(O0oO_2.Oo0o0o(new byte[]{}, 61), bizTraceId);
        if (video != null) {
            requestParams.putAll(video);
        }
        if (feedsType != -1) {
            String feedsTypeValue = String.valueOf(feedsType);
            requestParams.put(Oo0o0o_2.Oo0o0o(new byte[]{}, 99), feedsTypeValue);
        }
        if (!TextUtils.isEmpty(odsId)) {
            requestParams.put(O0oO_2.Oo0o0o(new byte[]{}, 44), odsId);
        }
        if (splashBaseAd != 0) {
            requestParams.put(Oo0o0o_2.Oo0o0o(new byte[]{}, 194), String.valueOf(splashBaseAd));
        }
        requestParams.put(O0oO_2.Oo0o0o(new byte[]{}, 38), String.valueOf(width));
        // A null or empty reqId is normalised to "", so the reqId entry further down always holds
        // a string.
        if (TextUtils.isEmpty(reqId)) {
            reqId = "";
        }
        // reqType picks one extra entry set. For 2, a config int (default 1) plus a fixed value.
        // For 4, productType. For 5, type. For any other value, the screen type. For example,
        // reqType 4 with productType 3 adds the value "3".
        switch (reqType) {
            case 2:
                requestParams.put(Oo0o0o_2.Oo0o0o(new byte[]{}, 218), String.valueOf(ConfigManager.getInstance().getInt(O0oO_2.Oo0o0o(new byte[]{}, 111), 1)));
                requestParams.put(Oo0o0o_2.Oo0o0o(new byte[]{}, 141), Oo0o0o_2.Oo0o0o(new byte[]{}, 223));
                break;
            case 4:
                requestParams.put(Oo0o0o_2.Oo0o0o(new byte[]{}, 222), String.valueOf(productType));
                break;
            case 5:
                requestParams.put(O0oO_2.Oo0o0o(new byte[]{}, 218), String.valueOf(type));
                break;
            default:
                requestParams.put(O0oO_2.Oo0o0o(new byte[]{}, 161), String.valueOf(DeviceUtils.getScreenType()));
                break;
        }
        requestParams.put(O0oO_2.Oo0o0o(new byte[]{}, 175), String.valueOf(materialMode));
        requestParams.put(Oo0o0o_2.Oo0o0o(new byte[]{}, 186), reqId);
        // customerData is serialised to JSON and Base64-encoded; the entry is added only when the
        // JSON text is non-empty.
        String headersStr = HttpUtils.toJson(customerData);
        if (!TextUtils.isEmpty(headersStr)) {
            String headerAfterBase64 = HttpUtils.base64Encode(headersStr);
            requestParams.put(Oo0o0o_2.Oo0o0o(new byte[]{}, 242), headerAfterBase64);
        }

        requestParams.put(Oo0o0o_2.Oo0o0o(new byte[]{}, 167), DeviceInfoHolder.getInstance().getDeviceId());
        // Operator type is added only on vivo phones where DeviceInfoHolder reports support.
        if (SystemUtils.isVivoPhone() && DeviceInfoHolder.getInstance().isSupported()) {
            String operatorType = OperatorInfoHolder.getInstance().getOperatorType(reqType);
            requestParams.put(Oo0o0o_2.Oo0o0o(new byte[]{}, 24), operatorType);
        }
        // Before the SDK has a context this is null, and both the ad-size and session entries are
        // skipped.
        Context context = SdkManager.getInstance().getContext();
        if (context != null) {
            AdSize adSize = AdManager.getInstance().getAdSize(context);
            if (adSize != null) {
                int w = adSize.getWidth();
                int h = adSize.getHeight();
                requestParams.put(O0oO_2.Oo0o0o(new byte[]{}, 117), String.valueOf(w));
                requestParams.put(Oo0o0o_2.Oo0o0o(new byte[]{}, 189), String.valueOf(h));
            }
            if (SystemUtils.isVivoPhone()) {
                requestParams.put(O0oO_2.Oo0o0o(new byte[]{}, 72), SessionHelper.getSessionId(context));
            }
        }
        // nativeType is sent only when materialMode is 2 and reqType is 5 together.
        if (2 == materialMode && 5 == reqType) {
            requestParams.put(Oo0o0o_2.Oo0o0o(new byte[]{}, 150), String.valueOf(nativeType));
        }
        requestParams.put(Oo0o0o_2.Oo0o0o(new byte[]{}, 230), String.valueOf(adCount));

        // The parser gets the same reqType and type used to build the parameters, so the response
        // is parsed for the same request kind.
        request = new EncryptedPostRequest(2, ApiUrls.AD_LIST_URL, requestParams, null,
                new AdListParser(reqType, type));
    }

    @Override
    public List<AdModel> call() throws Exception {
        // Runs synchronously on the thread that invokes call(); no retry or threading happens
        // here.
        HttpRequestTask httpRequestTask = new HttpRequestTask(request, true, networkType, DeviceUtil2.getDeviceInfo(), positionId, token);
        try {
            // The result is cast unchecked to List<AdModel>; it relies on AdListParser producing
            // that type.
            List<AdModel> list = (List<AdModel>) httpRequestTask.execute();
            if (null != listener) {
                listener.onSuccess(list);
            }
            return list;
        } catch (RequestException e) {
            if (null != listener) {
                listener.onFailure(e.getErrorCode(), e.getErrorMessage());
            }
            return null;
        }
    }
}
