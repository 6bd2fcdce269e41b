/*
 * Carries the result of one resolution step. It is built through ResponseBuilder, which seeds the
 * host from the call's request and can parse a reply body into a record with a DnsProtocol. The
 * response and the builder both offer chained setters that return themselves. build() runs
 * complete(), which copies mode and status onto the record, while create() returns the response
 * without that step.
 */
package com.vivo.httpdns.response;

import com.vivo.httpdns.cache.DnsRecord;
import com.vivo.httpdns.call.Call2;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.handler.BaseInterceptor;
import com.vivo.httpdns.http.HttpRequest2;
import com.vivo.httpdns.i.parse.DnsProtocol;

/**
 * The answer of one resolution step: a code, a message and the record it found.
 * mode (2 local DNS, 4 HTTP-DNS) and status (8 guaranteed IPs) are written to the record by complete().
 */
public class DnsResponse {
    private String host;
    private DnsRecord record;
    private boolean success;
    private int code;
    private int httpCode;
    private int mode;
    private int status;
    private String message;

    public DnsRecord getRecord() {
        return record;
    }

    public int getCode() {
        return code;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getMessage() {
        return message;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public DnsResponse success(boolean success) {
        this.success = success;
        return this;
    }

    public DnsResponse mode(int mode) {
        this.mode = mode;
        return this;
    }

    public DnsResponse code(int code) {
        this.code = code;
        return this;
    }

    public DnsResponse httpCode(int httpCode) {
        this.httpCode = httpCode;
        return this;
    }

    public DnsResponse message(String message) {
        this.message = message;
        return this;
    }

    public DnsResponse complete() {
        // Nothing is written when there is no record, and a mode or status of zero counts as unset
        // and leaves the record untouched. For example, mode 4 with status 0 only calls
        // setStatusAndFlag(4).
        if (record != null) {
            if (mode != 0) {
                record.setStatusAndFlag(mode);
            }
            if (status != 0) {
                record.setStatus(status);
            }
        }
        return this;
    }

    public static class ResponseBuilder {
        private final DnsResponse response = new DnsResponse();
        private final HttpRequest2 request;
        private final Config config;

        /**
         * The request and config come from the chain's call. The host is copied once here, at
         * construction.
         */
        public ResponseBuilder(Call2.InterceptorChain<?> chain, BaseInterceptor<?> interceptor) {
            request = chain.call().getRequest();
            config = chain.call().getConfig();
            response.host = request.getHost();
        }

        public ResponseBuilder code(int code) {
            response.code(code);
            return this;
        }

        public ResponseBuilder message(String message) {
            response.message(message);
            return this;
        }

        public ResponseBuilder success(boolean success) {
            response.success(success);
            return this;
        }

        public ResponseBuilder record(DnsRecord record) {
            response.record = record;
            return this;
        }

        public ResponseBuilder status(int status) {
            response.status = status;
            return this;
        }

        public ResponseBuilder mode(int mode) {
            response.mode(mode);
            return this;
        }

        public ResponseBuilder httpCode(int httpCode) {
            response.httpCode(httpCode);
            return this;
        }

        public ResponseBuilder parse(String body, DnsProtocol protocol) {
            // The protocol receives the response under construction, so it can read or set its
            // fields while parsing. Its return value replaces any record set earlier, including
            // with null.
            response.record = protocol.parse(response, request, config, body);
            return this;
        }

        /**
         * Returns the response as it stands, so mode and status stay on the response and are not
         * copied onto the record.
         */
        public DnsResponse create() {
            return response;
        }

        public DnsResponse build() {
            return response.complete();
        }
    }
}
