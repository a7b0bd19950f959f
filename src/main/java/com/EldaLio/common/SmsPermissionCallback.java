package com.EldaLio.common;

import android.app.Activity;

import com.EldaLio.tools.PermissionUtil;

class SmsPermissionCallback implements PermissionUtil.PermissionListener {

    final BaseMessageContentObserver observer;

    SmsPermissionCallback(BaseMessageContentObserver owner) {
        this.observer = owner;
    }

    @Override
    public void onGranted() {
        observer.checkPermissionResult = true;
    }

    @Override
    public void onDenied() {
        observer.checkPermissionResult = false;
        // On denial the permission is requested once more with a rationale. mContext must be an
        // Activity for this cast.
        PermissionUtil.requestPermission((Activity) observer.mContext, "拒绝该权限，将无法使用验证码自动填充功能", "android.permission.READ_SMS", new PermissionRetryCallback(this));
    }
}
