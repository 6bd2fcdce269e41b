/*
 * Moves values between the WebView CookieManager and app-side objects for URLs accepted by
 * UrlHostMatcher. syncCookies reads a URL's cookies, picks out two named values, and writes back a
 * common parameter map built by buildCommonParams. That map holds device ids, model, those two
 * values, an elapsed-time stamp and a value computed by UrlParamBuilder. reportWebInfo calls
 * syncCookies first, builds the common map itself when that fails, adds OS, package, channel and
 * flag entries, and writes them under a fixed URL. parseCookieInfo and parseCookieDetail read a
 * URL's cookies through parseCookieMap and copy selected entries into SessionInfo or CallParams.
 * Every write goes through setCookies, one setCookie call per map entry.
 */
package com.vivo.unionsdk.url;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.core.CallParams;
import com.vivo.unionsdk.ApiConstants;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.pay.SessionInfo;
import com.vivo.unionsdk.update.OaidInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class WebCookieHelper {
	public static boolean syncCookies(Context context, String loadUrl) {
		// A null context, a URL rejected by UrlHostMatcher, or a URL with no cookies returns false
		// without writing anything.
		if (context != null && UrlHostMatcher.isAllowedUrl(loadUrl)) {
			String cookie = CookieManager.getInstance().getCookie(loadUrl);
			if (TextUtils.isEmpty(cookie)) {
			    return false;
			}
			String[] cookieArray = cookie.split(StringDecryptor.decrypt2(new byte[]{}, 247));
			String primaryValue = "";
			String secondaryValue = "";
			for (String cookieItem : cookieArray) {
			    if(TextUtils.isEmpty(cookieItem)){
			    	continue;
			    }

                // Items that do not split into exactly two parts are skipped, so an item whose
                // value contains the separator is ignored entirely.
                String[] keyValuePair = cookieItem.split(StringDecoder.decode(new byte[]{}, 179));
                if(keyValuePair.length != 2){
                    continue;
                }

                // Keys are trimmed but values are not; if a name appears twice, the later item
                // wins.
                if(TextUtils.equals(keyValuePair[0].trim(), StringDecoder.decode(new byte[]{}, 151))){
                    primaryValue = keyValuePair[1];
                }else if(TextUtils.equals(keyValuePair[0].trim(), StringDecoder.decode(new byte[]{}, 92))){
                    secondaryValue = keyValuePair[1];
                }
			}

			// When the URL contains this marker, the cookies are written to a fixed replacement
			// URL instead of the loaded one.
			if(loadUrl.contains(StringDecryptor.decrypt2(new byte[]{}, 178))){
			    loadUrl = StringDecryptor.decrypt2(new byte[]{}, 86);
			}


			// A name that was not found is passed on as "" to be encoded.
			HashMap<String, String> commonParams = buildCommonParams(context, primaryValue, secondaryValue);
            setCookies(loadUrl, commonParams);
			return true;
		}
		return false;
	}

	public static void reportWebInfo(Context context, String url) {
		if (context == null || !UrlHostMatcher.isAllowedUrl(url)) {
			return;
		}

        HashMap<String, String> params;

        // 读取cookie信息
        boolean syncSuccess = syncCookies(context, url);
        // After a successful sync, the common values are already stored as cookies, so only the
        // extra entries below need writing. Otherwise the common map, built with null values, is
        // written together with them.
        if(syncSuccess){
            params =  new HashMap<String, String>();
        }else{
            params =  buildCommonParams(context, null, null);
        }

		String sdk = String.valueOf(Build.VERSION.SDK_INT);
		params.put(StringDecoder.decode(new byte[]{}, 94), sdk);
        String version = Build.VERSION.RELEASE;
        params.put(StringDecoder.decode(new byte[]{}, 6), version);

		String pkg = context.getPackageName();
		params.put(StringDecoder.decode(new byte[]{}, 194), pkg);

		// A query value is copied only when the URL contains the marker and its parsed query map
		// has the checked key.
		if (!TextUtils.isEmpty(url) && url.contains(StringDecoder.decode(new byte[]{}, 32))) {
			Map<String, String> queryMap = UrlHelpers
					.getUriQueryMap(url);
			if (queryMap != null && queryMap.containsKey(StringDecryptor.decrypt2(new byte[]{}, 178))) {
				String queryValue = queryMap.get(StringDecoder.decode(new byte[]{}, 137));
				params.put(StringDecryptor.decrypt2(new byte[]{}, 105), queryValue);
			}
		}
		String zeroValue = String.valueOf(0);
		params.put(StringDecryptor.decrypt2(new byte[]{}, 111), zeroValue);

        String version1 = Helpers.formatPackageVersion(context);
        params.put(StringDecoder.decode(new byte[]{}, 174), version1);
        String channelId2 = ChannelInfoManager.getInstance().getChannelInfo();
        params.put(StringDecryptor.decrypt2(new byte[]{}, 123), channelId2);

        // The flag is one of two constants, chosen by the device check in Helpers.
        String vivoFlag = Helpers.isVivoMobile() ? StringDecoder.decode(new byte[]{}, 141) : StringDecryptor.decrypt2(new byte[]{}, 22);
        params.put(StringDecoder.decode(new byte[]{}, 182), vivoFlag);

		String fixedValue = StringDecoder.decode(new byte[]{}, 15);
		params.put(StringDecoder.decode(new byte[]{}, 152), fixedValue);

		// All entries are written under one fixed URL, not the URL that was passed in.
		setCookies(StringDecoder.decode(new byte[]{}, 174), params);
	}

	public static SessionInfo parseCookieInfo(final String url) {
		// parseCookieMap returns an empty map when there are no cookies, so each missing field
		// becomes null in SessionInfo.
		Map<String, String> cookieMap = parseCookieMap(url);

		final String firstKey = StringDecoder.decode(new byte[]{}, 152);
		String firstValue = cookieMap.get(firstKey);

		final String secondKey = StringDecryptor.decrypt2(new byte[]{}, 180);
		String secondValue = cookieMap.get(secondKey);

		String channelValue = cookieMap.get(StringDecryptor.decrypt2(new byte[]{}, 123));


		return new SessionInfo(firstValue, secondValue, channelValue);
	}

    public static CallParams parseCookieDetail(final String url){
        Map<String, String> cookieMap = parseCookieMap(url);

        final String keyPositionId2 = StringDecryptor.decrypt2(new byte[]{}, 19);
        String positionId2 = cookieMap.get(keyPositionId2);

        final String keyPositionId = StringDecoder.decode(new byte[]{}, 113);
        String positionId = cookieMap.get(keyPositionId);

        final String keyDeviceId = StringDecryptor.decrypt2(new byte[]{}, 139);
        String deviceId = cookieMap.get(keyDeviceId);

        final String keyToken = StringDecoder.decode(new byte[]{}, 109);
        String token = cookieMap.get(keyToken);

        final String keyNetworkType = StringDecryptor.decrypt2(new byte[]{}, 179);
        String networkType = cookieMap.get(keyNetworkType);

        // The log line joins device id, position ids and token, so missing values appear as the
        // text "null".
        final String desc = StringDecoder.decode(new byte[]{}, 147) + deviceId + StringDecoder.decode(new byte[]{}, 166) + positionId + StringDecoder.decode(new byte[]{}, 12) + token + StringDecryptor.decrypt2(new byte[]{}, 222) + positionId2;
        LOG.d(StringDecoder.decode(new byte[]{}, 244), desc);

        CallParams callParams = new CallParams();
        callParams.setToken(token);
        callParams.setDeviceId(deviceId);
        callParams.setPositionId(positionId);
        callParams.setPositionId2(positionId2);
        // The network type is set only when it differs from the device id value. TextUtils.equals
        // treats two nulls as equal, so when both are missing it stays unset.
        if(!TextUtils.equals(networkType, deviceId)) {
            callParams.setNetworkType(networkType);
        }
        return callParams;
    }

    private static HashMap<String, String> buildCommonParams(Context context, String primaryValue, String secondaryValue){
        HashMap<String, String> params = new HashMap<String, String>();
        putDeviceIds(params, context);
        // Each value goes through ApiConstants.encode before it is stored, including null values
        // passed in from reportWebInfo.
        String model = ApiConstants.encode(Device.getProductName());
        params.put(StringDecryptor.decrypt2(new byte[]{}, 176), model);
        String encodedSecondary = ApiConstants.encode(secondaryValue);
        params.put(StringDecoder.decode(new byte[]{}, 218), encodedSecondary);
        String encodedPrimary = ApiConstants.encode(primaryValue);
        params.put(StringDecryptor.decrypt2(new byte[]{}, 191), encodedPrimary);
        // elapsedRealtime counts milliseconds since boot, not wall-clock time.
        String timestamp = ApiConstants.encode(String.valueOf(SystemClock.elapsedRealtime()));
        params.put(StringDecoder.decode(new byte[]{}, 161), timestamp);
        // UrlParamBuilder runs after every other entry has been put, so its result covers the
        // device ids, model, both cookie values and the timestamp. Moving this step earlier would
        // change the value.
        String builtValue = UrlParamBuilder.buildParams(context, params);
        params.put(StringDecoder.decode(new byte[]{}, 131), builtValue);

        return params;
    }

    private static Map<String, String> parseCookieMap(final String url){
        final String cookie = CookieManager.getInstance().getCookie(url);
		Map<String, String> cookieMap = new HashMap<String, String>();
		// Returns an empty map rather than null, so callers can call get without a null check.
		if (TextUtils.isEmpty(cookie)) {
			return cookieMap;
		}

		String[] cookies = cookie.split(StringDecryptor.decrypt2(new byte[]{}, 62));
		for (String cookieItem : cookies) {
			if (TextUtils.isEmpty(cookieItem)) {
				continue;
			}

			String[] keyValue = cookieItem.split(StringDecoder.decode(new byte[]{}, 97));
			if (keyValue.length != 2) {
				continue;
			}
			// Later duplicates overwrite earlier ones, and only the key is trimmed.
			cookieMap.put(keyValue[0].trim(), keyValue[1]);
		}
        return cookieMap;
    }

    private static void putDeviceIds(HashMap<String, String> params, Context context){
        // From API 28, the encoded oaid is stored when the ids object is an OaidInfo, and an empty
        // string goes under a different key when it is not. The vaid is read from any IdInfo. With
        // no ids object, two keys are stored as empty strings.
        if(Build.VERSION.SDK_INT >= 28) {
            IdInfo oaidInfo = Device.getDeviceAvalidIds(context);
            if (oaidInfo != null) {
                if (oaidInfo instanceof OaidInfo) {
                    OaidInfo oaidInfo1 = ((OaidInfo) oaidInfo);
                    String oaidEncoded = ApiConstants.encode(oaidInfo1.getOaid());
                    params.put(StringDecoder.decode(new byte[]{}, 87), oaidEncoded);
                } else {
                    params.put(StringDecryptor.decrypt2(new byte[]{}, 54), "");
                }

                String vaid = ApiConstants.encode(oaidInfo.getVaid());
                params.put(StringDecryptor.decrypt2(new byte[]{}, 126), vaid);
            } else {
                params.put(StringDecryptor.decrypt2(new byte[]{}, 2), "");
                params.put(StringDecryptor.decrypt2(new byte[]{}, 48), "");
            }
        }

        int sdk = android.os.Build.VERSION.SDK_INT;
        // The IMEI is added only when a stored boolean preference (default false) is true, the
        // context is non-null and the SDK is below 29.
        if (context != null && PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(StringDecoder.decode(new byte[]{}, 240), false) && sdk < 29) {
            String imeiEncoded = ApiConstants.encode(Device.getImei(context));
            params.put(StringDecoder.decode(new byte[]{}, 172), imeiEncoded);
        }
    }

    private static void setCookies(final String url, Map<String, String> params){
        // A null URL, a null map or an empty map writes nothing.
        if (url == null || params == null || params.size() <= 0) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookie acceptance is switched on for the whole CookieManager before writing, so the
        // setCookie calls below take effect.
        cookieManager.setAcceptCookie(true);
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            // Each entry becomes one cookie string of key, separator, value and suffix, set
            // separately for the same URL.
            cookieManager.setCookie(url, key + StringDecoder.decode(new byte[]{}, 226) + value + StringDecryptor.decrypt2(new byte[]{}, 47));
        }
    }

    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
	public static void clearAllCookies(){
		CookieManager cookieManager = CookieManager.getInstance();
		// From Lollipop, removal is asynchronous with no callback. Older versions use the
		// deprecated synchronous call. flush then persists the cookie store.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			cookieManager.removeAllCookies(null);
		} else {
			cookieManager.removeAllCookie();
		}
		cookieManager.flush();
	}

	public static String getCookie2(final String url){
	    // Returns the raw cookie string for the URL, which is null or empty when none are stored.
	    return CookieManager.getInstance().getCookie(url);
    }


}
