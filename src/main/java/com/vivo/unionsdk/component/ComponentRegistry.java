/*
 * Keeps one process-wide list of components. The loader adds to it through register, and
 * initComponents then calls init on each entry in insertion order. A failing component is logged
 * and reported without stopping the rest.
 */
package com.vivo.unionsdk.component;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;

import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.List;

public class ComponentRegistry {
    public List<Component> getComponents() {
        return components;
    }

    // Holds the lazily created singleton instance
    public static class Holder {
        /**
         * Built when Holder is first touched; JVM class-initialization rules make that happen
         * once, even across threads.
         */
        private static final ComponentRegistry INSTANCE = new ComponentRegistry();
        public static ComponentRegistry getInstance() {
            return INSTANCE;
        }
    };
    /**
     * A plain ArrayList with no locking; getComponents hands out this same list, not a copy.
     */
    private List<Component> components = new ArrayList<>();

    private ComponentRegistry() {
    }

    public static ComponentRegistry getInstance() {
        return Holder.getInstance();
    }

    public void register(Component component) {
        components.add(component);
    }

    public void initComponents(Context context) {
        for (Component component : components) {
            try {
                component.init(context);
            } catch (Throwable e) {
                // Throwable is caught, so errors as well as exceptions from init are contained and
                // the loop moves on to the next component.
                LOG.e(StringDecoder.decode(new byte[]{}
                        ,185
                ),
                        StringDecryptor.decrypt2(new byte[]{},253), e);
                CrashReporter.getInstance().report(e, false);
            }
        }
    }
}
