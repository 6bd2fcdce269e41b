/*
 * Single-method interface that supplies device information as one string.
 */
package com.vivo.mobilead.antifraud.cache;

public interface DeviceInfoProvider {
    String getDeviceInfo();
}
