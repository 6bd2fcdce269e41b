/*
 * A subclass of InsetsProvider that adds no members of its own.
 */
package app.display.insets

class ReflectiveSystemInfo : InsetsProvider()
