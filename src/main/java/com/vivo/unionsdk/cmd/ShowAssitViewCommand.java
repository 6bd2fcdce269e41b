/*
 * Command whose setter stores width and height as decimal strings, fullWindow as "true" or
 * "false", and eventId unchanged. Every value goes into the inherited params map.
 */
package com.vivo.unionsdk.cmd;

public class ShowAssitViewCommand extends BaseCommand {

    public void setCommandParams(int width, int height, boolean fullWindow, String eventId) {
        params.put("width", String.valueOf(width));
        params.put("height", String.valueOf(height));
        params.put("fullWindow", String.valueOf(fullWindow));
        params.put("eventId", eventId);
    }
}
