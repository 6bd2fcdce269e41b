/*
 * Immutable holder of three session strings: a local id, a channel id and a user id. All three are
 * fixed in the constructor and only read back through getters.
 */
package com.vivo.unionsdk.pay;

public class SessionInfo {

    private final String localId;
    private final String channelId;
    private final String userId;

    public SessionInfo(String localId, String channelId, String userId) {
        this.localId = localId;
        this.channelId = channelId;
        this.userId = userId;
    }

    public String getLocalId() {
        return localId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getUserId() {
        return userId;
    }
}
