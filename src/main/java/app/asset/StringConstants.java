package app.asset;

// Preference keys of the install's attribution parts
public class StringConstants {

    public static final String keyPartC = "keyPartC";
    public static final String keyPartD = "keyPartD";
    public static final String keyPartE = "keyPartE";
}
