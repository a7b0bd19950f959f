/*
 * Mutable bean that holds the payment request a game passes in: its own order number, product
 * details, amount and rate, server and role data, and a notify address. toString lists every field
 * for logging.
 */
package com.prinodor.lssuedsdk.bean.params;

/**
 * 游戏传入的支付参数
 */
public class PayParams {
    /**
     * Nothing here checks that this order number is set or unique.
     */
    private String gorder;
    private String productID;
    private String productName;
    private String productDesc;
    /**
     * money and rate are plain ints: an unset value reads as 0, and only whole numbers fit.
     */
    private int money;
    private int rate;
    /**
     * Server and role fields are free text stored exactly as given.
     */
    private String serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    private String roleLevel;
    /**
     * The notify address is stored as given, with no format check.
     */
    private String notifyUrl;

    public String getGorder() {
        return gorder;
    }

    public void setGorder(String gorder) {
        this.gorder = gorder;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    @Override
    public String toString() {
        // Unset strings print as "null" and unset numbers as 0, e.g. "money=0, rate=0".
        return "PayParams{"
                + "gorder=" + gorder
                + ", productID=" + productID
                + ", productName=" + productName
                + ", productDesc=" + productDesc
                + ", money=" + money
                + ", rate=" + rate
                + ", serverID=" + serverID
                + ", serverName=" + serverName
                + ", roleID=" + roleID
                + ", roleName=" + roleName
                + ", roleLevel=" + roleLevel
                + ", notifyUrl=" + notifyUrl
                + "}";
    }
}
