/*
 * Exposes the per-class singleton base from app.sdk.lib.core.base here, unchanged.
 */
package app.sdk.core.util.base;

public class SingletonBase extends app.sdk.lib.core.base.SingletonBase {
}
