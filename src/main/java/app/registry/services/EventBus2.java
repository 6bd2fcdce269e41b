/*
 * A memberless interface that implementers use as a shared type.
 */
package app.registry.services;

public interface EventBus2 {
}
