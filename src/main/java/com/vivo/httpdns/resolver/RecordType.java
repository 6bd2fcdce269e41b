/*
 * Record kinds, with A aliased to PRIMARY and AAAA to SECONDARY.
 */
package com.vivo.httpdns.resolver;

public enum RecordType {
    PRIMARY,
    SECONDARY,
    UNSUPPORTED;

    public static final RecordType A = PRIMARY;
    public static final RecordType AAAA = SECONDARY;
}
