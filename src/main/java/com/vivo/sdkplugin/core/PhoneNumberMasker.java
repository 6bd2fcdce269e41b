/*
 * Masks a string by keeping a few leading characters and the last one, with decoded filler between
 * them. Validator picks the route: URIs are split and only the first piece is masked, pattern
 * matches keep a fixed head and tail, and other strings are masked by length.
 */
package com.vivo.sdkplugin.core;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.text.TextUtils;

import com.vivo.sdkplugin.params.validation.Validator;

/**
 * 字符串脱敏处理
 */
public class PhoneNumberMasker {

    public static String mask(String str) {
        if (TextUtils.isEmpty(str)) return "";
        if (Validator.isValidUri(str)) {
            final int INT_4 = 4;
            final int INT_3 = 3;
            String[] urlPattern = str.split(StringDecryptor.decrypt2(new byte[]{}, 234));
            // A first piece of three characters or fewer leaves the URI unchanged.
            if (urlPattern[0].length() > INT_3) {
                int counter;
                // Keeps min(length - 3, 4) leading characters: an 8-character first piece keeps 4
                // plus its last character, a 6-character one keeps 3.
                if (urlPattern[0].length() - INT_3 <= INT_4) {
                    counter = urlPattern[0].length() - INT_3;
                } else {
                    counter = INT_4;
                }
                // Reads the second split piece, so the split must yield at least two; any pieces
                // after it are dropped.
                str = urlPattern[0].substring(0, counter)
                        + StringDecryptor.decrypt2(new byte[]{}, 20)
                        + urlPattern[0].substring(urlPattern[0].length() - 1)
                        + StringDecryptor.decrypt2(new byte[]{}, 72)
                        + urlPattern[1];
            }
        } else if (Validator.matchesPattern(str)) {
            // Keeps indices 0 to 2 and everything from index 7, so the input needs at least seven
            // characters; an 11-character string keeps its first 3 and last 4.
            str = str.substring(0, 3) + StringDecoder.decode(new byte[]{}, 246) + str.substring(7);
        } else {
            final int INT_3 = 3;
            final int INT_4 = 4;
            final int INT_2 = 2;
            if (str.length() > INT_3) {
                int counter;
                // A 5-character string keeps 2 leading characters, the filler and its last
                // character.
                if (str.length() - INT_3 <= INT_4) {
                    counter = str.length() - INT_3;
                } else {
                    counter = INT_4;
                }
                str = str.substring(0, counter)
                        + StringDecryptor.decrypt2(new byte[]{}, 132)
                        + str.substring(str.length() - 1);
            } else if (str.length() == INT_3) {
                str = str.substring(0, 1)
                        + StringDecoder.decode(new byte[]{}, 56)
                        + str.substring(str.length() - 1);
            } else if (str.length() == INT_2) {
                str = str.substring(0, 1)
                        + StringDecryptor.decrypt2(new byte[]{}, 35);
            }
        }
        return str;
    }

}
