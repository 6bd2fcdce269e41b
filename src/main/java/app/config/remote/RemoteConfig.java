package app.config.remote;

import app.cipher.StringDecoder;
import app.init.SdkManager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.braratra.WebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfig {

    public String extraData;
    public String message;
    public int splashType;
    // How the consent screen may be declined (see ProtocolDialogActivity)
    public int resultCode;
    // The addresses of the user agreement, the privacy policy and the company's agreement
    public String shareUrl;
    public String serverUrl;
    public String appKey;

    // The remote config that the SDK holds, or an empty one
    public static RemoteConfig create() {
        RemoteConfig config = SdkManager.instance().getConfigData();
        return config != null ? config : new RemoteConfig();
    }

    // The remote config as the native config reader holds it, a JSON object; anything else reads as an empty config
    public static RemoteConfig parse(String json) {
        RemoteConfig config = new RemoteConfig();
        try {
            JSONObject object = new JSONObject(json);
            config.extraData = object.optString("extraData");
            config.message = object.optString("message");
            config.splashType = object.optInt("splashType");
            config.resultCode = object.optInt("resultCode");
            config.shareUrl = object.optString("shareUrl");
            config.serverUrl = object.optString("serverUrl");
            config.appKey = object.optString("appKey");
        } catch (JSONException e) {
        }
        return config;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getMessage() {
        return message;
    }

    public int getSplashType() {
        return splashType;
    }

    public int getResultCode() {
        return resultCode;
    }

    // Each agreement opens in the web screen
    public void shareViaShareUrl(Context context, int companyIndex) {
        openPage(context, shareUrl);
    }

    public void shareViaServerUrl(Context context, int companyIndex) {
        openPage(context, serverUrl);
    }

    public void shareViaAppKey(Context context, int companyIndex) {
        openPage(context, appKey);
    }

    private static void openPage(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            context.startActivity(new Intent(context, WebViewActivity.class).putExtra(StringDecoder.decode(new byte[]{}, 108), url));
        }
    }
}
