package com.vivo.mobilead.antifraud.device2;

import android.content.Context;

// The service of this maker is not named in the app: no id is read
public final class VendorIdProviderC extends IdProvider {

    public VendorIdProviderC(Context context) {
    }
}
