/*
 * An interface with no methods, giving its implementers a common type.
 */
package app.registry.services;

public interface AdExposureReporter {
}
