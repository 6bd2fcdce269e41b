/*
 * Answers, for each host, whether its HTTP-DNS lookup should be degraded.
 */
package com.vivo.httpdns;

public interface DegradationFilter {
    boolean shouldDegradeHttpDNS(String host);
}
