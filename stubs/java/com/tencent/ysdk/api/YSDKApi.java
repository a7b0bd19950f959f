/* Stand-in for the sign-in/billing host SDK: not the real one; written from its callers in this project. */
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.UUID;

/**
 * Signs in at once for the platform asked (1 QQ, 2 WX) and tells the user listener on the main
 * looper. Billing answers unpaid (cancelled) unless a test called setNextRechargePaid(true).
 */
public class YSDKApi {
    private static UserListener userListener;
    private static UserLoginRet record;
    private static int nextLoginFlag;
    private static boolean nextRechargePaid;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Test hook: the next login reports this flag (e.g. 1001 = cancelled) and signs nobody in. */
    public static void setNextLoginFlag(int flag) {
        nextLoginFlag = flag;
    }

    /** Test hook: the next recharge answers paid. */
    public static void setNextRechargePaid(boolean paid) {
        nextRechargePaid = paid;
    }

    /**
     * Unlike the real SDK, which hands off to the QQ or WeChat app for authorization, this signs
     * in at once, and the open id it gives is the same on every call for a given platform.
     */
    public static void login(ePlatform platform) {
        final UserLoginRet ret = new UserLoginRet();
        ret.flag = nextLoginFlag;
        nextLoginFlag = 0;
        if (ret.flag == 0) {
            String name = platform == ePlatform.QQ ? "qq" : "wx";
            ret.platform = platform == ePlatform.QQ ? 1 : 2;
            ret.open_id = UUID.nameUUIDFromBytes(("openid-" + name).getBytes()).toString().replace("-", "");
            ret.pf = name + "_pf";
            ret.pf_key = "pfkey_" + ret.open_id;
            record = ret;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (userListener != null) {
                    userListener.OnLoginNotify(ret);
                }
            }
        });
    }

    public static void logout() {
        record = null;
    }

    public static void getLoginRecord(UserLoginRet ret) {
        if (record != null) {
            ret.flag = record.flag;
            ret.platform = record.platform;
            ret.open_id = record.open_id;
            ret.pf = record.pf;
            ret.pf_key = record.pf_key;
        }
    }

    public static void recharge(String zoneId, String price, boolean isCanChange, byte[] appResData,
                                String ysdkExt, final PayListener listener) {
        final PayRet ret = new PayRet();
        ret.ret = 0;
        ret.payState = nextRechargePaid ? 0 : 1;
        nextRechargePaid = false;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.OnPayNotify(ret);
            }
        });
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
    }

    /**
     * This is empty here, while the real SDK sets itself up in onCreate; nothing in this stub
     * needs it to have been called first.
     */
    public static void onCreate(Activity activity) {
    }

    public static void handleIntent(Intent intent) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
