/*
 * Gives app.sdk.pay.order.PayManager a second name in this package, unchanged.
 */
package app.pay.order;

public class PayManager2 extends app.sdk.pay.order.PayManager {
}
