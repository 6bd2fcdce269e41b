/*
 * Stores and reads cache records by key, touches a record with a time, and closes the database.
 */
package com.vivo.mobilead.storage;

public interface CacheStore {
    void closeDatabase();

    void saveRecord(String key, CacheRecord record);

    CacheRecord getRecord(String key);

    CacheRecord touchRecord(String key, long time);
}
