package app.config.remote;

import app.cipher.StringDecoder;
import app.init.SdkManager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.braratra.WebViewActivity;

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
