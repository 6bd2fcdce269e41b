/*
 * Stores DNS records in a local SQLite table: it reads them all back as records marked as cached,
 * inserts or updates them one at a time or in a batch, and deletes chosen or expired rows. Each
 * public data method opens the database through SQLiteOpenHelper, does its work and closes it in a
 * finally block, so no connection is held between calls. A record's version acts as its row id: -1
 * marks a record not yet stored, and insert writes the new id back so later saves update that row.
 * Database errors are caught and logged only when verbose logging is on.
 */
package com.vivo.httpdns.cache;

import O0oO.O0oO.O0oO.Oo0o0o.Oo0o0o.O0oO_2;
import O0oO.O0oO.O0oO.Oo0o0o.Oo0o0o.Oo0o0o_2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.util.NetUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CacheDatabaseHelper extends SQLiteOpenHelper {

	public static class CacheColumns {
		public static final String idColumn = null;

		public static final String createTimeColumn = null;

		public static final String dataColumn = null;

		public static final String timeColumn = null;
		
		public static final String keyColumn = null;
		
		public static final String portColumn = null;
		
		public static final String hitColumn = null;
		
		public static final String typeColumn = null;

		public static final String ipColumn = null;

		public static final String ttlColumn = null;

		public static final String statusColumn = null;
	}

	/**
	 * Added to the error messages of the instance methods so a log line shows which database
	 * failed; it is built from the suffix alone, so helpers that differ only in dbName get the
	 * same key.
	 */
	private final String dbKey;

	private static final String tableName = null;

	private static final String indexName = null;

	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on an existing file the next time it is
	 * opened.
	 */
	private static final int DATABASE_VERSION = 2;

	public CacheDatabaseHelper(Context context, String DBNameSuffix, String dbName) {
		// The file name is a fixed prefix, then the suffix and then dbName, each with its own
		// separator and added only when non-empty, then a fixed ending. Two empty parts give just
		// the prefix and the ending. The null factory means default cursors are used.
		super(context, Oo0o0o_2.Oo0o0o(new byte[]{}, 133)
				+ (TextUtils.isEmpty(DBNameSuffix) ? "" : Oo0o0o_2.Oo0o0o(new byte[]{}, 72) + DBNameSuffix)
				+ (TextUtils.isEmpty(dbName) ? "" : O0oO_2.Oo0o0o(new byte[]{}, 9) + dbName)
				+ Oo0o0o_2.Oo0o0o(new byte[]{}, 32),
				null, DATABASE_VERSION);
		dbKey = O0oO_2.Oo0o0o(new byte[]{}, 52) + DBNameSuffix;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			// SQLiteOpenHelper calls this only when the file is first created, and onUpgrade calls
			// it again. An exception is logged, not rethrown, so opening goes on without the table
			// and later queries fail into their own catch blocks.
			db.execSQL(Oo0o0o_2.Oo0o0o(new byte[]{}, 70));
		} catch (Exception e) {
			if (HttpDnsLogger.isVerbose) {
				String message = O0oO_2.Oo0o0o(new byte[]{}, 181) + dbKey;
				HttpDnsLogger.error(O0oO_2.Oo0o0o(new byte[]{}, 87), message, e);
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion != newVersion) {
			try {
				// The statement runs in its own transaction, which is committed and ended before
				// onCreate runs. If execSQL throws, onCreate is skipped and the error is only
				// logged.
				db.beginTransaction();
				db.execSQL(Oo0o0o_2.Oo0o0o(new byte[]{}, 102));
				db.setTransactionSuccessful();
				db.endTransaction();
				onCreate(db);
			} catch (Exception e) {
				if (HttpDnsLogger.isVerbose) {
					String message = O0oO_2.Oo0o0o(new byte[]{}, 223) + dbKey;
					HttpDnsLogger.error(Oo0o0o_2.Oo0o0o(new byte[]{}, 56), message, e);
				}
			}
		}
	}
	
	/**
	 * The empty override replaces SQLiteOpenHelper's default, which throws on a downgrade, so an
	 * older version opens a newer file without changing it.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	
	/**
	 * If setTransactionSuccessful was not called, ending the transaction rolls it back. Catching
	 * Throwable keeps a failing end from hiding the first exception or stopping closeDatabase in
	 * the callers' finally blocks.
	 */
	public static void endTransactionSafely(SQLiteDatabase db) {
		if (db != null) {
			try {
				db.endTransaction();
			} catch (Throwable e) {
				if (HttpDnsLogger.isVerbose) {
					HttpDnsLogger.error(Oo0o0o_2.Oo0o0o(new byte[]{}, 205), O0oO_2.Oo0o0o(new byte[]{}, 202), e);
				}
			}
		}
	}

	public List<DnsRecord> loadEntries() {
		List<DnsRecord> records = new ArrayList<DnsRecord>();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = this.getReadableDatabase();
			// Reads every column of every row with no sort order, so rows come back in the order
			// SQLite returns them.
			cursor = db.query(Oo0o0o_2.Oo0o0o(new byte[]{}, 118), null, null, null, null, null,
					null);
			// An empty table or a null cursor leaves the list empty.
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					DnsRecord record = new DnsRecord();
					record.setVersion(cursor.getLong(cursor
							.getColumnIndex(O0oO_2.Oo0o0o(new byte[]{}, 184))));
					record.setHost(cursor.getString(cursor
							.getColumnIndex(Oo0o0o_2.Oo0o0o(new byte[]{}, 81))));
					record.setIps(NetUtil.split(cursor.getString(cursor
							.getColumnIndex(Oo0o0o_2.Oo0o0o(new byte[]{}, 139)))));
					record.setType(cursor.getInt(cursor
							.getColumnIndex(Oo0o0o_2.Oo0o0o(new byte[]{}, 129))));
					record.setTtl(cursor.getInt(cursor
							.getColumnIndex(O0oO_2.Oo0o0o(new byte[]{}, 77))));
					record.setTimestamp(cursor.getLong(cursor
							.getColumnIndex(Oo0o0o_2.Oo0o0o(new byte[]{}, 218))));
					record.setStatus(cursor.getInt(cursor
							.getColumnIndex(O0oO_2.Oo0o0o(new byte[]{}, 139))));
					record.setQuery(cursor.getString(cursor
							.getColumnIndex(O0oO_2.Oo0o0o(new byte[]{}, 232))));
					// Flags each record as loaded from storage rather than freshly resolved.
					record.setFromCache(true);
					records.add(record);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			// Records read before a failing row stay in the list, so the caller can get a partial
			// list rather than an empty one.
			if (HttpDnsLogger.isVerbose) {
				String tag = O0oO_2.Oo0o0o(new byte[]{}, 206);
				String message = Oo0o0o_2.Oo0o0o(new byte[]{}, 92) + dbKey;
				HttpDnsLogger.error(tag, message, e);
			}
		} finally {
			// The cursor is closed before its database.
			if (cursor != null) {
				closeCursor(cursor);
			}

			if (db != null) {
				closeDatabase(db);
			}
		}
		return records;
	}

	public void saveAll(List<DnsRecord> records) {
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			// Every record is written in one transaction. An exception skips
			// setTransactionSuccessful, so endTransactionSafely rolls back all writes of the
			// batch.
			db.beginTransaction();
			for (DnsRecord record : records) {
				ContentValues values = new ContentValues();
				values.put(Oo0o0o_2.Oo0o0o(new byte[]{}, 56), record.getHost());
				values.put(O0oO_2.Oo0o0o(new byte[]{}, 246), NetUtil.join(record.getIps()));
				values.put(O0oO_2.Oo0o0o(new byte[]{}, 95), record.getQuery());
				values.put(O0oO_2.Oo0o0o(new byte[]{}, 184), record.getTimestamp());
				values.put(Oo0o0o_2.Oo0o0o(new byte[]{}, 197), record.getType());
				values.put(Oo0o0o_2.Oo0o0o(new byte[]{}, 210), record.getTtl());
				values.put(Oo0o0o_2.Oo0o0o(new byte[]{}, 80), record.getStatus());
				// Insert returns the new row id, or -1 on failure, which leaves the record marked
				// as unstored. For example, a fresh record given id 7 is later updated where the
				// selection matches the argument "7".
				if (record.getVersion() == -1) {
					record.setVersion(db.insert(O0oO_2.Oo0o0o(new byte[]{}, 124), null, values));
				} else {
					db.update(O0oO_2.Oo0o0o(new byte[]{}, 67), values, O0oO_2.Oo0o0o(new byte[]{}, 67),
							new String[] {String.valueOf(record.getVersion())});
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			if (HttpDnsLogger.isVerbose) {
				String tag = Oo0o0o_2.Oo0o0o(new byte[]{}, 221);
				String message = Oo0o0o_2.Oo0o0o(new byte[]{}, 118) + dbKey;
				HttpDnsLogger.error(tag, message, e);
			}
		} finally {
			if (db != null) {
				// The transaction must end before the database is closed.
				endTransactionSafely(db);
				closeDatabase(db);
			}
		}
	}

	public void deleteEntries(List<DnsRecord> records) {
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			// Deletes each record by its version inside one transaction, so either all matching
			// rows go or none do. An empty list commits a transaction with no changes.
			db.beginTransaction();
			for (DnsRecord record : records) {
				db.delete(Oo0o0o_2.Oo0o0o(new byte[]{}, 33), O0oO_2.Oo0o0o(new byte[]{}, 149),
						new String[] {String.valueOf(record.getVersion())});
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			if (HttpDnsLogger.isVerbose) {
				String tag = Oo0o0o_2.Oo0o0o(new byte[]{}, 41);
				String message = O0oO_2.Oo0o0o(new byte[]{}, 11) + dbKey;
				HttpDnsLogger.error(tag, message, e);
			}
		} finally {
			if (db != null) {
				endTransactionSafely(db);
				closeDatabase(db);
			}
		}
	}

	public int deleteExpired(Config config) {
		// Multiplying by TimeUnit.SECONDS.toSeconds(1), which is 1, keeps the cache time in
		// seconds. With a cache time of 600 at epoch second 1,000,000, the cutoff passed as the
		// selection argument is 999,400.
		long configCacheTime = config.getCacheTime() * TimeUnit.SECONDS.toSeconds(1);
		// entries written before this point in time (seconds) are expired
		long now = System.currentTimeMillis() / 1000 - configCacheTime;
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			// Returns the number of rows deleted, or -1 if the database fails. getCacheTime runs
			// before the try, so exceptions it throws propagate.
			return db.delete(Oo0o0o_2.Oo0o0o(new byte[]{}, 60), O0oO_2.Oo0o0o(new byte[]{}, 23),
					new String[] {String.valueOf(now)});
		} catch (Exception e) {
			if (HttpDnsLogger.isVerbose) {
				String tag = O0oO_2.Oo0o0o(new byte[]{}, 6);
				String message = O0oO_2.Oo0o0o(new byte[]{}, 148) + dbKey;
				HttpDnsLogger.error(tag, message, e);
			}
			return -1;
		} finally {

			if (db != null) {
				closeDatabase(db);
			}
		}
	}

	/**
	 * Uses the same insert-or-update rule as saveAll for a single record, without a transaction.
	 */
	public void saveEntry(DnsRecord record) {

		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(O0oO_2.Oo0o0o(new byte[]{}, 217), record.getHost());
			values.put(Oo0o0o_2.Oo0o0o(new byte[]{}, 113), NetUtil.join(record.getIps()));
			values.put(Oo0o0o_2.Oo0o0o(new byte[]{}, 1), record.getQuery());
			values.put(Oo0o0o_2.Oo0o0o(new byte[]{}, 226), record.getTimestamp());
			values.put(O0oO_2.Oo0o0o(new byte[]{}, 155), record.getType());
			values.put(Oo0o0o_2.Oo0o0o(new byte[]{}, 141), record.getTtl());
			values.put(Oo0o0o_2.Oo0o0o(new byte[]{}, 182), record.getStatus());
			if (record.getVersion() == -1) {
				record.setVersion(db.insert(O0oO_2.Oo0o0o(new byte[]{}, 64), null, values));
			} else {
				db.update(O0oO_2.Oo0o0o(new byte[]{}, 4), values, O0oO_2.Oo0o0o(new byte[]{}, 139),
						new String[] {String.valueOf(record.getVersion())});
			}
		} catch (Exception e) {
			if (HttpDnsLogger.isVerbose) {
				String tag = O0oO_2.Oo0o0o(new byte[]{}, 7);
				String message = Oo0o0o_2.Oo0o0o(new byte[]{}, 35) + dbKey;
				HttpDnsLogger.error(tag, message, e);
			}
		} finally {
			// No null check is needed because closeDatabase ignores null.
			closeDatabase(db);
		}
	}

	/**
	 * Catching Throwable means a failed close never escapes the finally blocks that call this.
	 */
	public static void closeDatabase(SQLiteDatabase db) {
		if (db != null) {
			try {
				db.close();
			} catch (Throwable e) {
				if (HttpDnsLogger.isVerbose) {
					HttpDnsLogger.error(O0oO_2.Oo0o0o(new byte[]{}, 97),
							O0oO_2.Oo0o0o(new byte[]{}, 137), e);
				}
			}
		}
	}

	/**
	 * Null is ignored, and a failed close is only logged, so a closing error cannot replace the
	 * caller's result.
	 */
	public static void closeCursor(Cursor cursor) {
		if (cursor != null) {
			try {
				cursor.close();
			} catch (Throwable e) {
				if (HttpDnsLogger.isVerbose) {
					HttpDnsLogger.error(Oo0o0o_2.Oo0o0o(new byte[]{}, 31),
							Oo0o0o_2.Oo0o0o(new byte[]{}, 193), e);
				}
			}
		}
	}
}
