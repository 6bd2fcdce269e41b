/*
 * Command whose type is stored as its decimal string, for example 2 becomes "2".
 */
package com.vivo.unionsdk.cmd;

public class ClientRequestLogoutCommand extends BaseCommand {

    public void setCommandParams(int type) {
        params.put("type", String.valueOf(type));
    }
}
