/*
 * Default user callback: onLogout only logs its argument; subclasses may override it.
 */
package com.EldaLio.common;

import com.EldaLio.utils.LLog;

/**
 * 用户接口回调，注销时 onLogout 收到 "logout"
 */
public class UserApiListenerInfo {

    public void onLogout(Object obj) {
        LLog.d("onLogout: " + obj);
    }
}
