/*
 * Collects nine separate lists: three of ActivityEntry, two of ComponentEntry, one of MetaData and
 * three of plain names. Each add, register or include method appends to exactly one list, chosen
 * by the method name and the argument's static type. Each getter returns the backing list itself.
 * Nulls and duplicates are appended as given, and nothing sorts or checks them.
 */
package com.vivo.unionsdk.component2;

import java.util.ArrayList;

public class AppConfig {

    private final ArrayList<ActivityEntry> activityEntries = new ArrayList<>();
    private final ArrayList<ActivityEntry> forbiddenActivities = new ArrayList<>();
    private final ArrayList<ActivityEntry> receiverEntries = new ArrayList<>();
    private final ArrayList<ComponentEntry> serviceEntries = new ArrayList<>();
    private final ArrayList<ComponentEntry> providerEntries = new ArrayList<>();
    private final ArrayList<MetaData> metaDataList = new ArrayList<>();
    private final ArrayList<String> drawableNames = new ArrayList<>();
    private final ArrayList<String> layoutNames = new ArrayList<>();
    private final ArrayList<String> stringNames = new ArrayList<>();

    /**
     * The three ActivityEntry methods go to different lists: add to activityEntries, register to
     * forbiddenActivities and include to receiverEntries, even for the same object.
     */
    public void addComponent(ActivityEntry entry) {
        activityEntries.add(entry);
    }

    public void registerComponent(ActivityEntry entry) {
        forbiddenActivities.add(entry);
    }

    public void includeComponent(ActivityEntry entry) {
        receiverEntries.add(entry);
    }

    /**
     * Overloads are resolved at compile time, so a MetaData whose static type is ComponentEntry
     * also lands here rather than in metaDataList.
     */
    public void addComponent(ComponentEntry entry) {
        serviceEntries.add(entry);
    }

    /**
     * There is no MetaData overload of registerComponent, so a MetaData passed here is stored in
     * providerEntries.
     */
    public void registerComponent(ComponentEntry entry) {
        providerEntries.add(entry);
    }

    /**
     * Picked over the ComponentEntry overload only when the argument's static type is MetaData.
     */
    public void addComponent(MetaData entry) {
        metaDataList.add(entry);
    }

    /**
     * The three name methods each feed one list: add goes to drawableNames, register to
     * layoutNames and include to stringNames.
     */
    public void addName(String name) {
        drawableNames.add(name);
    }

    public void registerName(String name) {
        layoutNames.add(name);
    }

    public void includeName(String name) {
        stringNames.add(name);
    }

    /**
     * The getters return the live lists, not copies, so a caller that adds to or clears one
     * changes this config. The fields are final, so only the contents change.
     */
    public ArrayList<ActivityEntry> getActivityEntries() {
        return activityEntries;
    }

    public ArrayList<ActivityEntry> getForbiddenActivities() {
        return forbiddenActivities;
    }

    public ArrayList<ActivityEntry> getReceiverEntries() {
        return receiverEntries;
    }

    public ArrayList<ComponentEntry> getServiceEntries() {
        return serviceEntries;
    }

    public ArrayList<ComponentEntry> getProviderEntries() {
        return providerEntries;
    }

    public ArrayList<MetaData> getMetaDataList() {
        return metaDataList;
    }

    public ArrayList<String> getDrawableNames() {
        return drawableNames;
    }

    public ArrayList<String> getLayoutNames() {
        return layoutNames;
    }

    public ArrayList<String> getStringNames() {
        return stringNames;
    }
}
