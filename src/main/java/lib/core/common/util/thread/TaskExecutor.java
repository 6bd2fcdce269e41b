/*
 * Adds nothing to BackgroundExecutor; it only renames it.
 */
package lib.core.common.util.thread;

public class TaskExecutor extends app.concurrent.BackgroundExecutor {
}
