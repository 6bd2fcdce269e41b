/*
 * Wraps HashUtil byte encoding for strings in the default charset, and turns a null decode result
 * into an empty string.
 */
package app.asset;

public final class StringCodecKt {

    public static String encode(String dec) {
        return HashUtil.encode(dec.getBytes());
    }
    public static String decode(String enc) {
        byte[] bytes = HashUtil.decode(enc);
        if (bytes!=null) return new String(bytes);
        return "";
    }
}
