/*
 * Order bean that Gson fills from the server's order reply and that setters then complete with the
 * game's order details. The seven annotated fields come from their JSON keys. The cashier reads
 * orderId, amount, productName and payTypes, and its row taps change the select flags inside
 * payTypes. serverId is the one field that can come from JSON and also be overwritten by a setter.
 */
package com.EldaLio.remote.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The server's answer to an order: the order itself, its channel, the Fusion ratio and the pay
 * types the cashier offers. PayData copies the game-side fields onto it.
 */
public class PayOrderDao {
    @SerializedName("orderId")
    String orderId;
    @SerializedName("amount")
    String amount;
    @SerializedName("serverId")
    String serverId;
    @SerializedName("channel")
    String channel;
    @SerializedName("productName")
    String productName;
    @SerializedName("fusePay")
    FusePayDao fusePay;
    /**
     * Stays null when the reply has no payTypes key.
     */
    @SerializedName("payTypes")
    ArrayList<PayTypeDao> payTypes;

    /**
     * These fields have no annotation, but Gson still fills them from a JSON key equal to the
     * field name, because it falls back to field names. The setters below then set them after
     * parsing.
     */
    String billNo;
    String productId;
    String extraInfo;
    String serverName;
    String roleName;
    String roleId;
    String level;
    String vip;
    String balance;
    String currency;
    String partyName;

    public String getOrderId() {
        return orderId;
    }

    public String getAmount() {
        return amount;
    }

    public String getServerId() {
        return serverId;
    }

    /**
     * Overwrites any serverId that came from the server's reply.
     */
    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getChannel() {
        return channel;
    }

    public String getProductName() {
        return productName;
    }

    public FusePayDao getFusePay() {
        return fusePay;
    }

    /**
     * Returns the field's own list rather than a copy, so select changes made through it are seen
     * by every reader of this order.
     */
    public ArrayList<PayTypeDao> getPayTypes() {
        return payTypes;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }
}
