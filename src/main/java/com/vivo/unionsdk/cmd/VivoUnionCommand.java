/*
 * Command that pairs a request id with a data string and stores both unchanged.
 */
package com.vivo.unionsdk.cmd;

public class VivoUnionCommand extends BaseCommand {

    public void setCommandParams(String requestId, String data) {
        params.put("requestId", requestId);
        params.put("data", data);
    }
}
