/*
 * Command that stores timeShow as its decimal string and eventId unchanged in the inherited
 * params.
 */
package com.vivo.unionsdk.cmd;

public class HideAssitViewCommand extends BaseCommand {

    public void setCommandParams(long timeShow, String eventId) {
        params.put("timeShow", String.valueOf(timeShow));
        params.put("eventId", eventId);
    }
}
