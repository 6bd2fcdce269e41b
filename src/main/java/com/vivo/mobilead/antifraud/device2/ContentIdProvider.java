/*
 * Reads one identifier string from a content provider: getId queries a URI built from a decoded
 * string, takes the value in a named column of the first row, then closes the cursor. It returns
 * an empty string when there is no resolver or the query gives no cursor.
 */
package com.vivo.mobilead.antifraud.device2;

import app.cipher.StringDecoder;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * 通过 contentProvider 获取
 */
public final class ContentIdProvider extends IdProvider {

    private Context context;

    public ContentIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getId() {
        String id = "";
        Uri uri = Uri.parse(StringDecoder.decode(new byte[] {}, 184));
        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            return id;
        } else {
            // Null projection, selection and sort order ask for all columns of every row, and only
            // the first row is read.
            Cursor cursor = resolver.query(uri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToNext();
                id = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[] {}, 24)));
                cursor.close();
            }
        }
        return id;
    }
}
