/*
 * A mutable record of one payment that can travel as a string-keyed map. toParamMap writes twelve
 * fields under their own names, and the map constructor reads the same twelve back. amount and
 * extraParams are not in the map, so a round trip resets amount to 0 and extraParams to an empty
 * map. copyPayInfo fills payType and payAttribute from a channel state.
 */
package app.sdk.pay.order;

import com.channel.pay.api.ChannelState;

import java.util.HashMap;
import java.util.Map;

// One payment: the product, its price in cents, the channel that takes it and the result
public class PayParams {

    /**
     * The text fields start empty rather than null, so the map of a default object holds no null
     * strings.
     */
    public String productName = "";
    // The price in cents
    public int status;
    public int payType;
    public int payAttribute;
    // 1 or 2 once a result is there
    public int mode;
    // 0 when paid
    public int errorCode = -1;
    public String message = "";
    // The product's description, shown as its name to the channels
    public String returnUrl = "";
    public String notifyUrl = "";
    public String sign = "";
    public String attach = "";
    public String extra = "";
    /**
     * Neither toParamMap nor the map constructor touches this field, and there is no setter here,
     * so it stays 0 unless assigned directly.
     */
    public float amount;
    /**
     * getExtraParams returns this same map, so a caller's changes land here.
     */
    public HashMap<String, String> extraParams = new HashMap<>();

    public PayParams() {
    }

    /**
     * Every int key must be present and hold an Integer: a missing key unboxes null and throws
     * NullPointerException, and a Long or a String throws ClassCastException. A missing String key
     * just leaves its field null, replacing the empty default.
     */
    public PayParams(Map<String, Object> map) {
        productName = (String) map.get("productName");
        status = (Integer) map.get("status");
        payType = (Integer) map.get("payType");
        payAttribute = (Integer) map.get("payAttribute");
        mode = (Integer) map.get("mode");
        errorCode = (Integer) map.get("errorCode");
        message = (String) map.get("message");
        returnUrl = (String) map.get("returnUrl");
        notifyUrl = (String) map.get("notifyUrl");
        sign = (String) map.get("sign");
        attach = (String) map.get("attach");
        extra = (String) map.get("extra");
    }

    /**
     * The ints are boxed as Integer, which is exactly what the map constructor casts back. For
     * example, a default object maps to errorCode -1, mode 0 and empty strings.
     */
    public static Map<String, Object> toParamMap(PayParams params) {
        Map<String, Object> map = new HashMap<>();
        map.put("productName", params.productName);
        map.put("status", params.status);
        map.put("payType", params.payType);
        map.put("payAttribute", params.payAttribute);
        map.put("mode", params.mode);
        map.put("errorCode", params.errorCode);
        map.put("message", params.message);
        map.put("returnUrl", params.returnUrl);
        map.put("notifyUrl", params.notifyUrl);
        map.put("sign", params.sign);
        map.put("attach", params.attach);
        map.put("extra", params.extra);
        return map;
    }

    // The channel that takes the payment
    public void copyPayInfo(ChannelState channel) {
        // Only the type and attribute are copied; mode, errorCode and the other fields keep their
        // values.
        payType = channel.getPayType();
        payAttribute = channel.getPayAttribute();
    }

    public String getProductName() {
        return productName;
    }

    public int getStatus() {
        return status;
    }

    public int getPayType() {
        return payType;
    }

    public int getPayAttribute() {
        return payAttribute;
    }

    public int getMode() {
        return mode;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getSign() {
        return sign;
    }

    public String getAttach() {
        return attach;
    }

    public String getExtra() {
        return extra;
    }

    public float getAmount() {
        return amount;
    }

    public HashMap<String, String> getExtraParams() {
        return extraParams;
    }
}
