/*
 * Persists the logged-in user in SharedPreferences under three keys through SharedPreUtil and the
 * application context. No copy is held in memory, so each read goes back to the stored values and
 * sees the latest saveUser.
 */
package com.EldaLio.user;

import android.text.TextUtils;

import com.EldaLio.common.LApplication;
import com.EldaLio.utils.SharedPreUtil;

/**
 * 当前登录用户，保存在 SharedPreferences 中
 */
public class UserManager {
    private static final String KEY_NAME = "user_name";
    private static final String KEY_PWD = "user_pwd";
    private static final String KEY_UID = "user_uid";

    private static UserManager instance;

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public boolean isLogin() {
        // Being logged in means only that a non-empty uid is stored; saving an empty uid counts as
        // logged out.
        return !TextUtils.isEmpty(SharedPreUtil.getString(LApplication.getAppContext(), KEY_UID, ""));
    }

    /**
     * LSDK.send passes the LoginDao's userCode as uid here.
     */
    public void saveUser(String userName, String pwd, String uid) {
        SharedPreUtil.saveString(LApplication.getAppContext(), KEY_NAME, userName);
        SharedPreUtil.saveString(LApplication.getAppContext(), KEY_PWD, pwd);
        SharedPreUtil.saveString(LApplication.getAppContext(), KEY_UID, uid);
    }

    public User getUser() {
        return new User(SharedPreUtil.getString(LApplication.getAppContext(), KEY_NAME, ""),
                SharedPreUtil.getString(LApplication.getAppContext(), KEY_PWD, ""),
                SharedPreUtil.getString(LApplication.getAppContext(), KEY_UID, ""));
    }
}
