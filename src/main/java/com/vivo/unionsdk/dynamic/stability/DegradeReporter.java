/*
 * Static helpers that turn load, install and error outcomes into string key/value maps. Each map
 * goes, with the context, to PayReporter.reportWithDefaults. Each public overload picks its own
 * keys and hands them to send as alternating key and value arguments.
 */
package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.report.PayReporter;

import java.util.HashMap;

public class DegradeReporter {

    /**
     * Three timing numbers rendered together by toString. For example, 12, 30 and 42 become
     * "init=12 load=30 total=42".
     */
    public static class StabilityStats {
        public long initMillis;
        public long loadMillis;
        public long totalMillis;

        @Override
        public String toString() {
            return "init=" + initMillis + " load=" + loadMillis + " total=" + totalMillis;
        }
    }

    private static void send(Context context, String... pairs) {
        HashMap<String, String> params = new HashMap<>();
        // Arguments are read two at a time, so an odd trailing argument is dropped: ("a","1","b")
        // yields {a=1}. A repeated key keeps its last value.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        PayReporter.reportWithDefaults(params, context);
    }

    public static void report(Context context, int loadResult, StabilityStats stats) {
        // String.valueOf turns a null stats into the text "null" instead of failing.
        send(context, "loadResult", String.valueOf(loadResult), "stats", String.valueOf(stats));
    }

    public static void report(Context context, int loadResult, String plugin, int source) {
        send(context, "loadResult", String.valueOf(loadResult), "plugin", plugin, "source", String.valueOf(source));
    }

    public static void report(Context context, String message) {
        send(context, "message", message);
    }

    /**
     * Install outcomes use the key installState rather than loadResult, which keeps them apart
     * from the load reports above.
     */
    public static void report(Context context, int state, int result, String version) {
        send(context, "installState", String.valueOf(state), "result", String.valueOf(result), "version", version);
    }
}
