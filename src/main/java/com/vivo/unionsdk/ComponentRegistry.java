/*
 * Collects component entries into four maps keyed by each entry's getName, plus one metadata
 * Bundle. An entry with a name already present replaces the earlier one. The getters return the
 * live maps, so changes callers make through them show up here.
 */
package com.vivo.unionsdk;

import android.os.Bundle;

import com.vivo.unionsdk.component2.ActivityEntry;
import com.vivo.unionsdk.component2.ComponentEntry;

import java.util.HashMap;
import java.util.Map;

public class ComponentRegistry {

    private final Map<String, ActivityEntry> activities = new HashMap<>();
    private final Map<String, ActivityEntry> receivers = new HashMap<>();
    private final Map<String, ComponentEntry> services = new HashMap<>();
    private final Map<String, ComponentEntry> providers = new HashMap<>();
    private Bundle metaData;

    public void addActivity(ActivityEntry entry) {
        activities.put(entry.getName(), entry);
    }

    public void addSecondaryActivity(ActivityEntry entry) {
        // Entries added here land in the receivers map, not activities, and are read back through
        // getReceivers.
        receivers.put(entry.getName(), entry);
    }

    public void addService(ComponentEntry entry) {
        services.put(entry.getName(), entry);
    }

    public void addNamedComponent(ComponentEntry entry) {
        providers.put(entry.getName(), entry);
    }

    public void setBundle(Bundle bundle) {
        metaData = bundle;
    }

    public Map<String, ActivityEntry> getActivities() {
        return activities;
    }

    public Map<String, ActivityEntry> getReceivers() {
        return receivers;
    }

    public Map<String, ComponentEntry> getServices() {
        return services;
    }

    public Map<String, ComponentEntry> getProviders() {
        return providers;
    }

    public Bundle getMetaData() {
        return metaData;
    }
}
