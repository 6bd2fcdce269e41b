/*
 * Re-exports SingletonBase under the name Singleton, adding no members.
 */
package app.base;

public class Singleton extends SingletonBase {
}
