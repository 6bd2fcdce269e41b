package ad.floaticon;

// The name the adapter calls the vivo ad manager by
public class VivoAdManager extends VivoAdManager2 {
}
