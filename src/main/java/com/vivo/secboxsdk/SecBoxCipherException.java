/*
 * Checked exception carrying a message and an int code fixed at construction.
 */
package com.vivo.secboxsdk;

public class SecBoxCipherException extends Exception {

    private final int code;

    public SecBoxCipherException(String message, int code) {
        super(message);
        this.code = code;
    }
}
