package com.vivo.mobilead.antifraud.report.storage;

import android.content.Context;

import com.vivo.mobilead.antifraud.report.ContextHolder;

// Keeps the last device info that could not be sent, by its request's tag
public final class IdRecordStore {
    private static final IdRecordStore instance = new IdRecordStore();

    public static IdRecordStore getInstance() {
        return instance;
    }

    public void store(String body, String tag) {
        Context context = ContextHolder.context;
        if (context != null) {
            context.getSharedPreferences("antifraud_records", Context.MODE_PRIVATE).edit().putString(tag, body).apply();
        }
    }
}
