/*
 * Reads one string value from a content provider, or bulk-inserts rows into one, with the URI
 * chosen by an integer action code. queryString maps codes 0–5 to a URI, and codes 1, 2 and 4
 * append the caller's argument. It queries that URI and returns one column of the first row.
 * insertBatch maps codes 6 and 7 the same way and passes the rows to bulkInsert. Both use the
 * context given at construction and report unknown codes or failures as null or false instead of
 * throwing.
 */
package com.vivo.mobilead.cache;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class ProviderClient {

    private Context context;

    public ProviderClient(Context context) {
        this.context = context;
    }

    /**
     * Returns null when the action is outside 0–5, when the resolver returns no cursor, when there
     * are no rows, or when any exception occurs. For example, action 9 leaves uri null and returns
     * at once without querying.
     */
    public String queryString(int action, String arg) {
        Uri uri = null;
        switch (action) {
            case 0:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 42));
                break;
            case 1:
                uri = Uri.parse(StringDecryptor.decrypt2(new byte[]{}, 4) + arg);
                break;
            case 2:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 115) + arg);
                break;
            case 3:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 146));
                break;
            case 4:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 199) + arg);
                break;
            case 5:
                uri = Uri.parse(StringDecryptor.decrypt2(new byte[]{}, 237));
                break;
            default:
                break;
        }
        if (uri == null) {
            return null;
        }

        Cursor cursor = null;
        String result = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                // Only the first row is read and any later rows are ignored. If the named column
                // is missing, the exception from the read is caught below and result stays null.
                if (cursor.moveToNext()) {
                    result = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt2(new byte[]{}, 171)));
                }
            } else {
                DebugLog.logInfo(StringDecryptor.decrypt2(new byte[]{}, 3), StringDecoder.decode(new byte[]{}, 131));
            }
        } catch (Exception e) {
            DebugLog.logError(StringDecoder.decode(new byte[]{}, 131), StringDecoder.decode(new byte[]{}, 31));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Returns true only when bulkInsert reports at least one inserted row. Actions other than 6
     * and 7 return false without touching the resolver.
     */
    public boolean insertBatch(int action, String arg, ContentValues[] values) {
        Uri uri = null;
        switch (action) {
            case 6:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 130) + arg);
                break;
            case 7:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 132) + arg);
                break;
            default:
                break;
        }

        if (uri == null) {
            return false;
        }

        try {
            int result = context.getContentResolver().bulkInsert(uri, values);
            DebugLog.logInfo(StringDecoder.decode(new byte[]{}, 128), StringDecryptor.decrypt2(new byte[]{}, 160) + result);
            // For example, 3 inserted rows gives true, while 0 rows (nothing accepted) gives
            // false.
            return (result != 0);
        } catch (Exception e) {
            DebugLog.logError(StringDecryptor.decrypt2(new byte[]{}, 223), StringDecoder.decode(new byte[]{}, 241));
            return false;
        }
    }
}
