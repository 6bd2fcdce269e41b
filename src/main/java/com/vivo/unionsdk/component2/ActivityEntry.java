/*
 * Holds what the loader keeps for one declared activity: the class name passed to the base entry,
 * a theme resource id and the intent filters read from the parsed package.
 */
package com.vivo.unionsdk.component2;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.IntentFilter;

import java.util.ArrayList;

/**
 * activity的信息：名称、主题以及intent filter
 */
public class ActivityEntry extends ComponentEntry {
    /**
     * Stays 0 until setTheme is called; the loader copies the parsed activity's theme value here.
     */
    private int theme = 0;
    /**
     * The getter hands out this same list, so callers see and can change the stored filters.
     */
    private ArrayList<IntentFilter> intentFilters = new ArrayList<IntentFilter>();

    public ActivityEntry(String className) {
        super(className);
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public ArrayList<IntentFilter> getIntentFilters() {
        return intentFilters;
    }

    public int getTheme() {
        return theme;
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt(new byte[]{}, 180) + getName()
                + StringDecoder.decode(new byte[]{}, 112) + intentFilters
                + StringDecryptor.decrypt(new byte[]{}, 173);
    }

    public void addIntentFilter(IntentFilter intent) {
        // Null filters are skipped, while duplicates are kept in the order they are added.
        if (intent == null) {
            return;
        }
        intentFilters.add(intent);
    }
}
