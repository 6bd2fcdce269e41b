// Stand-in for the vendor's channel-reader library: the result of one channel read.
package com.vivounion.ic.channelunit.item;

public class ChannalInfo {

    private final String channel;
    public Throwable mException;

    public ChannalInfo(String channel, Throwable exception) {
        this.channel = channel;
        this.mException = exception;
    }

    public boolean isRight() {
        return mException == null && channel != null && !channel.isEmpty();
    }

    public String getChannel() {
        return channel;
    }
}
