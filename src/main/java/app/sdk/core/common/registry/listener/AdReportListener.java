/*
 * Exposes the services AdReportListener contract under this package, with no changes.
 */
package app.sdk.core.common.registry.listener;

public interface AdReportListener extends app.registry.services.AdReportListener {
}
