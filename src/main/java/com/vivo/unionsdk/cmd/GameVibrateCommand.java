/*
 * Command that carries one vibration effect id, stored as its decimal string under "effectId".
 */
package com.vivo.unionsdk.cmd;

public class GameVibrateCommand extends BaseCommand {

    public void setEffectID(int effectId) {
        params.put("effectId", String.valueOf(effectId));
    }
}
