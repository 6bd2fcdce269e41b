/*
 * Contract for parts that receive a Context through a single init call.
 */
package com.vivo.unionsdk.component;

import android.content.Context;

public interface Component {
    void init(Context context);
}
