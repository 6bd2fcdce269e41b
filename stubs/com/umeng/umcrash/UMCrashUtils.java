package com.umeng.umcrash;

import java.nio.charset.StandardCharsets;

// Stand-in for Umeng's crash SDK helpers: the called member only.
public class UMCrashUtils {

    // The longest head of the text whose UTF-8 form has at most maxBytes bytes
    public static String splitByByte(String text, int maxBytes) {
        int end = text.length();
        while (text.substring(0, end).getBytes(StandardCharsets.UTF_8).length > maxBytes) {
            end--;
        }
        return text.substring(0, end);
    }
}
