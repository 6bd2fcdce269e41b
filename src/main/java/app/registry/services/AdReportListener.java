/*
 * Gives the listener AdReportListener contract a name in this services package, unchanged.
 */
package app.registry.services;

public interface AdReportListener extends app.registry.listener.AdReportListener {
}
