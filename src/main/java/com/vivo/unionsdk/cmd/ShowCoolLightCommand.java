/*
 * Command holding one integer level, stored as its decimal string under "level".
 */
package com.vivo.unionsdk.cmd;

public class ShowCoolLightCommand extends BaseCommand {

    public void setLevel(int level) {
        params.put("level", String.valueOf(level));
    }
}
