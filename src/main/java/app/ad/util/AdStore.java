/*
 * Holds one process-wide, thread-safe string map shared by all callers.
 */
package app.ad.util;

import java.util.concurrent.ConcurrentHashMap;

public class AdStore {

    public static ConcurrentHashMap<String, String> sharedCache = new ConcurrentHashMap<>();

}
