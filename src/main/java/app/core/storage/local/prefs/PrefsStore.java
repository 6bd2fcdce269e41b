/*
 * Exposes app.asset.PrefsStore's static preference methods in this package, adding none.
 */
package app.core.storage.local.prefs;

public class PrefsStore extends app.asset.PrefsStore {
}
