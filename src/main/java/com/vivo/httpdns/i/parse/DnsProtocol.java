/*
 * Turns the raw body of a DNS reply into a record, given the response, request and config it
 * belongs to.
 */
package com.vivo.httpdns.i.parse;

import com.vivo.httpdns.cache.DnsRecord;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.HttpRequest2;
import com.vivo.httpdns.response.DnsResponse;

public interface DnsProtocol {
    DnsRecord parse(DnsResponse response, HttpRequest2 request, Config config, String raw);
}
