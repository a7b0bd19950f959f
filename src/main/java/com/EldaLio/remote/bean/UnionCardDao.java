/*
 * Gson bean for a bank card: number, type, mobile, holder name, ID card and expiry date, each
 * under its JSON key. The fields are read-only through getters, and missing keys stay null.
 */
package com.EldaLio.remote.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A bank card for UnionPay, as RequestParamsFactory.getUnionCardParamsData sends it.
 */
public class UnionCardDao {
    @SerializedName("card")
    String card;
    @SerializedName("type")
    String type;
    @SerializedName("mobile")
    String mobile;
    @SerializedName("name")
    String name;
    /**
     * The JSON key must be exactly "IDCard". A key in any other case does not fill this field.
     */
    @SerializedName("IDCard")
    String IDCard;
    @SerializedName("expDate")
    String expDate;

    public String getCard() {
        return card;
    }

    public String getType() {
        return type;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getIDCard() {
        return IDCard;
    }

    public String getExpDate() {
        return expDate;
    }
}
