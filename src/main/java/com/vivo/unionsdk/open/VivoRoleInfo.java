/*
 * Immutable role description of five strings. toJson serializes them into JSON object text, which
 * RoleInfoReportCommand stores as one parameter.
 */
package com.vivo.unionsdk.open;

public class VivoRoleInfo {

    private final String roleId;
    private final String roleLevel;
    private final String roleName;
    private final String serviceAreaId;
    private final String serviceAreaName;

    public VivoRoleInfo(String roleId, String roleLevel, String roleName, String serviceAreaId, String serviceAreaName) {
        this.roleId = roleId;
        this.roleLevel = roleLevel;
        this.roleName = roleName;
        this.serviceAreaId = serviceAreaId;
        this.serviceAreaName = serviceAreaName;
    }

    public String toJson() {
        // Double-brace initialization: an anonymous HashMap subclass is filled in its instance
        // initializer, then passed to JSONObject. Being created in an instance method, the
        // anonymous class also captures this VivoRoleInfo.
        return new org.json.JSONObject(new java.util.HashMap<String, String>() {{
            put("roleId", roleId);
            put("roleLevel", roleLevel);
            put("roleName", roleName);
            put("serviceAreaId", serviceAreaId);
            put("serviceAreaName", serviceAreaName);
        }}).toString();
    }
}
