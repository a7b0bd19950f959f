/*
 * Plain holder for one payment order: bill number, product, free-form extra info, and the role and
 * server the order is for. Every field is a String with an unchecked getter and setter. Nothing is
 * validated or required, so values such as balance keep whatever text the caller set, and unset
 * fields stay null. toString joins all thirteen fields in declaration order for logs.
 */
package com.EldaLio.common;

/**
 * 支付信息
 */
public class PaymentInfo {
    private String billNo;
    private String productId;
    /**
     * Passed through as given; this class imposes no format on it.
     */
    private String extraInfo;
    private String serverName;
    private String serverId;
    private String roleName;
    private String roleId;
    private String level;
    /**
     * Text, not a number: no range or sign check is done here.
     */
    private String balance;
    private String currency;
    private String vip;
    private String partyName;
    private String userCode;

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    @Override
    public String toString() {
        // Values are concatenated unquoted, so a null field and the text "null" look alike in the
        // output.
        return "PaymentInfo{"
                + "billNo=" + billNo
                + ", productId=" + productId
                + ", extraInfo=" + extraInfo
                + ", serverName=" + serverName
                + ", serverId=" + serverId
                + ", roleName=" + roleName
                + ", roleId=" + roleId
                + ", level=" + level
                + ", balance=" + balance
                + ", currency=" + currency
                + ", vip=" + vip
                + ", partyName=" + partyName
                + ", userCode=" + userCode
                + "}";
    }
}
