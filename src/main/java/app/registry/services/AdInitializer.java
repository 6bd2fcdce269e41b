/*
 * Has no methods; it serves implementers as a shared type alone.
 */
package app.registry.services;

public interface AdInitializer {
}
