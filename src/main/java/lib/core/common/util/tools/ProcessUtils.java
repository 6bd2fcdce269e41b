/*
 * Adds nothing to AppIdentity; it only renames it.
 */
package lib.core.common.util.tools;

public class ProcessUtils extends app.asset.AppIdentity {
}
