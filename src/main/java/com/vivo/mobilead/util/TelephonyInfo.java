/*
 * Lazily created singleton that reads network, SIM, audio and device settings through system
 * services fetched once from the application context. The operator getters turn a missing
 * telephony service or a null value into an empty string, and the audio getters return -1 without
 * an audio service.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.TimeZone;

public class TelephonyInfo {
    /**
     * volatile so the double-checked lock in getInstance publishes a fully built object to other
     * threads.
     */
    private static volatile TelephonyInfo instance;
    private final Context context;
    private final TelephonyManager telephonyManager;
    private final AudioManager audioManager;

    private TelephonyInfo(Context context) {
        // The application context is kept instead of the caller's, so an activity passed in is not
        // held by the singleton.
        this.context = context.getApplicationContext();
        telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static TelephonyInfo getInstance(Context context) {
        // Only the first call's context is used; once the instance exists, later contexts are
        // ignored.
        if (instance == null) {
            synchronized (TelephonyInfo.class) {
                if (instance == null) {
                    instance = new TelephonyInfo(context);
                }
            }
        }
        return instance;
    }

    // mcc and mnc of the registered network, e.g. 46000
    public String getOperator() {
        String operator = telephonyManager == null ? null : telephonyManager.getNetworkOperator();
        return operator == null ? "" : operator;
    }

    public String getMcc() {
        String operator = getOperator();
        // The first three digits are the mcc, so 46000 gives 460; an operator shorter than three
        // digits gives empty.
        return operator.length() >= 3 ? operator.substring(0, 3) : "";
    }

    public String getMnc() {
        String operator = getOperator();
        // Everything after the mcc, so 46000 gives 00; exactly three digits gives empty instead of
        // failing.
        return operator.length() > 3 ? operator.substring(3) : "";
    }

    public String getOperatorCode() {
        // Unlike getOperator, this reads the SIM's operator, not the network the phone is
        // registered on.
        String operator = telephonyManager == null ? null : telephonyManager.getSimOperator();
        return operator == null ? "" : operator;
    }

    public String getOperatorName() {
        String name = telephonyManager == null ? null : telephonyManager.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public int getNetworkType() {
        return ConnectionUtils.getNetworkType(context);
    }

    public String getAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getSystemTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    public int getRingerMode() {
        // -1 is outside the ringer modes AudioManager reports, so it marks a missing service.
        return audioManager == null ? -1 : audioManager.getRingerMode();
    }

    public int getSilentVolume() {
        return audioManager == null ? -1 : audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
    }

    public int getRingVolume() {
        return audioManager == null ? -1 : audioManager.getStreamVolume(AudioManager.STREAM_RING);
    }

    public String getTimeZone() {
        return TimeZone.getDefault().getID();
    }
}
