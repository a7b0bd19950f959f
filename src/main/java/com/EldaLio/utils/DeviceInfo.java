/*
 * Reads device identifiers and environment details for the SDK through the application context
 * taken when the object is built. Most getters return null when that context is missing, a
 * permission is not granted or the lookup throws, rather than failing the caller.
 */
package com.EldaLio.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.EldaLio.common.LApplication;

import java.net.NetworkInterface;
import java.util.UUID;

/**
 * 设备信息，取不到的项返回 null
 */
public class DeviceInfo {
    /**
     * Captured once at construction; if the application context is not yet available it stays null
     * for this instance.
     */
    private final Context context = LApplication.getAppContext();

    /**
     * 首次生成后保存，之后保持不变
     */
    public String getUuid() {
        if (context == null) {
            return null;
        }
        // Generated once and stored under device_uuid, so later calls return the same value.
        String uuid = SharedPreUtil.getString(context, "device_uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            SharedPreUtil.saveString(context, "device_uuid", uuid);
        }
        return uuid;
    }

    public String getMac() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            // The interface may be absent or report no address; both cases give null.
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac == null) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                // Colons go between bytes only, so two bytes 0x0a and 0xff give "0a:ff".
                sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressLint("HardwareIds")
    public String getSerialId() {
        return Build.SERIAL;
    }

    public String getImei1() {
        return getImei(0);
    }

    public String getImei2() {
        return getImei(1);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private String getImei(int slot) {
        // Without READ_PHONE_STATE the telephony service is never queried.
        if (context == null || context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getImei(slot);
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressLint("HardwareIds")
    public String getSystemId() {
        return context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getSystemInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    public String getScreen() {
        if (context == null) {
            return null;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width then height in pixels, for example "1080*2340".
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public String getNetWorkType() {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // null when there is no active network.
        return info == null ? null : info.getTypeName();
    }
}
