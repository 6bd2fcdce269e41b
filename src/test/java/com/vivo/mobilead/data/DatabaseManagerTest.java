/*
 * Checks how DatabaseManager.loadEntries turns cursor rows into AdInfo objects without native
 * SQLite. ShadowHelper makes getWritableDatabase return a bare SQLiteDatabase, and ShadowDatabase
 * makes every query return the static rows cursor, so a test sets rows before the manager reads
 * it. Other test classes apply both shadows to reach the same report database.
 */
package com.vivo.mobilead.data;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.util.List;

/**
 * The row mapping of the report database, with the database answered by shadows so that no native
 * SQLite runs. Its column names are hidden strings (all ""), so every column reads the first value.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DatabaseManagerTest.ShadowHelper.class, DatabaseManagerTest.ShadowDatabase.class})
public class DatabaseManagerTest {
    // Static because the shadow instance Robolectric creates has no other path to the test; every
    // query returns this same cursor.
    static MatrixCursor rows;

    @Implements(SQLiteOpenHelper.class)
    public static class ShadowHelper {
        @Implementation
        protected SQLiteDatabase getWritableDatabase() {
            // newInstanceOf creates the object without running its constructor, and its calls go
            // to the shadows below.
            return Shadow.newInstanceOf(SQLiteDatabase.class);
        }
    }

    @Implements(SQLiteDatabase.class)
    public static class ShadowDatabase {
        @Implementation
        protected Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                               String groupBy, String having, String orderBy) {
            return rows;
        }

        /**
         * close does nothing, so the manager can close the shadowed database without error.
         */
        @Implementation
        protected void close() {
        }
    }

    @Test
    public void loadedRowsCountOneMoreTryAndANegativeStateStartsAtFive() {
        // Values 2 and -1 in one column: a state read as 2 loads as 3, one more, and -1 becomes 5
        // and then gains one, giving 6.
        rows = new MatrixCursor(new String[]{""});
        rows.addRow(new Object[]{2});
        rows.addRow(new Object[]{-1});
        DatabaseManager.getInstance().init(RuntimeEnvironment.getApplication());

        List<AdInfo> entries = DatabaseManager.getInstance().loadEntries();
        assertEquals(2, entries.size());
        assertEquals(3, entries.get(0).getState());
        assertEquals(2, entries.get(0).getRowId());
        assertEquals(2, entries.get(0).getCreateTime());
        // The same value 2 also fills the row id, the create time and the raw text, the last as
        // the string 2.
        assertEquals("2", entries.get(0).getRawText());
        assertEquals(6, entries.get(1).getState());
    }
}
