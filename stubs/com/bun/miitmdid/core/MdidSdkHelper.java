// Stand-in for the MSA OAID SDK's entry (a vendor AAR that no registry serves): this machine has no OAID service,
// so the listener is told at once that ids are not supported and no supplier is given.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        listener.OnSupport(false, null);
        return -1;
    }
}
