/*
 * Stores cache records in a single SQLite table, one row per key, through SQLiteOpenHelper at
 * schema version 1. The helper converts a record to column values and back, and both write paths
 * depend on getRecord. saveRecord and touchRecord each look up the key first and then choose
 * between an update of the matching row and an insert, so every write costs one read followed by
 * one write, with no transaction around the pair. closeDatabase closes the helper's open
 * connections.
 */
package com.vivo.mobilead.storage;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.storage.CacheRecord;
import com.vivo.mobilead.storage.Validator;

import java.util.Objects;

public class AdCacheDatabase extends SQLiteOpenHelper implements CacheStore {
    public AdCacheDatabase(Context context) {
        // The null cursor factory makes queries return default cursors, and the fixed version of 1
        // decides when SQLiteOpenHelper calls onCreate or onUpgrade.
        super(context, StringDecryptor.decrypt(new byte[]{}, 63), (SQLiteDatabase.CursorFactory) null, 1);
        Validator.checkNotNull((Object) context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Objects.requireNonNull(db);
        // SQLiteOpenHelper calls this only when the database file has no schema yet, so this
        // single statement creates the whole schema.
        db.execSQL(StringDecryptor.decrypt(new byte[]{}, 75));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private ContentValues toContentValues(CacheRecord record) {
        // Four columns are written: the key, the time, the value and the touch time, so every row
        // a write produces carries all four.
        ContentValues values = new ContentValues();
        values.put(StringDecryptor.decrypt(new byte[]{}, 140), record.key);
        values.put(StringDecryptor.decrypt(new byte[]{}, 38), record.time);
        values.put(StringDecoder.decode(new byte[]{}, 192), record.value);
        values.put(StringDecryptor.decrypt(new byte[]{}, 159), record.touchTime);
        return values;
    }

    private CacheRecord fromCursor(Cursor cursor) {
        // getColumnIndexOrThrow throws if a column is missing, and getRecord's catch then turns
        // that into a null result.
        String key = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 63)));
        return new CacheRecord(key, cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 33))), cursor.getString(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[]{}, 68))), cursor.getLong(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[]{}, 192))));
    }

    @Override
    public void closeDatabase() {
        close();
    }

    private static final String[] projection = {};

    // An existing record keeps its stored touch time; otherwise the record is inserted as given.
    @Override
    public void saveRecord(String cacheKey, CacheRecord record) {
        Validator.checkNotNull(cacheKey, record);
        // The lookup is a separate query, so a read failure makes getRecord return null and this
        // falls through to an insert.
        CacheRecord existing = getRecord(cacheKey);
        if (existing != null) {
            record.touchTime = existing.touchTime;
            // The row is matched on cacheKey, but the values written include record.key, so the
            // stored key changes whenever the two differ.
            getWritableDatabase().update(StringDecryptor.decrypt(new byte[]{}, 183), toContentValues(record), StringDecoder.decode(new byte[]{}, 106), new String[]{cacheKey});
            return;
        }
        getWritableDatabase().insert(StringDecoder.decode(new byte[]{}, 159), (String) null, toContentValues(record));
    }

    @Override
    public CacheRecord getRecord(String key) {
        Objects.requireNonNull(key);
        String[] collection = projection;
        CacheRecord cacheRecord = null;
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query(StringDecoder.decode(new byte[]{}, 30), collection, StringDecoder.decode(new byte[]{}, 143), new String[]{key}, (String) null, (String) null, (String) null);
            // Only the first matching row is read, so any later duplicates for the key are
            // ignored.
            if (cursor != null && cursor.moveToFirst()) {
                cacheRecord = fromCursor(cursor);
            }
            if (cursor != null) {
                cursor.close();
            }
            return cacheRecord;
        } catch (Exception e) {
            String error = StringDecoder.decode(new byte[]{}, 54) + e.getMessage();
            if (cursor != null) {
                cursor.close();
            }
            // Any Exception comes back as null, the same result as a missing key, so callers
            // cannot tell a failed read from an absent record.
            return null;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            // Errors that are not Exceptions still close the cursor before they propagate.
            throw th;
        }
    }

    // Inserts an empty record when none exists, else updates its touch time; database errors are swallowed.
    @Override
    public CacheRecord touchRecord(String cacheKey, long time) {
        // The record returned is the one read before the write, so a call that inserts returns
        // null. For example, touchRecord("k", 1000) on an empty table inserts ("k", 0, "", 1000)
        // and returns null.
        CacheRecord record = getRecord(cacheKey);
        try {
            if (record == null) {
                getWritableDatabase().insert(StringDecryptor.decrypt(new byte[]{}, 24), (String) null, toContentValues(new CacheRecord(cacheKey, 0L, "", time)));
            } else {
                // This changes the caller-visible record object as well as the row, so the
                // returned record already shows the new touch time.
                record.touchTime = time;
                ContentValues contentValues = toContentValues(record);
                SQLiteDatabase writableDatabase = getWritableDatabase();
                String tableName = StringDecoder.decode(new byte[]{}, 63);
                String whereClause = StringDecryptor.decrypt(new byte[]{}, 226);
                writableDatabase.update(tableName, contentValues, whereClause, new String[]{cacheKey});
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return record;
    }
}
