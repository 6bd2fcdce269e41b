package com.report;

import java.util.Map;

import app.log.LogHelper;

/**
 * Stand-in for the reporter that sends paid orders and pay-channel starts to the vendor's
 * statistics service, which is not rebuilt: each report goes to the log.
 */
public class PayReporter {

    public static void reportOrder(Map order) {
        LogHelper.info("PayReporter", "order " + order);
    }

    public static void reportChannelInit(int payType, String feeInfo) {
        LogHelper.info("PayReporter", "channel " + payType + " inited " + feeInfo);
    }

    public static void reportJson(String json) {
        LogHelper.info("PayReporter", "pay " + json);
    }
}
