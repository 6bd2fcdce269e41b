/*
 * Brings the library's SingletonBase into this package unchanged.
 */
package app.core.support.tools.base;

public class SingletonBase extends app.sdk.lib.core.base.SingletonBase {
}
