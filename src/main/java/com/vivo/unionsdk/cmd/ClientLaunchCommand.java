/*
 * Command carrying channel info and version as two string parameters.
 */
package com.vivo.unionsdk.cmd;

public class ClientLaunchCommand extends BaseCommand {

    public void setParams(String channelInfo, String version) {
        params.put("channelInfo", channelInfo);
        params.put("version", version);
    }
}
