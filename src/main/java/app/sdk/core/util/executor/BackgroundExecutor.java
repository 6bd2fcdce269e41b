/*
 * Exposes app.concurrent.BackgroundExecutor under this package without any changes.
 */
package app.sdk.core.util.executor;

public class BackgroundExecutor extends app.concurrent.BackgroundExecutor {
}
