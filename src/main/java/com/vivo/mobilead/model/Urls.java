/*
 * Two mutable static address strings, for ad requests and reports, both empty until assigned.
 */
package com.vivo.mobilead.model;

public class Urls {
    public static String AD_REQUEST_URL = "";
    public static String REPORT_URL = "";
}
