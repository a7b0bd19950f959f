package com.EldaLio.common;

import com.EldaLio.tools.PermissionUtil;

class PermissionRetryCallback implements PermissionUtil.PermissionListener {

    final SmsPermissionCallback parent;

    PermissionRetryCallback(SmsPermissionCallback smsPermissionCallback) {
        this.parent = smsPermissionCallback;
    }

    @Override
    public void onGranted() {
        parent.observer.checkPermissionResult = true;
    }

    @Override
    public void onDenied() {
        // A second denial only records false. No further request is made.
        parent.observer.checkPermissionResult = false;
    }
}
