/*
 * Single-method interface that supplies the app id as a string.
 */
package com.vivo.mobilead.antifraud.cache;

public interface AppIdProvider {
    String getAppId();
}
