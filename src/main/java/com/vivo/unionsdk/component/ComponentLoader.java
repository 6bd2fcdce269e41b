/*
 * Turns a map of settings into running components. Entries whose key starts with a fixed prefix
 * name a class, and each such class is created by reflection and added to the shared
 * ComponentRegistry. The registry then initializes everything it holds.
 */
package com.vivo.unionsdk.component;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class ComponentLoader {
    public static void loadComponents(Context context,Map<String,String> componentmap){
        // Each matching entry names a component class; it is instantiated and registered,
        // failures are logged and reported. All registered components are then initialized.
        for(String key : componentmap.keySet()){
            // Empty keys and keys without the prefix are skipped, so the map's own iteration order
            // decides the registration order.
            if(TextUtils.isEmpty(key)||!key.startsWith(StringDecryptor.decrypt2(new byte[]{},167)))
                continue;
            String componentName = componentmap.get(key);
            if(TextUtils.isEmpty(componentName))
                continue;
            try {
                // Needs a public no-argument constructor; a class that is missing, is not a
                // Component or fails to construct lands in the catch and is left out.
                Component component = (Component)Class.forName(componentName).newInstance();
                ComponentRegistry.getInstance().register(component);
            } catch (Exception e) {
                String errmsg = StringDecryptor.decrypt2(new byte[]{},17
                )+componentName+StringDecoder.decode(new byte[]{},191
                );
                LOG.e(StringDecryptor.decrypt2(new byte[]{},195
                ), errmsg, e);
                CrashReporter.getInstance().report(e, false);
            }
        }
        // Runs after the loop, so every component the registry holds is initialized here,
        // including ones registered by earlier calls.
        ComponentRegistry.getInstance().initComponents(context);
    }

}
