/*
 * Holds the per-pass state that a call's steps share: the index into the server list, the retry
 * count, and the masks of allowed and used modes. getUrl() joins the scheme, the current server
 * and the encoded parameters. switchServer() and retry() both clear the used modes, so each
 * allowed mode can be tried again on the new pass. Subclasses supply the server list and the
 * parameters.
 */
package com.vivo.httpdns.http;

import android.net.Uri;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.resolver.RecordType;
import com.vivo.httpdns.util.NetUtil;
import com.vivo.httpdns.util.RequestPolicy;

import java.util.Map;

/**
 * A request to one of a list of servers. Modes are the ways a host may be resolved
 * (2 local DNS, 4 HTTP-DNS, 8 guaranteed IPs); each is used once a pass, and a retry or
 * a switch to the next server starts a new pass.
 */
public abstract class HttpRequest2 {
    /**
     * canRetry() allows retrying while the count is below 2, so a count starting at 0 gets at most
     * two retries.
     */
    private static final int MAX_RETRY = 2;

    protected final String host;
    protected final Config config;
    private int serverIndex;
    private int retryTimes;
    /**
     * 0 means no flags were set, and getStatusMask() then allows every mode.
     */
    private int flags;
    private int usedModes;
    private boolean outOfWhiteList;
    private boolean responded;

    protected HttpRequest2(String host, Config config) {
        this.host = host;
        this.config = config;
    }

    protected abstract String[] getServers();

    public abstract Map<String, String> getParams();

    public String getHost() {
        return host;
    }

    public String getServerAddress() {
        String[] servers = getServers();
        // Null when there are no servers or the index is past the list; with two servers, index 2
        // gives null.
        return servers != null && serverIndex < servers.length ? servers[serverIndex] : null;
    }

    public String getUrl() {
        String server = getServerAddress();
        if (server == null) {
            return null;
        }
        StringBuilder url = new StringBuilder(RequestPolicy.isHttpsRequired(this, config) ? "https://" : "http://")
                .append(server).append('/');
        char separator = '?';
        for (Map.Entry<String, String> param : getParams().entrySet()) {
            url.append(separator).append(Uri.encode(param.getKey())).append('=').append(Uri.encode(param.getValue()));
            separator = '&';
        }
        return url.toString();
    }

    public boolean switchServer() {
        String[] servers = getServers();
        // With no server left it keeps the index and the used modes; with three servers, two
        // switches succeed and the third returns false.
        if (servers == null || serverIndex + 1 >= servers.length) {
            return false;
        }
        serverIndex++;
        usedModes = 0;
        return true;
    }

    public void setOutOfWhiteList(boolean outOfWhiteList) {
        this.outOfWhiteList = outOfWhiteList;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public boolean isModeLimited() {
        // True when flags were set or the host is outside the white list, either of which may
        // narrow the mask.
        return flags != 0 || outOfWhiteList;
    }

    /** A host out of the white list is resolved by local DNS only. */
    public boolean hasMode(int mode) {
        // Needs the mode to be in the mask and not yet consumed in this pass; with mask 14, after
        // consumeMode(4), hasMode(4) is false and hasMode(2) is true.
        return (getStatusMask() & mode & ~usedModes) != 0;
    }

    public void consumeMode(int mode) {
        usedModes |= mode;
    }

    public int getStatusMask() {
        // With no flags, all three modes are allowed (14 = 2|4|8). Being outside the white list
        // removes 4, so 14 becomes 10, and flags of 6 become 2.
        return (flags == 0 ? 14 : flags) & (outOfWhiteList ? ~4 : ~0);
    }

    public String getCacheKey() {
        return NetUtil.buildQueryKey(host, getRecordType());
    }

    public RecordType getRecordType() {
        return RecordType.PRIMARY;
    }

    public int getIpType() {
        // 6 for SECONDARY records and 4 for any other record type.
        return getRecordType() == RecordType.SECONDARY ? 6 : 4;
    }

    public void markResponded() {
        responded = true;
    }

    /**
     * Sets the count directly and, unlike retry(), leaves the used modes as they are.
     */
    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public boolean canRetry() {
        return retryTimes < MAX_RETRY;
    }

    /**
     * retry() does not check the limit itself; canRetry() is the check.
     */
    public void retry() {
        retryTimes++;
        usedModes = 0;
    }
}
