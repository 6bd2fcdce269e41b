/*
 * Turns a finished lookup response into a report: one entry for each IP in the response's record,
 * plus the response code. The report goes to the collector as JSON text.
 */
package com.vivo.httpdns.collector.trace;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.cache.DnsRecord;
import com.vivo.httpdns.collector.DnsResponse;
import com.vivo.httpdns.http.HttpRequest2;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the outcome of each lookup to the collector, if one is set.
 */
public class TraceListener {
    private final BaseCollector collector;

    public TraceListener(BaseCollector collector) {
        this.collector = collector;
    }

    public void onResponse(HttpRequest2 request, com.vivo.httpdns.response.DnsResponse response) {
        // Without a collector no report is built.
        if (collector == null) {
            return;
        }
        List<com.vivo.httpdns.collector.DnsRecord> records = new ArrayList<>();
        DnsRecord record = response.getRecord();
        if (record != null && record.getIps() != null) {
            for (String ip : record.getIps()) {
                // Each IP becomes its own entry, and its timeout is the record's timestamp plus
                // its TTL; timestamp 1000 with TTL 60 gives 1060.
                records.add(new com.vivo.httpdns.collector.DnsRecord(record.getStatus(), ip).setIp(ip)
                        .setTtl(record.getTtl()).setTimeout(record.getTimestamp() + record.getTtl()));
            }
        }
        // A response with no record or no IPs still produces a report, holding an empty list.
        DnsResponse report = DnsResponse.create(request.getHost(), records);
        report.setStatus(response.getCode());
        collector.onEvent(report.toJson());
    }
}
