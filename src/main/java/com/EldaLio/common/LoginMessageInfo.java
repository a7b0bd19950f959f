/*
 * Immutable login result: the constructor sets name, user code and token once, with no null
 * checks, and afterwards they can only be read.
 */
package com.EldaLio.common;

/**
 * 登录成功信息
 */
public class LoginMessageInfo {
    private String userName;
    private String userCode;
    private String loginToken;

    public LoginMessageInfo(String userName, String userCode, String loginToken) {
        this.userName = userName;
        this.userCode = userCode;
        this.loginToken = loginToken;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getLoginToken() {
        return loginToken;
    }
}
