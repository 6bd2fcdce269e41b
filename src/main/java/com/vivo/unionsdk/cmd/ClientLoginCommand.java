/*
 * Command holding the app id and the cancelled flag stored as text, for example "true".
 */
package com.vivo.unionsdk.cmd;

public class ClientLoginCommand extends BaseCommand {

    public void setCommandParams(String appId, boolean cancelled) {
        params.put("appId", appId);
        params.put("cancelled", String.valueOf(cancelled));
    }
}
