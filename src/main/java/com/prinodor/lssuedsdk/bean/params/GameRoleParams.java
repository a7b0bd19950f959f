/*
 * Mutable bean that carries the role data a game reports, one instance per report. The report type
 * field says which event the data describes. toString renders every field for logging.
 */
package com.prinodor.lssuedsdk.bean.params;

/**
 * 游戏上报的角色信息（reportType 3 创建角色，4 登录游戏，5 等级变化）
 */
public class GameRoleParams {
    /**
     * A primitive int, so an unset reportType reads as 0, which matches none of the listed types.
     */
    private int reportType;
    private String roleId;
    private String roleName;
    /**
     * Also primitive, so an unset roleCreateTime reads as 0. Nothing here converts or checks its
     * unit.
     */
    private long roleCreateTime;
    private String serverId;
    private String serverName;
    /**
     * Level is kept as text and passed on exactly as the game supplies it.
     */
    private String roleLevel;
    /**
     * Balance is a long, so an unset value reads as 0 rather than null.
     */
    private long roleBalance;
    private String roleUnionName;
    /**
     * VIP level is text as well, like the role level.
     */
    private String roleVipLevel;

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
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

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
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

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public long getRoleBalance() {
        return roleBalance;
    }

    public void setRoleBalance(long roleBalance) {
        this.roleBalance = roleBalance;
    }

    public String getRoleUnionName() {
        return roleUnionName;
    }

    public void setRoleUnionName(String roleUnionName) {
        this.roleUnionName = roleUnionName;
    }

    public String getRoleVipLevel() {
        return roleVipLevel;
    }

    public void setRoleVipLevel(String roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
    }

    @Override
    public String toString() {
        // Unset string fields print as "null" and unset numbers as 0, e.g. "roleBalance=0". The
        // output includes ids and names, so it is meant for logs.
        return "GameRoleParams{"
                + "reportType=" + reportType
                + ", roleId=" + roleId
                + ", roleName=" + roleName
                + ", roleCreateTime=" + roleCreateTime
                + ", serverId=" + serverId
                + ", serverName=" + serverName
                + ", roleLevel=" + roleLevel
                + ", roleBalance=" + roleBalance
                + ", roleUnionName=" + roleUnionName
                + ", roleVipLevel=" + roleVipLevel
                + "}";
    }
}
