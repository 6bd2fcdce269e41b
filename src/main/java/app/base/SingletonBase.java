/*
 * Brings the library's SingletonBase into app.base unchanged.
 */
package app.base;

public class SingletonBase extends app.sdk.lib.core.base.SingletonBase {
}
