/*
 * Login outcome: loginSuccess takes Object, so implementers cast it themselves.
 */
package com.EldaLio.common;

/**
 * 登录回调，成功时传入 LoginMessageInfo
 */
public interface LoginListener {
    void loginSuccess(Object obj);

    void fail(String msg);
}
