/*
 * Writes a permission result into the observer's checkPermissionResult flag; on denial it also
 * shows the autofill reminder and hands the retry outcome to a PermissionRetryCallback.
 */
package com.EldaLio.common;

import android.app.Activity;

import com.EldaLio.utils.PermissionsUtil;

class SmsPermissionCallback implements PermissionsUtil.IOnPermissionCallback {

    final BaseMessageContentObserver observer;

    SmsPermissionCallback(BaseMessageContentObserver owner) {
        this.observer = owner;
    }

    @Override
    public void onPermissionGranted() {
        observer.checkPermissionResult = true;
    }

    @Override
    public void onPermissionDenied() {
        observer.checkPermissionResult = false;
        // mContext is cast to Activity, so the observer must have been created with an Activity
        // context or this throws ClassCastException.
        PermissionsUtil.remindPermissionUsage((Activity) observer.mContext, "拒绝该权限，将无法使用验证码自动填充功能", "android.permission.READ_SMS", new PermissionRetryCallback(this));
    }
}
