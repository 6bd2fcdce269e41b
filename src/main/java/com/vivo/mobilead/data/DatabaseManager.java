/*
 * Keeps one shared SQLite store of ad records behind a reference-counted open and close. Inserts,
 * state updates and deletes are posted to a single background HandlerThread, so they run one at a
 * time in the order they were posted, while loadEntries reads on the caller's own thread. Each
 * operation pairs openWritableDatabase with closeDatabase. Both are synchronized and share
 * refCount and database, so the connection opens on the first outstanding use and closes when the
 * last one is released. init must run first: until then handler is null and writes are dropped,
 * and helper is null so opens return null.
 */
package com.vivo.mobilead.data;

import app.cipher.StringDecoder;
import obfuscation.runtime.codec.strings.decoder.StringCipher;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * object to another thread.
     */
    private static volatile DatabaseManager instance;
    /**
     * Number of openWritableDatabase calls not yet matched by closeDatabase; zero means the
     * connection is closed.
     */
    private AtomicInteger refCount = new AtomicInteger();
    private DatabaseHelper helper;
    /**
     * Shared connection, non-null only while refCount is above zero and owned jointly by every
     * open caller.
     */
    private SQLiteDatabase database;
    private HandlerThread thread;
    /**
     * Bound to the looper of the background thread; null until init, which is how the write
     * methods detect an uninitialised manager.
     */
    private Handler handler;

    public static DatabaseManager getInstance() {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null before init without touching refCount. Otherwise each call increments the count
     * and must be balanced by exactly one closeDatabase; two overlapping callers push the count to
     * 2 and receive the same database object.
     */
    private synchronized SQLiteDatabase openWritableDatabase() {
        SQLiteDatabase db;
        if (helper == null) {
            Logger.info(StringCipher.decrypt(new byte[]{}, 66), StringDecoder.decode(new byte[]{}, 177));
            return null;
        }
        // only the first open reference actually opens the database
        if (refCount.incrementAndGet() == 1) {
            database = helper.getWritableDatabase();
        }
        db = database;
        return db;
    }

    public synchronized void init(Context context) {
        // The application context is stored rather than the caller's, so the helper does not keep
        // a shorter-lived context alive. Calling init again replaces helper, thread and handler.
        helper = new DatabaseHelper(context.getApplicationContext());
        thread = new HandlerThread(StringCipher.decrypt(new byte[]{}, 101));
        // The thread must be started before getLooper, because HandlerThread.getLooper returns
        // null for a thread that is not yet alive.
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Runs synchronously on the calling thread, unlike the write methods. An Exception is logged
     * and whatever rows were read so far are returned. Other Throwables are rethrown after
     * cleanup. The cursor and the database reference are released on both paths.
     */
    public List<AdInfo> loadEntries() {
        List<AdInfo> list = new ArrayList<AdInfo>();
        Cursor cursor = null;
        try {
            try {
                // Before init this passes null into queryEntries, whose query call then throws;
                // the inner catch logs it and an empty list is returned.
                cursor = queryEntries(openWritableDatabase());
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        int state = cursor.getInt(
                                cursor.getColumnIndexOrThrow(StringCipher.decrypt(new byte[]{}, 254)));
                        // A negative stored state is replaced by 5 before the increment below.
                        if (state < 0) {
                            state = 5;
                        }
                        long createTime = cursor.getLong(
                                cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 127)));
                        String rawText = cursor.getString(
                                cursor.getColumnIndexOrThrow(StringCipher.decrypt(new byte[]{}, 132)));
                        String sign = cursor.getString(
                                cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 33)));
                        long rowId = cursor.getLong(
                                cursor.getColumnIndexOrThrow(StringCipher.decrypt(new byte[]{}, 37)));
                        int adType = cursor.getInt(
                                cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 17)));
                        String clickUrl = cursor.getString(
                                cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 233)));
                        String deepLink = cursor.getString(
                                cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 43)));
                        String title = cursor.getString(
                                cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 62)));
                        int viewType = cursor.getInt(
                                cursor.getColumnIndexOrThrow(StringCipher.decrypt(new byte[]{}, 34)));
                        int clickType = cursor.getInt(
                                cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 224)));

                        // The stored state is passed plus one, so a stored 0 becomes 1 and a
                        // stored -1 becomes 5 and then 6.
                        AdInfo info = new AdInfo(rawText, sign, createTime, adType, state + 1,
                                rowId);
                        info.setClickUrl(clickUrl);
                        info.setDeepLink(deepLink);
                        info.setTitle(title);
                        info.setViewType(viewType);
                        info.setClickType(clickType);
                        list.add(info);
                    }
                } else {
                    // A null cursor is only logged, and the method still falls through to the
                    // release steps and returns the empty list.
                    Logger.error(StringDecoder.decode(new byte[]{}, 32),
                            StringCipher.decrypt(new byte[]{}, 230));
                }
            } catch (Exception e) {
                Logger.error(StringDecoder.decode(new byte[]{}, 223),
                        StringCipher.decrypt(new byte[]{}, 60), e);
            }
        } catch (Throwable t) {
            // unexpected failures still release the cursor and the database before propagating
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Logger.error(StringCipher.decrypt(new byte[]{}, 158),
                            StringDecoder.decode(new byte[]{}, 199), e);
                }
            }
            closeDatabase();
            throw t;
        }
        // Normal-path release; it mirrors the catch block above so the cursor is closed exactly
        // once whichever path is taken.
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                Logger.error(StringCipher.decrypt(new byte[]{}, 85),
                        StringCipher.decrypt(new byte[]{}, 166), e);
            }
        }
        // Balances the open made for the query, letting the connection close if no write task
        // still holds it.
        closeDatabase();
        Logger.debug(StringCipher.decrypt(new byte[]{}, 247),
                StringDecoder.decode(new byte[]{}, 110) + list.size());
        return list;
    }

    /**
     * Returns at once; the insert happens later on the handler thread, so the caller sees the new
     * row id on info only after the task has run.
     */
    public void insertEntry(final AdInfo info) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Logger.info(StringDecoder.decode(new byte[]{}, 6),
                        StringDecoder.decode(new byte[]{}, 93) + System.currentTimeMillis());
                // The null check is inside the task, so a null info still produces the first log
                // line before being ignored.
                if (info == null) {
                    return;
                }
                try {
                    Logger.info(StringDecoder.decode(new byte[]{}, 125),
                            StringCipher.decrypt(new byte[]{}, 27) + info.getRawText()
                                    + StringDecoder.decode(new byte[]{}, 226) + info.getSign()
                                    + StringCipher.decrypt(new byte[]{}, 174) + info.getTitle());
                    SQLiteDatabase db = openWritableDatabase();
                    // SQLiteDatabase.insert returns -1 on failure instead of throwing, and that -1
                    // is what gets stored as the row id.
                    long rowId = db.insert(StringCipher.decrypt(new byte[]{}, 249), null,
                            toContentValues(info));
                    info.setRowId(rowId);
                    Logger.info(StringCipher.decrypt(new byte[]{}, 73),
                            StringDecoder.decode(new byte[]{}, 120) + System.currentTimeMillis());
                } catch (Exception e) {
                    Logger.error(StringDecoder.decode(new byte[]{}, 212),
                            StringDecoder.decode(new byte[]{}, 197) + e);
                } finally {
                    // Runs even when the insert throws, keeping refCount balanced with the open
                    // above.
                    closeDatabase();
                }
            }
        });
    }

    /**
     * Writes only the state column. The target row is chosen by appending the numeric row id to a
     * fixed clause prefix.
     */
    public void updateEntry(final AdInfo info) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (info == null) {
                    return;
                }
                try {
                    Logger.debug(StringDecoder.decode(new byte[]{}, 19),
                            StringDecoder.decode(new byte[]{}, 237) + info.getRawText()
                                    + StringCipher.decrypt(new byte[]{}, 36) + info.getSign()
                                    + StringCipher.decrypt(new byte[]{}, 69) + info.getRowId()
                                    + StringCipher.decrypt(new byte[]{}, 123) + info.getState());
                    SQLiteDatabase db = openWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put(StringCipher.decrypt(new byte[]{}, 176), info.getState());
                    String whereClause =
                            StringCipher.decrypt(new byte[]{}, 249)
                            + info.getRowId();
                    String tableName = StringCipher.decrypt(new byte[]{}, 209);
                    // No selection arguments are needed because the id is inlined. count is the
                    // number of rows changed and is logged only as whether it exceeded zero.
                    int count = db.update(tableName, values, whereClause, null);
                    Logger.debug(StringDecoder.decode(new byte[]{}, 202),
                            StringDecoder.decode(new byte[]{}, 116)
                                    + info.getRowId() + StringCipher.decrypt(new byte[]{}, 15)
                                    + (count > 0));
                } catch (Exception e) {
                    Logger.error(StringCipher.decrypt(new byte[]{}, 178),
                            StringDecoder.decode(new byte[]{}, 188) + e);
                } finally {
                    closeDatabase();
                }
            }
        });

    }

    /**
     * Deletes the row whose id is appended to the clause, on the handler thread, after any writes
     * posted before it.
     */
    public void deleteEntry(final AdInfo info) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (info == null) {
                    return;
                }
                try {
                    Logger.debug(StringCipher.decrypt(new byte[]{}, 33),
                            StringDecoder.decode(new byte[]{}, 24) + info.getRawText()
                                    + StringCipher.decrypt(new byte[]{}, 47) + info.getSign()
                                    + StringDecoder.decode(new byte[]{}, 102) + info.getRowId()
                                    + StringDecoder.decode(new byte[]{}, 28) + info.getState());
                    SQLiteDatabase db = openWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put(StringDecoder.decode(new byte[]{}, 116), 2);
                    String whereClause =
                            StringCipher.decrypt(new byte[]{}, 14)
                            + info.getRowId();
                    String tableName = StringCipher.decrypt(new byte[]{}, 53);
                    // count is the number of rows removed; zero means no row carried that id,
                    // which is logged but not treated as an error.
                    int count = db.delete(tableName, whereClause, null);
                    Logger.debug(StringCipher.decrypt(new byte[]{}, 10),
                            StringCipher.decrypt(new byte[]{}, 192)
                                    + info.getRowId() + StringCipher.decrypt(new byte[]{}, 60)
                                    + (count > 0));
                } catch (Exception e) {
                    Logger.error(StringCipher.decrypt(new byte[]{}, 118),
                            StringDecoder.decode(new byte[]{}, 133) + e);
                } finally {
                    closeDatabase();
                }
            }
        });
    }

    /**
     * Builds the column map used by insertEntry. Every field is written except the row id, which
     * the database assigns on insert.
     */
    private ContentValues toContentValues(AdInfo info) {
        ContentValues values = new ContentValues();


        String rawText = info.getRawText();
        values.put(StringDecoder.decode(new byte[]{}, 120), rawText);

        Integer adType = (info.getAdType());
        values.put(StringCipher.decrypt(new byte[]{}, 238), adType);

        Long createTime = info.getCreateTime();
        values.put(StringDecoder.decode(new byte[]{}, 52), createTime);

        Integer state = (info.getState());
        values.put(StringCipher.decrypt(new byte[]{}, 188), state);

        String sign = info.getSign();
        values.put(StringCipher.decrypt(new byte[]{}, 22), sign);

        String clickUrl = info.getClickUrl();
        values.put(StringDecoder.decode(new byte[]{}, 147), clickUrl);

        String deepLink = info.getDeepLink();
        values.put(StringDecoder.decode(new byte[]{}, 74), deepLink);

        Integer viewType = (info.getViewType());
        values.put(StringCipher.decrypt(new byte[]{}, 1), viewType);

        Integer clickType = (info.getClickType());
        values.put(StringCipher.decrypt(new byte[]{}, 184), clickType);
        // Title is added only when it is non-empty, so a null or empty title leaves that column to
        // the table's default.
        if (!TextUtils.isEmpty(info.getTitle())) {
            values.put(StringCipher.decrypt(new byte[]{}, 189), info.getTitle());
        }
        return values;
    }

    /**
     * The query uses a null projection, so every column comes back. The where clause is assembled
     * from three fragments with no selection arguments, and no ordering is given, so row order is
     * whatever SQLite returns.
     */
    private Cursor queryEntries(SQLiteDatabase database) {
        StringBuffer sb = new StringBuffer();
        sb.append(StringCipher.decrypt(new byte[]{}, 243));
        sb.append(StringDecoder.decode(new byte[]{}, 22));
        sb.append(StringDecoder.decode(new byte[]{}, 20));
        String whereClause = sb.toString();
        Cursor cursor =
                database.query(StringDecoder.decode(new byte[]{}, 202), null, whereClause, null,
                        null, null, null);
        return cursor;
    }

    /**
     * Decrements only while a connection exists. For example, a count of 2 drops to 1 and stays
     * open, while 1 drops to 0 and closes.
     */
    private synchronized void closeDatabase() {
        if (helper == null) {
            Logger.info(StringDecoder.decode(new byte[]{}, 134),
                    StringCipher.decrypt(new byte[]{}, 100));
            return;
        }
        if (database == null) {
            Logger.info(StringDecoder.decode(new byte[]{}, 158),
                    StringCipher.decrypt(new byte[]{}, 119));
            return;
        }
        try {
            // the database is closed once the last reference is released
            if (refCount.decrementAndGet() == 0) {
                database.close();
                // Clearing the field makes the next openWritableDatabase, which sees the count
                // rise back to 1, obtain a fresh connection from the helper.
                database = null;
            }
        } catch (Exception e) {

        }
    }
}
