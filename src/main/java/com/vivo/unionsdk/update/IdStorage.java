/*
 * Reads and writes string values in a private shared-preferences file named after the class;
 * getString is an alias of getValue.
 */
package com.vivo.unionsdk.update;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class IdStorage {

    private final SharedPreferences prefs;

    public IdStorage(Context context) {
        prefs = context.getSharedPreferences(IdStorage.class.getName(), Context.MODE_PRIVATE);
    }

    public String getValue(String name, String defValue) {
        return prefs.getString(name, defValue);
    }

    public String getString(String name, String defValue) {
        return getValue(name, defValue);
    }

    public void saveValues(Map<String, String> values) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        // All entries are staged on one editor and written together in a single asynchronous
        // apply.
        editor.apply();
    }
}
