package com.EldaLio.module.pay;

/**
 * A stored Fusion order (a row of the payInfo table): the user code and order id.
 */
public class PayInfo {
    private String userCode;
    private String orderId;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public String toString() {
        return "PayInfo{userCode='" + userCode + "', orderId='" + orderId + "'}";
    }
}
