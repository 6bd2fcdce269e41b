// Stand-in for the device's identifier service, which is not rebuilt: no identifiers are available.
package com.vivo.unionsdk.open;

import android.content.Context;

public class MiitIds {

    public static IdInfo getDeviceAvalidIds(Context context) {
        return null;
    }
}
