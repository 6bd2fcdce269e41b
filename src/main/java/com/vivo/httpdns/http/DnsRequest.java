/*
 * Host, record type and extra-parameter need of a DNS request.
 */
package com.vivo.httpdns.http;

public interface DnsRequest {
    String getHost();

    int getRequestType();

    boolean isExtraParamRequired();
}
