/*
 * Tells whether text holds at least one common CJK ideograph; null gives false.
 */
package com.vivo.mobilead.util;

public class LanguageUtil {

    public static boolean isChinese(String text) {
        return text != null && text.matches(".*[\\u4e00-\\u9fa5].*");
    }
}
