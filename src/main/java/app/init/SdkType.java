package app.init;

// The SDKs whose start the SDK manager tells its listeners of
public enum SdkType {
    VIVO
}
