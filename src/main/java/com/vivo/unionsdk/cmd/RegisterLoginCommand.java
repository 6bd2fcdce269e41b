/*
 * Command whose one setter stores name, id, token and extra as four string parameters under keys
 * of the same names.
 */
package com.vivo.unionsdk.cmd;

public class RegisterLoginCommand extends BaseCommand {

    public void setCommandParams(String name, String id, String token, String extra) {
        params.put("name", name);
        params.put("id", id);
        params.put("token", token);
        params.put("extra", extra);
    }
}
