/*
 * Payment order data, filled through Builder and a few setters, then flattened for transport.
 * toMapParams starts from a copy of extraMap and then writes sixteen named fields, so a named key
 * wins over an extra with the same name; accessOpenid is not written. getCallbackKey prefers
 * transNo over cpOrderNo. unitConvert rescales orderAmount in place.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class VivoPayInfo {

    private String appId;
    private String cpOrderNo;
    private String cpAgreementNo;
    private String productName;
    private String productDesc;
    private String orderAmount;
    private String vivoSignature;
    private String extUid;
    private String uid;
    private String token;
    private String notifyUrl;
    private String expireTime;
    private String extInfo;
    private String transNo;
    private String accessOpenid;
    private boolean pushBySdk;
    private boolean withHoldPay;
    /**
     * Filled by Builder.appendExtParams. getExtraMap returns this live map, so entries added
     * through it also reach toMapParams.
     */
    private final Map<String, String> extraMap = new HashMap<>();

    public String getAppId() {
        return appId;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getExtUid() {
        return extUid;
    }

    public String getAccessOpenid() {
        return accessOpenid;
    }

    public String getTransNo() {
        return transNo;
    }

    public Map<String, String> getExtraMap() {
        return extraMap;
    }

    /**
     * Empty means null or "". For transNo null and cpOrderNo "A1" the key is "A1"; if both are
     * absent, the key is cpOrderNo's value, possibly null.
     */
    public String getCallbackKey() {
        return TextUtils.isEmpty(transNo) ? cpOrderNo : transNo;
    }

    /**
     * A second number counts as present only when cpAgreementNo is non-empty; null and "" both
     * give false.
     */
    public boolean hasSecondNum() {
        return !TextUtils.isEmpty(cpAgreementNo);
    }

    public boolean isWithHoldPay() {
        return withHoldPay;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setExtUid(String extUid) {
        this.extUid = extUid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPushBySdk(boolean pushBySdk) {
        this.pushBySdk = pushBySdk;
    }

    public void setWithHoldPay(boolean withHoldPay) {
        this.withHoldPay = withHoldPay;
    }

    /**
     * Each call divides by 100 again, so two calls turn "1234" into "12.34" and then "0.1234". It
     * must run once per order.
     */
    public void unitConvert() {
        if (!TextUtils.isEmpty(orderAmount)) {
            // BigDecimal keeps exact digits: "1234" becomes "12.34" and "5" becomes "0.05", and
            // toPlainString avoids exponent notation. Non-numeric text throws
            // NumberFormatException.
            orderAmount = new BigDecimal(orderAmount).movePointLeft(2).toPlainString();
        }
    }

    public Map<String, String> toMapParams() {
        // Copying extraMap first lets the named fields below overwrite a clashing extra and leaves
        // extraMap unchanged. For example, an extra appId=x is replaced by the real appId.
        Map<String, String> map = new HashMap<>(extraMap);
        map.put("appId", appId);
        map.put("cpOrderNo", cpOrderNo);
        map.put("cpAgreementNo", cpAgreementNo);
        map.put("productName", productName);
        map.put("productDesc", productDesc);
        map.put("orderAmount", orderAmount);
        map.put("vivoSignature", vivoSignature);
        map.put("extUid", extUid);
        map.put("uid", uid);
        map.put("token", token);
        map.put("notifyUrl", notifyUrl);
        map.put("expireTime", expireTime);
        map.put("extInfo", extInfo);
        map.put("transNo", transNo);
        // Booleans are written as "true" or "false", so they are never null in the map.
        map.put("pushBySdk", String.valueOf(pushBySdk));
        map.put("withHoldPay", String.valueOf(withHoldPay));
        return map;
    }

    @Override
    public String toString() {
        return "VivoPayInfo" + toMapParams();
    }

    /**
     * Builder fills one instance and build returns it directly, so later Builder calls still
     * change that object. uid, token, pushBySdk and withHoldPay have no Builder method and are set
     * on the built object through its own setters.
     */
    public static class Builder {

        private final VivoPayInfo info = new VivoPayInfo();

        public Builder setAppId(String appId) {
            info.appId = appId;
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            info.cpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setProductName(String productName) {
            info.productName = productName;
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            info.productDesc = productDesc;
            return this;
        }

        /**
         * The amount is stored as given text. Only unitConvert rescales it.
         */
        public Builder setOrderAmount(String orderAmount) {
            info.orderAmount = orderAmount;
            return this;
        }

        public Builder setVivoSignature(String vivoSignature) {
            info.vivoSignature = vivoSignature;
            return this;
        }

        public Builder setExtUid(String extUid) {
            info.extUid = extUid;
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            info.notifyUrl = notifyUrl;
            return this;
        }

        public Builder setExpireTime(String expireTime) {
            info.expireTime = expireTime;
            return this;
        }

        public Builder setExtInfo(String extInfo) {
            info.extInfo = extInfo;
            return this;
        }

        /**
         * Adding the same key twice keeps the last value. A key that matches a named field is
         * overwritten in toMapParams.
         */
        public Builder appendExtParams(String key, String value) {
            info.extraMap.put(key, value);
            return this;
        }

        public VivoPayInfo build() {
            return info;
        }
    }
}
