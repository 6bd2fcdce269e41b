package app.ads.core.nativead;

public class NativeAdBean {
}
