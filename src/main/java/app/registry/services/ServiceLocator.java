/*
 * Declares no members; any implementer simply carries this type.
 */
package app.registry.services;

public interface ServiceLocator {
}
