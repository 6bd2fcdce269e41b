/*
 * Three names for one result: the MD5 hex of the string's bytes in the default charset.
 */
package app.asset;

public class DigestUtils {

    public static String digestHex(String text) {
        return HashUtil.hash(text.getBytes());
    }

    public static String digest(String text) {
        return digestHex(text);
    }

    public static String digest2(String text) {
        return digestHex(text);
    }
}
