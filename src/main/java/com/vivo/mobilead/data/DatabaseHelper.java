/*
 * SQLite open helper whose database name, table names and column SQL come from decoded strings.
 * The one-argument constructor uses the application context, a decoded database name and schema
 * version 4. A version change in either direction drops a table and runs onCreate again, so stored
 * rows are lost rather than migrated. Errors while creating or dropping are logged and not
 * rethrown, so opening the database does not fail on them.
 */
package com.vivo.mobilead.data;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.util.Logger;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // Using the application context keeps the helper from holding on to a context that lives
        // for a shorter time.
        this(context.getApplicationContext(), StringDecryptor.decrypt2(new byte[]{}, 0x61));
    }

    public DatabaseHelper(Context context, String name) {
        // Raising this version number triggers onUpgrade, which wipes and rebuilds the table.
        this(context, name, 4);
    }

    public DatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // A null factory makes SQLite use its default cursor.
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // createTables already catches its own exceptions, so this catch only sees anything
            // thrown outside that try block.
            createTables(db);
        } catch (Exception e) {
            String TAG = StringDecryptor.decrypt2(new byte[]{}, 0x95);
            String message = StringDecryptor.decrypt2(new byte[]{}, 0xC6) + e;
            Logger.error(TAG, message);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            // Drop before create, so the create statement does not meet an existing table.
            dropTables(db);
            onCreate(db);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Overriding onDowngrade replaces SQLiteOpenHelper's default, which throws on a downgrade;
        // here the table is rebuilt instead.
        if (newVersion < oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }

    private void createTables(SQLiteDatabase db) {
        try {
            String s = buildCreateSql(StringDecoder.decode(new byte[]{}, 0xC0));
            db.execSQL(s);
        } catch (Exception e) {
            String message = StringDecoder.decode(new byte[]{}, 0x5C) + e.getMessage();
            Logger.error(StringDecryptor.decrypt2(new byte[]{}, 0x3E), message);
        }
    }

    private void dropTables(SQLiteDatabase db) {
        try {
            String s = buildDropSql(StringDecryptor.decrypt2(new byte[]{}, 0xF1));
            db.execSQL(s);
        } catch (Exception e) {
            String message = StringDecoder.decode(new byte[]{}, 0xA7) + e.getMessage();
            Logger.error(StringDecryptor.decrypt2(new byte[]{}, 0xB5), message);
        }
    }

    private String buildCreateSql(String str) {
        // Puts the given table name between a decoded prefix and the decoded column definitions.
        String sql = StringDecoder.decode(new byte[]{}, 0xF3) + str
                + StringDecryptor.decrypt2(new byte[]{}, 0x54)
                + StringDecryptor.decrypt2(new byte[]{}, 0xF7) + StringDecoder.decode(new byte[]{}, 0x18) + StringDecryptor.decrypt2(new byte[]{}, 0x70)
                + StringDecoder.decode(new byte[]{}, 0xAB)
                + StringDecoder.decode(new byte[]{}, 0xB2) + StringDecryptor.decrypt2(new byte[]{}, 0x8D)
                + StringDecoder.decode(new byte[]{}, 0x23)
                + StringDecryptor.decrypt2(new byte[]{}, 0x5C)
                + StringDecryptor.decrypt2(new byte[]{}, 0x0)
                + StringDecoder.decode(new byte[]{}, 0x7B)
                + StringDecoder.decode(new byte[]{}, 0xA)
                + StringDecoder.decode(new byte[]{}, 0x28)
                + StringDecoder.decode(new byte[]{}, 0x62)
                + StringDecoder.decode(new byte[]{}, 0xC) + StringDecryptor.decrypt2(new byte[]{}, 0x28)
                + StringDecryptor.decrypt2(new byte[]{}, 0xA5)
                + StringDecoder.decode(new byte[]{}, 0x53)
                + StringDecoder.decode(new byte[]{}, 0xB3)
                + StringDecoder.decode(new byte[]{}, 0x90)
                + StringDecoder.decode(new byte[]{}, 0xD2)
                + StringDecryptor.decrypt2(new byte[]{}, 0xA4)
                + StringDecoder.decode(new byte[]{}, 0xDD);
        return sql;
    }

    private String buildDropSql(String str) {
        // Adds the decoded drop prefix in front of the table name.
        return StringDecryptor.decrypt2(new byte[]{}, 0x7D) + str;
    }
}
