/*
 * A mutable cache entry: its key, a time, its value and a touch time.
 */
package com.vivo.mobilead.storage;

public class CacheRecord {
    public String key;
    public long time;
    public String value;
    public long touchTime;

    public CacheRecord(String key, long time, String value, long touchTime) {
        this.key = key;
        this.time = time;
        this.value = value;
        this.touchTime = touchTime;
    }
}
