/*
 * Single-method payment callback; it has no failure method to implement.
 */
package com.EldaLio.common;

/**
 * 支付结果回调
 */
public interface IPaymentCallback {
    void paySuccess(String msg);
}
