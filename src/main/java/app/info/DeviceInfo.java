/*
 * Holds the device model, brand and SDK level in one shared instance. The fields stay null or zero
 * until collectDeviceInfo copies them from Build.
 */
package app.info;

import android.os.Build;

// The device that analytics records come from
public class DeviceInfo {

    private static final DeviceInfo instance = new DeviceInfo();

    public String model;
    public String brand;
    public int sdkVersion;

    public static DeviceInfo getInstance() {
        return instance;
    }

    public void collectDeviceInfo() {
        model = Build.MODEL;
        brand = Build.BRAND;
        sdkVersion = Build.VERSION.SDK_INT;
    }
}
