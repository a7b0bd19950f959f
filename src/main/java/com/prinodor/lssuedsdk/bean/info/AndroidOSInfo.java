/*
 * Reads the device IMEI after checking READ_PHONE_STATE, and returns null for every failure.
 */
package com.prinodor.lssuedsdk.bean.info;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

/**
 * 系统信息
 */
public class AndroidOSInfo {

    /**
     * 设备 IMEI，无权限或系统不给时返回 null
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Activity activity) {
        // Returns before touching TelephonyManager when the permission is not granted.
        if (activity == null || activity.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        try {
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getImei();
        } catch (Exception e) {
            return null;
        }
    }
}
