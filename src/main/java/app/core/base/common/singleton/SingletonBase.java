/*
 * Brings the library's SingletonBase into this package unchanged.
 */
package app.core.base.common.singleton;

public class SingletonBase extends app.sdk.lib.core.base.SingletonBase {
}
