package com.vivo.mobilead.antifraud;

import android.content.Context;

import com.vivo.mobilead.antifraud.cache.DeviceIdManager;
import com.vivo.mobilead.antifraud.cache.DeviceIdProvider;
import com.vivo.mobilead.antifraud.report.ContextHolder;
import com.vivo.mobilead.manager.SdkManager;

import java.util.Collections;
import java.util.Set;

public final class VivoAntiFraud {
    public static VivoOption option;
    public static IDeviceIdCallback serverIdCallback;

    // The anti-fraud start, once for an application: the id sources, then the device info posted to the server
    public static synchronized void init(Context context) {
        if (ContextHolder.context != null) {
            return;
        }
        ContextHolder.context = context.getApplicationContext();
        if (option == null) {
            option = new VivoOption();
        }
        DeviceIdManager.getInstance().init(option.getAppId(), context.getPackageName());
        DeviceIdProvider.getInstance().refresh();
    }

    public static IDeviceIdCallback getServerIdCallback() {
        return serverIdCallback;
    }

    public interface IDeviceIdCallback {
        void onSuccess(String deviceId);

        void onError(int code);
    }

    // The settings of the anti-fraud part; the server's address is not in the app, so nothing is posted by default
    public static class VivoOption {
        public Set<String> getExcludedKeys() {
            return Collections.emptySet();
        }

        public boolean isRequestEnabled() {
            return true;
        }

        public boolean useAlternateId() {
            return false;
        }

        // The app id and the channel that the ad SDK was started with
        public String getAppId() {
            return SdkManager.getInstance().getAppId();
        }

        public String getEndpoint() {
            return "";
        }

        public String getRequestConfig() {
            return "";
        }

        public String getChannel() {
            return SdkManager.getInstance().getChannel();
        }

        public String getPublishId() {
            return "";
        }
    }
}
