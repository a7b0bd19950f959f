/*
 * Immutable snapshot of a stored login; UserManager.getUser builds a new one on each call, with ""
 * for any value never saved.
 */
package com.EldaLio.user;

/**
 * 已登录的 SDK 用户
 */
public class User {
    private String userName;
    private String pwd;
    private String uid;

    public User(String userName, String pwd, String uid) {
        this.userName = userName;
        this.pwd = pwd;
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getPwd() {
        return pwd;
    }

    public String getUid() {
        return uid;
    }
}
