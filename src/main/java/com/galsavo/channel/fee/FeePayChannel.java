/*
 * Runs a fee payment channel that offers up to two other registered channels, pay types 11 and 10,
 * through a prompt dialog and finishes the order when the user closes the dialog. pay checks that
 * the channel is initialised, builds the dialog with createPayDialog, then lets bindOption11 and
 * bindOption10 each attach a button if its channel is found and initialised. It shows the dialog
 * only when both options bind; with one it calls that option's button listener directly, and with
 * none it fails the order. Most steps send an analytics event built from PayManager's order temp
 * info, and submitOrderAndReport places the order through PayManager.orderPay.
 */
package com.galsavo.channel.fee;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.init.SdkManager;
import app.sdk.common.util.asset.Logger;
import app.asset.PrefsStore;
import app.sdk.pay.order.PayManager;
import app.pay.order.PayManager2;
import app.sdk.pay.order.PayParams;
import app.pay.order.PromptDialog2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.channel.pay.api.ChannelState;
import com.report.PayReporter;
import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.SolteFen.O.analytics.AnalyticsManager;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pay type 13 channel; the order's outcome is reported through the inherited onPayFinish, with the
 * error code set on the order just before.
 */
public class FeePayChannel extends ChannelState {
    /**
     * Same value as the literal that getPayAttribute returns.
     */
    public static final int PAY_ATTRIBUTE = 2;

    /**
     * Returned by getPayType; the dialog itself delegates to pay types 11 and 10, never to this
     * one.
     */
    public static final int PAY_TYPE = 13;

    public static final String NO_VALUE = null;

