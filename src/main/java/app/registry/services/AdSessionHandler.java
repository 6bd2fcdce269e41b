package app.registry.services;

/**
 * One check that decides whether an ad type and display type are allowed, given three flags.
 */
public interface AdSessionHandler {

    boolean isAllowed(String adType, String displayType, boolean a, boolean b, boolean c);
}
