/*
 * Empty implementation of ModuleLoader.Marker; it adds no members.
 */
package app.modules.startup;

public class MarkerImpl implements ModuleLoader.Marker {
}
