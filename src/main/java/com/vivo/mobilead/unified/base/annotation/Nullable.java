/*
 * A marker annotation with no members and the default class-file retention.
 */
package com.vivo.mobilead.unified.base.annotation;

public @interface Nullable {
}
