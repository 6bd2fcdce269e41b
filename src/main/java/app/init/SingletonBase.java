/*
 * Exposes the per-class singleton base from app.sdk.lib.core.base under app.init, unchanged.
 */
package app.init;

public class SingletonBase extends app.sdk.lib.core.base.SingletonBase {
}
