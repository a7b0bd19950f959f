/*
 * Process-wide holder of the current role's id, name and server; LSDK.setExtData writes the fields
 * and LSDK.roleOut hands the instance to the report request. Fields stay null until first set.
 */
package com.EldaLio.user;

/**
 * 当前在线角色，角色上报时记录
 */
public class OnLineUser {
    private static OnLineUser instance;

    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;

    /**
     * Synchronized so concurrent first calls still create a single instance.
     */
    public static synchronized OnLineUser getInstance() {
        if (instance == null) {
            instance = new OnLineUser();
        }
        return instance;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
