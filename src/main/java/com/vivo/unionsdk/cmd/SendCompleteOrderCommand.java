/*
 * Command carrying the transNos string unchanged as its one parameter, "transNos".
 */
package com.vivo.unionsdk.cmd;

public class SendCompleteOrderCommand extends BaseCommand {

    public void setParams(String transNos) {
        params.put("transNos", transNos);
    }
}
