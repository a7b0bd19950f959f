package com.EldaLio.remote.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One pay type of an order (id 1 Alipay, 2 WeChat, 3 UnionPay, 4 spare), as the cashier lists it.
 */
public class PayTypeDao {
    @SerializedName("id")
    int id;
    @SerializedName("value")
    String value;
    @SerializedName("select")
    boolean select;

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
