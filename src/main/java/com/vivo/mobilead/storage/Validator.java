/*
 * checkNotNull throws NullPointerException at the first null argument; an empty argument list
 * passes.
 */
package com.vivo.mobilead.storage;

public class Validator {

    public static void checkNotNull(Object... values) {
        for (Object value : values) {
            if (value == null) {
                throw new NullPointerException();
            }
        }
    }
}
