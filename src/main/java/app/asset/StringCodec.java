package app.asset;

public class StringCodec {

    public static String base64Encode(String text) {
        return HashUtil.encode(text.getBytes());
    }
}
