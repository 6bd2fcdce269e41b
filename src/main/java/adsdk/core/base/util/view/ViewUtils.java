/*
 * Offers the support ViewUtils under this package's name, adding nothing.
 */
package adsdk.core.base.util.view;

public class ViewUtils extends app.sdk.core.support.ui.ViewUtils {
}
