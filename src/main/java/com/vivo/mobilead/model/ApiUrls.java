/*
 * A mutable, process-wide ad-list URL, which is empty until something assigns it.
 */
package com.vivo.mobilead.model;

public class ApiUrls {
    public static String AD_LIST_URL = "";
}