    /**
     * Returns a non-cancelable dialog built from the order's status and return URL, or null when
     * it has no window, which pay turns into error code 1.
     */
    public final PromptDialog2 createPayDialog(final PayParams order) {
        PromptDialog2 promptDialog2 = new PromptDialog2(SdkManager.instance().currentContext(), order.getStatus(), order.getReturnUrl());
        promptDialog2.setCancelable(false);
        promptDialog2.setTitle(StringDecryptor.decrypt(new byte[]{}, 184));
        Window window = promptDialog2.getWindow();
        // The view lookups below all go through the window, so without one no close handler could
        // be attached.
        if (window == null) {
            return null;
        }
        Window window2 = promptDialog2.getWindow();
        Resources resources = SdkManager.instance().currentContext().getResources();
        String str = Utils.getPackageName();
        // Views are found by resource name and type in the package from Utils.getPackageName; if
        // this first view exists it alone gets a close handler, otherwise the else branch tries
        // two other views.
        ImageView imageView = (ImageView) window2.findViewById(resources.getIdentifier(StringDecryptor.decrypt(new byte[]{}, 31), StringDecryptor.decrypt(new byte[]{}, 152), str));
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same flow as finishPay but with its own event keys: report only when
                    // PayManager holds non-empty order temp info, then always finish with code 2
                    // and dismiss.
                    HashMap<String, String> orderTempInfo = PayManager.getInstance().getOrderTempInfo();
                    if (orderTempInfo != null && !orderTempInfo.isEmpty()) {
                        HashMap hashMap = new HashMap();
                        String reportKey = Utils.getReportKey();
                        hashMap.put(StringDecryptor.decrypt(new byte[]{}, 53), reportKey);
                        String reportTag = Utils.getReportTag();
                        hashMap.put(StringDecryptor.decrypt(new byte[]{}, 175), reportTag);
                        Object obj = orderTempInfo.get(StringDecryptor.decrypt(new byte[]{}, 50));
                        hashMap.put(StringDecryptor.decrypt(new byte[]{}, 211), obj);
                        Object obj2 = orderTempInfo.get(StringDecryptor.decrypt(new byte[]{}, 93));
                        hashMap.put(StringDecryptor.decrypt(new byte[]{}, 32), obj2);
                        Object obj3 = orderTempInfo.get(StringDecoder.decode(new byte[]{}, 52));
                        hashMap.put(StringDecryptor.decrypt(new byte[]{}, 143), obj3);
                        Object obj4 = orderTempInfo.get(StringDecoder.decode(new byte[]{}, 227));
                        hashMap.put(StringDecoder.decode(new byte[]{}, 58), obj4);
                        Object obj5 = orderTempInfo.get(StringDecryptor.decrypt(new byte[]{}, 125));
                        hashMap.put(StringDecryptor.decrypt(new byte[]{}, 30), obj5);
                        Object obj6 = orderTempInfo.get(StringDecryptor.decrypt(new byte[]{}, 142));
                        hashMap.put(StringDecryptor.decrypt(new byte[]{}, 1), obj6);
                        String str = orderTempInfo.get(StringDecryptor.decrypt(new byte[]{}, 204));
                        // An optional serialized map in the temp info is parsed and merged; an
                        // empty or missing value skips the parse.
                        if (str != null && str.length() > 0) {
                            try {
                                // putAll runs after the fixed entries, so parsed keys that match
                                // them replace their values.
                                hashMap.putAll(PrefsStore.parseStringMap(str));
                            } catch (Exception e) {
                                StringBuilder sb = new StringBuilder();
                                sb.append(StringDecoder.decode(new byte[]{}, 216));
                                sb.append(e.toString());
                                Logger.error(StringDecoder.decode(new byte[]{}, 138), sb.toString());
                            }
                        }
                        AnalyticsManager.getInstance().event(SdkManager.instance().currentContext(), StringDecryptor.decrypt(new byte[]{}, 75), hashMap);
                    }
                    // Code 2 is set whether or not the event was sent, so closing always finishes
                    // the order.
                    order.setErrorCode(2);
                    FeePayChannel.this.onPayFinish(order);
                    promptDialog2.dismiss();
                }
            });
        } else {
            // Fallback layout: two other views are looked up, and either one that exists finishes
            // the order through finishPay.
            Window window3 = promptDialog2.getWindow();
            Resources resources2 = SdkManager.instance().currentContext().getResources();
            String str2 = Utils.getPackageName();
            ImageView imageView2 = (ImageView) window3.findViewById(resources2.getIdentifier(StringDecryptor.decrypt(new byte[]{}, 64), StringDecoder.decode(new byte[]{}, 186), str2));
            Window window4 = promptDialog2.getWindow();
            Resources resources3 = SdkManager.instance().currentContext().getResources();
            String str3 = Utils.getPackageName();
            ImageView imageView3 = (ImageView) window4.findViewById(resources3.getIdentifier(StringDecoder.decode(new byte[]{}, 183), StringDecoder.decode(new byte[]{}, 49), str3));
            Logger.info(StringDecryptor.decrypt(new byte[]{}, 187), StringDecryptor.decrypt(new byte[]{}, 65));
            // Each view is checked on its own, so a layout with only one of them still gets a
            // working close action.
            if (imageView2 != null) {
                imageView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FeePayChannel.this.finishPay(order, promptDialog2);
                    }
                });
            }
            if (imageView3 != null) {
                imageView3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FeePayChannel.this.finishPay(order, promptDialog2);
                    }
                });
            }
        }
        // Set after the listeners so the returned dialog is fully wired; it takes the order
        // amount.
        promptDialog2.setPercent(order.getAmount());
        return promptDialog2;
    }

    /**
     * Close action shared by the fallback views: sends an analytics event when order temp info is
     * present, sets error code 2, reports the finish and dismisses the dialog, in that order.
     */
    public final void finishPay(PayParams order, PromptDialog2 promptDialog2) {
        Logger.info(StringDecryptor.decrypt(new byte[]{}, 113), StringDecryptor.decrypt(new byte[]{}, 232));
        HashMap<String, String> orderTempInfo = PayManager.getInstance().getOrderTempInfo();
        // A null or empty temp info map skips the event but not the finish steps below.
        if (orderTempInfo != null && !orderTempInfo.isEmpty()) {
            HashMap hashMap = new HashMap();
            String reportKey = Utils.getReportKey();
            hashMap.put(StringDecoder.decode(new byte[]{}, 177), reportKey);
            String reportTag = Utils.getReportTag();
            hashMap.put(StringDecoder.decode(new byte[]{}, 196), reportTag);
            Object obj = orderTempInfo.get(StringDecryptor.decrypt(new byte[]{}, 187));
            hashMap.put(StringDecryptor.decrypt(new byte[]{}, 178), obj);
            Object obj2 = orderTempInfo.get(StringDecryptor.decrypt(new byte[]{}, 27));
            hashMap.put(StringDecoder.decode(new byte[]{}, 81), obj2);
            Object obj3 = orderTempInfo.get(StringDecryptor.decrypt(new byte[]{}, 168));
            hashMap.put(StringDecryptor.decrypt(new byte[]{}, 92), obj3);
            Object obj4 = orderTempInfo.get(StringDecryptor.decrypt(new byte[]{}, 132));
            hashMap.put(StringDecryptor.decrypt(new byte[]{}, 20), obj4);
            Object obj5 = orderTempInfo.get(StringDecryptor.decrypt(new byte[]{}, 2));
            hashMap.put(StringDecryptor.decrypt(new byte[]{}, 71), obj5);
            Object obj6 = orderTempInfo.get(StringDecoder.decode(new byte[]{}, 137));
            hashMap.put(StringDecryptor.decrypt(new byte[]{}, 223), obj6);
            String str = orderTempInfo.get(StringDecryptor.decrypt(new byte[]{}, 24));
            if (str != null && str.length() > 0) {
                try {
                    // Parsed entries override fixed ones with equal keys; on failure the exception
                    // text is logged and the event is sent without them.
                    hashMap.putAll(PrefsStore.parseStringMap(str));
                } catch (Exception e) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(StringDecoder.decode(new byte[]{}, 8));
                    sb.append(e.toString());
                    Logger.error(StringDecryptor.decrypt(new byte[]{}, 128), sb.toString());
                }
            }
            AnalyticsManager.getInstance().event(SdkManager.instance().currentContext(), StringDecryptor.decrypt(new byte[]{}, 18), hashMap);
        }
        // Finishing comes before dismiss, so the listener sees the order before the dialog closes.
        order.setErrorCode(2);
        onPayFinish(order);
        promptDialog2.dismiss();
    }

    /**
     * Binds pay type 11 to the dialog's primary button; returns false, leaving the dialog
     * untouched, when channel 11 is missing or not initialised.
     */
    public final boolean bindOption11(final PromptDialog2 promptDialog, PayParams order) {
        ChannelState findChannel = PayManager2.getManager().findChannel(11);
        if (findChannel == null || !findChannel.isInited()) {
            return false;
        }
        // Works on a copy rebuilt through toParamMap, so setMode and setPayType below do not touch
        // the caller's order, which onPayFinish may still report.
        final PayParams order2 = new PayParams(PayParams.toParamMap(order));
        // When channel 11 finishes a payment it dismisses this dialog, so the prompt closes after
        // the delegated payment ends.
        findChannel.setOnBasePayFinish(new ChannelState.BasePayFinishListener() {
            @Override
            public void onBasePayFinish(PayParams order) {
                if (promptDialog != null) {
                    promptDialog.dismiss();
                }
            }
        });
        // The copy is put in mode 2 and tagged with pay type 11 before it is handed to
        // submitOrder.
        order2.setMode(2);
        order2.setPayType(11);
        // The click submits the copy and reports pay type 11; pay also calls this listener
        // directly when 11 is the only option.
        promptDialog.setPrimaryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeePayChannel.submitOrder(order2, 11);
            }
        });
        return true;
    }

    /**
     * Mirror of bindOption11 for pay type 10 and the secondary button, with the same copy, mode 2
     * and dismiss-on-finish behaviour.
     */
    public final boolean bindOption10(final PromptDialog2 promptDialog, PayParams order) {
        ChannelState findChannel = PayManager2.getManager().findChannel(10);
        if (findChannel == null || !findChannel.isInited()) {
            return false;
        }
        final PayParams order2 = new PayParams(PayParams.toParamMap(order));
        findChannel.setOnBasePayFinish(new ChannelState.BasePayFinishListener() {
            @Override
            public void onBasePayFinish(PayParams order) {
                if (promptDialog != null) {
                    promptDialog.dismiss();
                }
            }
        });
        order2.setMode(2);
        order2.setPayType(10);
        // Reached by a click, or directly from pay with a null view when 10 is the only available
        // option.
        promptDialog.setSecondaryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeePayChannel.submitOrder(order2, 10);
            }
        });
        return true;
    }

    /**
     * Serializes the order's product name, status, return URL, notify URL, sign and attach plus
     * the chosen pay type into a JSON string for PayReporter.
     */
    public final String buildPayJson(PayParams order, int payType) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(StringDecoder.decode(new byte[]{}, 33), order.getProductName());
            jSONObject.put(StringDecoder.decode(new byte[]{}, 22), order.getStatus());
            jSONObject.put(StringDecryptor.decrypt(new byte[]{}, 154), order.getReturnUrl());
            jSONObject.put(StringDecoder.decode(new byte[]{}, 75), payType);
            jSONObject.put(StringDecryptor.decrypt(new byte[]{}, 169), order.getNotifyUrl());
            jSONObject.put(StringDecoder.decode(new byte[]{}, 72), order.getSign());
            jSONObject.put(StringDecoder.decode(new byte[]{}, 18), order.getAttach());
        } catch (JSONException e) {
            // A failed put is only printed; the entries added before it are still returned.
            e.printStackTrace();
        }
        // Android's JSONObject drops a key whose value is put as null, so missing order fields are
        // absent from the string rather than null.
        return jSONObject.toString();
    }

    /**
     * Static route to finishPay for callers that hold the channel instance.
     */
    public static void payFromDialog(FeePayChannel channel, PayParams order, PromptDialog2 promptDialog2) {
        channel.finishPay(order, promptDialog2);
    }

    /**
     * Forwards to submitOrderAndReport unchanged.
     */
    public static void submitOrder(PayParams order, int payType) {
        submitOrderAndReport(order, payType);
    }

    /**
     * Builds the request map from the order, places the order through PayManager.orderPay, then
     * sends an analytics event that includes the pay type passed in.
     */
    public static void submitOrderAndReport(PayParams order, int payType) {
        HashMap hashMap = new HashMap();
        String productName = order.getProductName();
        hashMap.put(StringDecryptor.decrypt(new byte[]{}, 132), productName);
        Integer status = order.getStatus();
        hashMap.put(StringDecryptor.decrypt(new byte[]{}, 222), status);
        String returnUrl = order.getReturnUrl();
        hashMap.put(StringDecryptor.decrypt(new byte[]{}, 71), returnUrl);
        Integer payType2 = order.getPayType();
        hashMap.put(StringDecryptor.decrypt(new byte[]{}, 163), payType2);
        String sign = order.getSign();
        hashMap.put(StringDecryptor.decrypt(new byte[]{}, 110), sign);
        String attach = order.getAttach();
        hashMap.put(StringDecryptor.decrypt(new byte[]{}, 137), attach);
        // A fixed entry added to every request map regardless of the order.
        hashMap.put(StringDecryptor.decrypt(new byte[]{}, 233), StringDecoder.decode(new byte[]{}, 15));
        HashMap extraParams = order.getExtraParams();
        // Extra parameters are copied last, so an extra key equal to a fixed one replaces that
        // field in the request.
        if (!(extraParams == null || extraParams.isEmpty())) {
            for (String str : (Set<String>) extraParams.keySet()) {
                hashMap.put(str, extraParams.get(str));
            }
        }
        // The request goes out before the event, and the temp info is read only after orderPay
        // returns.
        PayManager.getInstance().orderPay(hashMap);
        HashMap<String, String> orderTempInfo = PayManager.getInstance().getOrderTempInfo();
        if (orderTempInfo != null && !orderTempInfo.isEmpty()) {
            HashMap hashMap2 = new HashMap();
            String reportKey = Utils.getReportKey();
            hashMap2.put(StringDecoder.decode(new byte[]{}, 245), reportKey);
            String reportTag = Utils.getReportTag();
            hashMap2.put(StringDecoder.decode(new byte[]{}, 111), reportTag);
            Object obj = orderTempInfo.get(StringDecoder.decode(new byte[]{}, 15));
            hashMap2.put(StringDecryptor.decrypt(new byte[]{}, 36), obj);
            Object obj2 = orderTempInfo.get(StringDecryptor.decrypt(new byte[]{}, 249));
            hashMap2.put(StringDecryptor.decrypt(new byte[]{}, 19), obj2);
            Object obj3 = orderTempInfo.get(StringDecryptor.decrypt(new byte[]{}, 82));
            hashMap2.put(StringDecoder.decode(new byte[]{}, 93), obj3);
            Object obj4 = orderTempInfo.get(StringDecryptor.decrypt(new byte[]{}, 133));
            hashMap2.put(StringDecoder.decode(new byte[]{}, 160), obj4);
            Object obj5 = orderTempInfo.get(StringDecryptor.decrypt(new byte[]{}, 163));
            hashMap2.put(StringDecryptor.decrypt(new byte[]{}, 21), obj5);
            // The payType argument, not the order's own pay type, goes into the event as a string;
            // the two are equal when called from the bind methods, since they set it on the copy.
            hashMap2.put(StringDecoder.decode(new byte[]{}, 179), String.valueOf(payType));
            String str2 = orderTempInfo.get(StringDecryptor.decrypt(new byte[]{}, 156));
            if (str2 != null && str2.length() > 0) {
                try {
                    // Parsed extras may override the fixed event fields; a parse failure is logged
                    // and the event still goes out.
                    hashMap2.putAll(PrefsStore.parseStringMap(str2));
                } catch (Exception e) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(StringDecryptor.decrypt(new byte[]{}, 60));
                    sb.append(e.toString());
                    Logger.error(StringDecoder.decode(new byte[]{}, 96), sb.toString());
                }
            }
            AnalyticsManager.getInstance().event(SdkManager.instance().currentContext(), StringDecryptor.decrypt(new byte[]{}, 119), hashMap2);
        }
    }

    /**
     * Returns true at once if already initialised; otherwise initFeeInfo must succeed before the
     * manager is notified and onInitFinish runs.
     */
    @Override
    public boolean init(Context activity) {
        if (isInited()) {
            return true;
        }
        // On failure the manager is not notified and the method returns false, so a later call
        // tries again.
        if (!initFeeInfo(activity)) {
            return false;
        }
        // Notifies the manager before onInitFinish runs.
        PayManager2.getManager().notifyChannelInited(this);
        onInitFinish();
        return true;
    }

    /**
     * Reports the PAY_TYPE constant, 13.
     */
    @Override
    public int getPayType() {
        return PAY_TYPE;
    }

    /**
     * Returns 2, the same value as PAY_ATTRIBUTE.
     */
    @Override
    public int getPayAttribute() {
        return 2;
    }

    /**
     * The name is decoded again on each call rather than stored.
     */
    @Override
    public String getFeeInfoFileName() {
        return StringDecryptor.decrypt(new byte[]{}, 153);
    }

    /**
     * Entry point for a payment: every path either finishes the order with an error code or leaves
     * the finish to a dialog button or a delegated channel.
     */
    @Override
    public void pay(final Activity activity, final PayParams order) {
        // Not initialised: the order is finished at once with code -2 and no dialog is built.
        if (!isInited()) {
            order.setErrorCode(-2);
            onPayFinish(order);
            return;
        }
        // A null dialog, from a missing window, finishes the order with code 1.
        final PromptDialog2 createPayDialog = createPayDialog(order);
        if (createPayDialog == null) {
            order.setErrorCode(1);
            onPayFinish(order);
            return;
        }
        // Both bindings run before any branch, so each available channel gets the dismiss listener
        // even when only one option is used.
        boolean bindOption11 = bindOption11(createPayDialog, order);
        boolean bindOption10 = bindOption10(createPayDialog, order);
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecryptor.decrypt(new byte[]{}, 190));
        sb.append(bindOption11);
        sb.append(StringDecryptor.decrypt(new byte[]{}, 43));
        sb.append(bindOption10);
        // Logs the two binding results at error level before choosing a branch.
        Logger.error(StringDecoder.decode(new byte[]{}, 81), sb.toString());
        // Both options available: show the dialog; only one: report it and hand the order to it; none: unpaid
        if (bindOption11 && bindOption10) {
            // Shown only in this branch; the event below follows the same present-and-non-empty
            // rule on the temp info as the other reports.
            createPayDialog.show();
            HashMap<String, String> orderTempInfo = PayManager.getInstance().getOrderTempInfo();
            if (orderTempInfo != null && !orderTempInfo.isEmpty()) {
                HashMap hashMap = new HashMap();
                String reportKey = Utils.getReportKey();
                hashMap.put(StringDecoder.decode(new byte[]{}, 154), reportKey);
                String reportTag = Utils.getReportTag();
                hashMap.put(StringDecryptor.decrypt(new byte[]{}, 58), reportTag);
                Object obj = orderTempInfo.get(StringDecryptor.decrypt(new byte[]{}, 135));
                hashMap.put(StringDecoder.decode(new byte[]{}, 6), obj);
                Object obj2 = orderTempInfo.get(StringDecryptor.decrypt(new byte[]{}, 113));
                hashMap.put(StringDecoder.decode(new byte[]{}, 224), obj2);
                Object obj3 = orderTempInfo.get(StringDecoder.decode(new byte[]{}, 188));
                hashMap.put(StringDecryptor.decrypt(new byte[]{}, 86), obj3);
                Object obj4 = orderTempInfo.get(StringDecryptor.decrypt(new byte[]{}, 181));
                hashMap.put(StringDecoder.decode(new byte[]{}, 211), obj4);
                Object obj5 = orderTempInfo.get(StringDecoder.decode(new byte[]{}, 110));
                hashMap.put(StringDecryptor.decrypt(new byte[]{}, 28), obj5);
                String str = orderTempInfo.get(StringDecryptor.decrypt(new byte[]{}, 176));
                if (str != null && str.length() > 0) {
                    try {
                        // Merged keys may override the fixed fields; a parse failure is logged and
                        // the event is still sent.
                        hashMap.putAll(PrefsStore.parseStringMap(str));
                    } catch (Exception e) {
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append(StringDecryptor.decrypt(new byte[]{}, 34));
                        sb2.append(e.toString());
                        Logger.error(StringDecryptor.decrypt(new byte[]{}, 173), sb2.toString());
                    }
                }
                AnalyticsManager.getInstance().event(SdkManager.instance().currentContext(), StringDecoder.decode(new byte[]{}, 229), hashMap);
            }
        } else if (bindOption11 || bindOption10) {
            // With one option, e.g. 11 bound and 10 not, the JSON carries pay type 11 and the
            // primary listener runs with a null view, so the order is submitted without showing
            // the dialog.
            PayReporter.reportJson(buildPayJson(order, bindOption11 ? 11 : 10));
            (bindOption11 ? createPayDialog.primaryListener : createPayDialog.secondaryListener).onClick(null);
        } else {
            // No usable option: the order finishes with code 1 and the dialog, never shown, is
            // left unused.
            order.setErrorCode(1);
            onPayFinish(order);
        }
    }
}
