/*
 * Closes each given stream in order, skipping nulls and ignoring close exceptions, so one failing
 * close does not stop the rest.
 */
package com.vivo.mobilead.util;

import java.io.Closeable;

public class StreamUtils {

    public static void closeQuietly(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
