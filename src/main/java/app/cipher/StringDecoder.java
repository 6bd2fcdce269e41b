// Stand-in for the hidden-string decoder: its data is not in the project, so it decodes nothing.
package app.cipher;

public class StringDecoder {

    public static String decode(byte[] data, int start) {
        return "";
    }
}
