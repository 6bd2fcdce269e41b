/*
 * Answers a DNS query from the guaranteed IP list that the configuration holds for the host. A
 * forbidden config yields code -2, and a disabled guaranteed-IP feature yields -33. Otherwise the
 * configured list is split and filtered against the config's error IPs or patterns, then returned
 * as a successful record with code 30 and status 8. An empty filtered list gives -31 and a missing
 * list gives -32; in both cases the next interceptor, if there is one, is asked instead and its
 * response replaces the failure.
 */
package com.vivo.httpdns.handler.ip;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.text.TextUtils;

import com.vivo.httpdns.cache.DnsRecord;
import com.vivo.httpdns.call.Call2;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.handler.BaseInterceptor;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.response.DnsResponse;
import com.vivo.httpdns.util.NetUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GuaranteedIpHandler extends BaseInterceptor<DnsResponse> {
    private static final String TAG = null;

    public GuaranteedIpHandler() {
        super(StringDecoder.decode(new byte[]{}, 28));
    }

    @Override
    public DnsResponse intercept(Call2.InterceptorChain<DnsResponse> chain) throws IOException {
        DnsResponse dnsResponse;
        Config config = chain.call().getConfig();
        String hostName = chain.call().getRequest().getHost();
        // The forbidden and disabled branches return their failure response directly and never
        // call the next interceptor.
        if (config.isForbiden()) {
            dnsResponse = new DnsResponse.ResponseBuilder(chain, this).code(-2)
                    .message(StringDecoder.decode(new byte[]{}, 153)).build();
        } else if (!config.isIpGuaranteedEnable()) {
            String unavailable = StringDecoder.decode(new byte[]{}, 168);
            if (HttpDnsLogger.isVerbose) {
                HttpDnsLogger.error(StringDecryptor.decrypt(new byte[]{}, 251), unavailable);
            }
            dnsResponse = new DnsResponse.ResponseBuilder(chain, this).code(-33).message(unavailable).build();
        } else {
            // The guaranteed IPs for the host come back as one string, which the split below
            // breaks into separate entries.
            String currentGuaranteedIps = config.getGuaranteedIps(hostName);
            String failTip;
            if (!TextUtils.isEmpty(currentGuaranteedIps)) {
                String[] splitGuaranteedIPs = currentGuaranteedIps.split(StringDecryptor.decrypt(new byte[]{}, 194));
                // A non-empty string made only of separators splits into a zero-length array,
                // which falls through to the -31 failure.
                if (splitGuaranteedIPs.length > 0) {
                    List<String> currentGuaranteedIPs = new ArrayList<>();
                    // Keep only the guaranteed IPs not matched by the error list
                    for (String splitIp : splitGuaranteedIPs) {
                        if (NetUtil.isHostAllowed(splitIp, config.getErrorIpsOrRegexs())) {
                            currentGuaranteedIPs.add(splitIp);
                        }
                    }
                    // Example: with three entries of which one matches the error list, two remain
                    // and become the record's addresses; if all three match, the list is empty and
                    // the -31 failure is built below.
                    if (currentGuaranteedIPs.size() > 0) {
                        DnsRecord dnsRecord = DnsRecord.create(hostName,
                                currentGuaranteedIPs.toArray(new String[currentGuaranteedIPs.size()]));
                        String tip = StringDecoder.decode(new byte[]{}, 220) + hostName
                                + StringDecoder.decode(new byte[]{}, 174) + currentGuaranteedIPs;
                        if (HttpDnsLogger.isVerbose) {
                            HttpDnsLogger.info(StringDecryptor.decrypt(new byte[]{}, 253), tip);
                        }
                        // The success path returns here, skipping the failure logging and the
                        // fallback to the next interceptor.
                        return new DnsResponse.ResponseBuilder(chain, this)
                                .success(true).code(30).record(dnsRecord).status(8).message(tip).build();
                    }
                }
                failTip = StringDecoder.decode(new byte[]{}, 226);
                dnsResponse = new DnsResponse.ResponseBuilder(chain, this).code(-31).message(failTip).build();
            } else {
                failTip = StringDecryptor.decrypt(new byte[]{}, 2);
                dnsResponse = new DnsResponse.ResponseBuilder(chain, this).code(-32).message(failTip).build();
            }
            if (HttpDnsLogger.isVerbose) {
                HttpDnsLogger.error(StringDecryptor.decrypt(new byte[]{}, 93), failTip);
            }
            // The failure response is kept only when this is the last interceptor; otherwise the
            // next interceptor's result replaces it, so its code and message are what the caller
            // sees.
            if (chain.next() != null) {
                if (HttpDnsLogger.isVerbose) {
                    String tip = StringDecoder.decode(new byte[]{}, 98) + chain.next().getName()
                            + StringDecoder.decode(new byte[]{}, 91);
                    HttpDnsLogger.warn(StringDecryptor.decrypt(new byte[]{}, 250), tip);
                }
                dnsResponse = chain.proceed();
            }
        }
        return dnsResponse;
    }
}
