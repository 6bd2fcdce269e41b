/*
 * INIT is the one status here; SdkManager sends it with each ready notice.
 */
package app.init;

public enum SdkStatus {
    INIT
}
