/*
 * Reads a device identifier by querying a content provider with one selection argument and taking
 * a named column from the first row. A null cursor, an absent column or any Throwable gives an
 * empty string.
 */
package com.vivo.mobilead.antifraud.device2;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class QueryIdProvider extends IdProvider {
    private Context context;

    public QueryIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String readOaid() {
        String str = "";
        try {
            Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, 160));
            Cursor cursor = this.context.getContentResolver().query(uri, null, null, new String[]{StringDecoder.decode(new byte[]{}, 65)}, null);
            if (cursor != null) {
                // On an empty cursor, getString throws and the catch below returns an empty
                // string.
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(StringDecryptor.decrypt2(new byte[]{}, 18));
                if (columnIndex >= 0) {
                    str = cursor.getString(columnIndex);
                }
                cursor.close();
            }
            return str;
        } catch (Throwable th) {
            return "";
        }
    }
}
