/*
 * Declares no methods; implementers share nothing beyond this type.
 */
package app.registry.services;

public interface ActionHandler {
}
