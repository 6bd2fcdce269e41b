/*
 * Sends status events and pay information to reporting endpoints. reportEvent turns an event name
 * and positional values into a map with numbered keys, and reportWithDefaults adds the plugin id
 * and title from PluginManager and the app type from UnionManager before handing off to
 * UnionReporter.report with retry enabled. reportPayInfo posts device ids, model, app id, optional
 * order numbers and channel to ApiConstants.reportUrl through ReportClient, and feeds the outcome
 * back into reportStatus. reportStatus then reports that outcome as an event through the same
 * reportEvent path.
 */
package com.vivo.unionsdk.report;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.core.CallParams;
import com.vivo.sdkplugin.core.PluginManager;
import com.vivo.unionsdk.ApiConstants;
import com.vivo.unionsdk.account.UnionManager;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.request.LoadError;
import com.vivo.unionsdk.request.ReportClient;
import com.vivo.unionsdk.request.ResponseData;
import com.vivo.unionsdk.request.ResponseListener;
import com.vivo.unionsdk.request.ResponseParser;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PayReporter {

	public static void reportStatus(Context context, boolean status, String info) {
		reportAppStatus(context, status, info);
	}

	private static void reportAppStatus(Context context, boolean status,
			String info) {
		// The event name is resolved outside the try block, so only collecting the values and
		// sending them are covered by the empty catch, which keeps a reporting failure from
		// reaching the caller.
		final String event = StringDecryptor.decrypt2(new byte[]{}, 7);
		try {
			String statusDes = status ? StringDecryptor.decrypt2(new byte[]{}, 218) : StringDecryptor.decrypt2(new byte[]{}, 184);
			// The values become keys 1 to 4 in this order: app version name, status description
			// (one of two constants chosen by status), info, connection type.
			reportEvent(context, event,
					Helpers.getAppVersionName(context, context.getPackageName()),
					statusDes, info, NetworkUnit.getConnectionType(context));
		} catch (Exception e) {
		}
	}

	public static void clearCookies(Context context){
	    UnionReporter.getInstance(context);
	}

	public static void reportEvent(Context context, String event,
			String... values) {
		// A null context or empty event name drops the report silently.
		if (TextUtils.isEmpty(event) || context == null) {
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(StringDecryptor.decrypt2(new byte[]{}, 187), event);
		// Keys are a fixed prefix plus a 1-based index, so three values give prefix1, prefix2,
		// prefix3; with no values only the event entry is sent.
		for (int i = 1; i <= values.length; i++) {
			params.put(StringDecoder.decode(new byte[]{}, 108) + i, values[i - 1]);
		}
		reportWithDefaults(params, context);
	}

	public static void reportWithDefaults(HashMap<String, String> params,Context context) {
		// context must be non-null here, because getPackageName is called before any check.
		String packageName = context.getPackageName();
		CallParams pluginInfo = PluginManager.getInstance().getPluginByPackage(packageName);
		String pluginId = null;
		String appName = null;
		// With no plugin registered for the package, a null plugin id and app name are passed on
		// to UnionReporter.
		if (pluginInfo != null) {
			pluginId = pluginInfo.getId();
			appName = pluginInfo.getTitle();
		}
		int type = UnionManager.getAppTypeOf(context, packageName);

		reportWithFlagAndTag(params, context, type, packageName, pluginId,
				appName, true);
	}

	public static void reportWithSource(HashMap<String, String> params,
			Context context, int appType, String packageName, String pluginId) {
		// Same as reportWithSourceAndTag but with a null app name.
		reportWithFlag(params, context, appType, packageName, pluginId, true);
	}

	public static void reportWithSourceAndTag(HashMap<String, String> params,
			Context context, int appType, String packageName, String pluginId,
			String appName) {
		reportWithFlagAndTag(params, context, appType, packageName, pluginId,
				appName, true);
	}

	public static void reportWithFlag(HashMap<String, String> params,
			Context context, int appType, String packageName, String pluginId,
			boolean retryOnFailure) {
		UnionReporter
				.report(params, context, appType, packageName, pluginId, null, retryOnFailure);
	}

	public static void reportWithFlagAndTag(HashMap<String, String> params,
			Context context, int appType, String packageName, String pluginId,
			String appName, boolean retryOnFailure) {
		UnionReporter.report(params, context, appType, packageName, pluginId,
				appName, retryOnFailure);
	}

	public static void reportPayInfo(final Context context,
			final VivoPayInfo payInfo) {
		// payInfo must be non-null, since getAppId is read without a check.
		HashMap<String, String> params = new HashMap<>();
		UnionReporter.addDeviceIds(params, context);
		String model = Device.getProductName();
		params.put(StringDecryptor.decrypt2(new byte[]{}, 27), model);
		params.put(
				StringDecryptor.decrypt2(new byte[]{}, 194),
				StringDecoder.decode(new byte[]{}, 243));
		String appId = payInfo.getAppId();
		// The app id is put even when null or empty, unlike the two order numbers below, which are
		// added only when non-empty.
		params.put(StringDecoder.decode(new byte[]{}, 143), appId);

		if (!TextUtils.isEmpty(payInfo.getTransNo())) {
			String transNo = payInfo.getTransNo();
			params.put(StringDecoder.decode(new byte[]{}, 80), transNo);
		}
		if (!TextUtils.isEmpty(payInfo.getCpOrderNo())) {
			String cpOrderNo = payInfo.getCpOrderNo();
			params.put(StringDecryptor.decrypt2(new byte[]{}, 20), cpOrderNo);
		}
		String channelId = ChannelInfoManager.getInstance().getChannelInfo();
		params.put(StringDecoder.decode(new byte[]{}, 210), channelId);
		params.put(StringDecryptor.decrypt2(new byte[]{}, 50),
				StringDecoder.decode(new byte[]{}, 249));
		// The listener turns the send result into a status report, and the parser builds the
		// ResponseData the listener inspects.
		ReportClient.send(ApiConstants.reportUrl, params, new ResponseListener() {

																	@Override
																	public void onDataLoadFailed(LoadError error) {
																		reportStatus(context, false, error.getMessage());
																	}

																	@Override
																	public void onDataLoadSucceeded(ResponseData data) {
																		// Success requires a parsed status code of exactly
																		// 200; any other code reports failure with the
																		// response data as info, or "" when there is no
																		// data.
																		if (data != null && data.getStatusCode() == 200) {
																			reportStatus(context, true, ChannelInfoManager.getInstance().getChannelInfo());
																		} else {
																			reportStatus(context, false, data == null ? "" : (String) data.getData());
																		}
																	}
																},
																new ResponseParser() {

																	@Override
																	public ResponseData parseData(JSONObject obj) throws JSONException {
																		if (obj != null) {
																			ResponseData data = new ResponseData();
																			// Data and status code are each set only when their
																			// key is present, so a missing code leaves the
																			// ResponseData default in place.
																			if (obj.has(StringDecryptor.decrypt2(new byte[]{}, 190))) {
																				data.setData(obj.getString(StringDecoder.decode(new byte[]{}, 30)));
																			}
																			if (obj.has(StringDecryptor.decrypt2(new byte[]{}, 145))) {
																				data.setStatusCode(obj.getInt(StringDecryptor.decrypt2(new byte[]{}, 150)));
																			}
																			return data;
																		}
																		return null;
																	}
																});

	}

	public static void ignoreReport(Context context, String payToken) {
	}
}
