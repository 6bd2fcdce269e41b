/*
 * Command holding the JSON text from VivoRoleInfo.toJson under the single key "roleInfo".
 */
package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoRoleInfo;

public class RoleInfoReportCommand extends BaseCommand {

    public void setCommandParams(VivoRoleInfo roleInfo) {
        params.put("roleInfo", roleInfo.toJson());
    }
}
