/*
 * Exposes the SDK's ViewUtils under the ads package and adds no members.
 */
package app.ads.core.util.view;

public class ViewUtils extends app.sdk.core.support.ui.ViewUtils {
}
