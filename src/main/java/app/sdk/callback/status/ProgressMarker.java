/*
 * Declares no methods; implementers share nothing beyond this type.
 */
package app.sdk.callback.status;

public interface ProgressMarker {
}
