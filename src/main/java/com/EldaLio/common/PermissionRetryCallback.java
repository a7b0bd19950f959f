/*
 * Records the result of a repeated READ_SMS permission request on the observer reached through the
 * parent SmsPermissionCallback; a second denial only sets the flag and does not prompt again.
 */
package com.EldaLio.common;

import com.EldaLio.utils.PermissionsUtil;

class PermissionRetryCallback implements PermissionsUtil.IOnPermissionCallback {

    final SmsPermissionCallback parent;

    PermissionRetryCallback(SmsPermissionCallback smsPermissionCallback) {
        this.parent = smsPermissionCallback;
    }

    @Override
    public void onPermissionGranted() {
        parent.observer.checkPermissionResult = true;
    }

    @Override
    public void onPermissionDenied() {
        parent.observer.checkPermissionResult = false;
    }
}
