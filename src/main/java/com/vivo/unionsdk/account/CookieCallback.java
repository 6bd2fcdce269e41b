/*
 * Single-method completion callback; LoginTask passes one to syncCookies.
 */
package com.vivo.unionsdk.account;

public interface CookieCallback {
    void onFinished();
}
