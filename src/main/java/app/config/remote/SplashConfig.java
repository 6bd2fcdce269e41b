/*
 * Names OrderDialog's behaviour SplashConfig, adding no members of its own.
 */
package app.config.remote;

public class SplashConfig extends OrderDialog {
}
