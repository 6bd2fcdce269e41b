package com.vivo.mobilead.antifraud.cache;

// Receives the stored ids and the version string that go into the device info
public interface ReportCallback {
    void setComputedId(String id);

    void setFileId(String id);

    void setSettingsId(String id);

    void setListedId(String id);

    void setPackageId(String id);

    void setExternalId(String id);

    void setDeviceInfo(String id);

    void onVersionReady(String version);
}
