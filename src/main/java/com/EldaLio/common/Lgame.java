/*
 * Static entry point a game calls for SDK services such as init, login, logout, payment, sharing,
 * role data and the Activity lifecycle, each forwarded to LSDK or FuseSDK. init must run from an
 * Activity first; it stores the InitListener that login reuses to retry initialization while
 * AppConfig.isInit is false. Login, payment, sharing and role upload depend on shared state: the
 * static isAutoLogin flag, the saved "loginalready" preference and UserManager's login status.
 * AppConfig.isFusion chooses which SDK reports login state and whether roleOut reaches LSDK.
 */
package com.EldaLio.common;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.EldaLio.config.AppConfig;
import com.EldaLio.module.login.QWLoginActivity;
import com.EldaLio.sdk.FuseSDK;
import com.EldaLio.sdk.LSDK;
import com.EldaLio.user.UserManager;
import com.EldaLio.utils.SharedPreUtil;
import com.EldaLio.utils.ToastUtil;

/**
 * @Description : 游戏接口
 * 聚合登陆以及联运登陆接口
 */
public class Lgame {

    /**
     * Starts true and is cleared by the first auto-login, so a saved session logs in silently at
     * most once per process; later login calls open the login screen.
     */
    static boolean isAutoLogin = true;

    /**
     * Saved by init so login can re-run initialization with the same callbacks when
     * AppConfig.isInit is still false; it stays null if init never succeeded.
     */
    private static InitListener initListener;
    /**
     * 初始化接口
     *
     * @param context      Activity
     * @param initListener 相关初始化回调
     */
    public static void init(Activity context, String appid,String appkey, InitListener initListener) {
        // A null context fails the instanceof check, so only an error is logged and no listener is
        // stored.
        if (context instanceof Activity) {
            LSDK.startWelcome(context);
            LSDK.getInstance().initInterface(context,appid,appkey, initListener);
            Lgame.initListener = initListener;
        } else {
            Log.e("Lgame --> init() 失败", " 请在 Activity 中调用 初始化init()方法 ");
        }
    }

    /**
     * 登入验证接口
     *
     * @param activity
     * @param loginListener 登入相关回调
     */
    public static void login(Activity activity, LoginListener loginListener) {
        // While init is incomplete, login only retries initialization through the overload without
        // appid and appkey and returns without logging in, so the caller has to call login again;
        // if init was never called, nothing happens at all.
        if (!AppConfig.isInit) {
            if (initListener != null) {
                LSDK.getInstance().initInterface(activity, initListener);
            }
            return;
        }

        // The listener is registered before choosing a path, so both the silent FuseSDK login and
        // the login screen report through it.
        LSDK.getInstance().setLoginListener(loginListener);
        //登录状态
        boolean saveState = SharedPreUtil.getBoolean(activity, "loginalready", false);
        SharedPreUtil.getInt(activity, "YSDKloginType", 0);
        // Example: "loginalready" is true and this is the first call, so FuseSDK logs in silently
        // and the flag drops; a second call with the same preference opens QWLoginActivity
        // instead.
        if (saveState && isAutoLogin){
            FuseSDK.getInstance().login(activity);
            isAutoLogin = false;
            return;
        }
        //第一次登入
        Intent intent = new Intent(activity, QWLoginActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 登出接口
     *
     * @param activity
     */
    public static void logout(Activity activity) {
        FuseSDK.getInstance().logout(activity);
    }


    /**
     * 支付接口
     *
     * @param activity
     * @param paymentInfo 支付相关信息
     */
    public static void payment(final Activity activity, final PaymentInfo paymentInfo) {
        // Payment needs a logged-in user; otherwise a "please log in first" toast is shown and the
        // payment info is not passed on.
        if (UserManager.getInstance().isLogin()) {
            LSDK.getInstance().payment(activity, paymentInfo);
        } else {
            Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 退出接口
     *
     * @param context
     * @param exitListener 退出相关回调
     */
    public static void exit(Activity context, ExitListener exitListener) {
        FuseSDK.getInstance().exit(context, exitListener);
    }

    /**
     * 注册用户接口回调
     *
     * @param listener
     */
    public static void setUserListener(UserApiListenerInfo listener) {
        FuseSDK.setUserListener(listener);
    }

    /**
     * 游戏或程序入口Activity
     * 在Activity OnCreat()中调用.
     *
     * @param context
     */
    public static void onCreate(Activity context) {
        FuseSDK.getInstance().onCreate(context);
    }

    /**
     * 关于生命周期接口
     * 在Activity onStop()中调用.
     * Activity
     */
    public static void onStop(Activity activity) {
        FuseSDK.getInstance();
        FuseSDK.onStop(activity);
    }

    /**
     * 关于生命周期接口
     * 在Activity onDestroy()中调用.
     * Activity
     */
    public static void onDestroy(Activity activity) {
        FuseSDK.getInstance();
        FuseSDK.onDestroy(activity);
    }

    /**
     * 关于生命周期接口
     * 在Activity onResume()中调用.
     * Activity
     */
    public static void onResume(Activity activity) {
        FuseSDK.getInstance().onResume(activity);
    }

    /**
     * 关于生命周期接口
     * 在Activity onPause()中调用.
     * Activity
     */
    public static void onPause(Activity activity) {
        FuseSDK.onPause(activity);
    }

    /**
     * 关于生命周期接口
     * 在Activity onRestart()中调用.
     * Activity
     */
    public static void onRestart(Activity activity) {
        FuseSDK.onRestart(activity);
    }

    /**
     * 关于生命周期接口
     * 在Activity onNewIntent()中调用.
     * Activity
     *
     * @param intent
     */
    public static void onNewIntent(Intent intent) {
        FuseSDK.onNewIntent(intent);
    }

    public static void onStart(Activity activity) {
        FuseSDK.onStart(activity);
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * 角色上传接口
     *
     * @param context
     * @param extraDataInfo 角色扩展信息
     */
    public static void setExtraData(Activity context, ExtraDataInfo extraDataInfo) {
        // Role data is sent only while a user is logged in; otherwise it is dropped without any
        // message.
        if (UserManager.getInstance().isLogin()) {
            FuseSDK.setExtData(context, extraDataInfo);
        }
    }

    /**
     * 退出游戏统计
     * 退出游戏时调用.
     */
    public static void roleOut() {
        // Only in non-fusion mode with a logged-in user does LSDK record the role leaving; in
        // every other case the call does nothing.
        if (!AppConfig.isFusion && UserManager.getInstance().isLogin()) {
            LSDK.roleOut();
        }
    }

    /**
     * 接收返回回调
     * 在Activity onActivityResult()中调用.
     *
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results go to FuseSDK first and then to LSDK, and both always receive them.
        FuseSDK.onActivityResult(activity, requestCode, resultCode, data);
        LSDK.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * 设置是否显示启动
     *
     * @param originalwelcome
     */
    public static void setWelcome(boolean originalwelcome) {
        LSDK.setWelcome(originalwelcome);
    }

    /**
     * 获取包名DebugTool设置的母包名
     *
     * @param context
     * @return 当前包名
     */
    public static String getAgent(Activity context) {
        return LSDK.getInstance().getAgent(context);
    }

    /**
     * 获取包名DebugTool设置的母包名
     *
     * @param context
     * @return 当前包名
     */
    public static String getFuseAgent(Activity context, String key) {
        // A null context returns "" silently, while an empty or null key shows a toast asking for
        // the parameter name and also returns "".
        if (context != null) {
            if (TextUtils.isEmpty(key)) {
                Toast.makeText(context, "请传入要获取的参数名", Toast.LENGTH_SHORT).show();
                return "";
            }
            return LSDK.getInstance().getFuseAgent(context, key);
        }
        return "";
    }

    /**
     * 详情请看getFuseAgent(Activity context, String key)
     * 这里默认的key值是：okFuseAgent
     */
    public static String getFuseAgent(Activity context) {
        // Uses the fixed key "okFuseAgent", so the empty-key toast of the two-argument overload
        // cannot occur here.
        if (context != null) {
            String key = "okFuseAgent";
            return LSDK.getInstance().getFuseAgent(context, key);
        }
        return "";
    }

    //获取sdk版本
    public static String getVersion() {
        // Always read from LSDK, whatever the value of AppConfig.isFusion.
        return LSDK.getInstance().getVersion();
    }

    //获取登录状态
    public static boolean getLoginState() {
        // Fusion mode reads the login state from FuseSDK; otherwise LSDK answers.
        if (AppConfig.isFusion) {
            return FuseSDK.getInstance().getLoginState();
        } else {
            return LSDK.getInstance().getLoginState();
        }
    }

    /**
     * 关闭切换账号独立接口（空实现）
     *
     * @param close
     */
    public static void closeChangeAccount(boolean close) {
    }

    /**
     * 设置支付回调
     *
     * @param callback 支付回调
     */
    public static void setPaymentCallback(IPaymentCallback callback) {
        // A null callback is ignored, so LSDK is not told to replace whatever callback it already
        // holds.
        if (callback != null) {
            LSDK.getInstance().setIPaymentCallback(callback);
        }
    }

    /**
     * 分享接口（已废弃，空实现）
     *
     * @param activity
     * @param title
     * @param content
     * @param shareType
     */
    @Deprecated
    public static void shareByType(Activity activity, String title, String content, int shareType) {
    }

    /**
     * @param context  运行入口
     * @param callback
     */
    public static void share(Activity context, IShareCallback callback) {
        // A null Activity throws here, unlike wxPublicAccount, which returns silently; a
        // logged-out user only sees a toast.
        if (context == null) {
            throw new RuntimeException("shareToQQ接口请传入的Activity不能为空");
        } else {
            if (UserManager.getInstance().isLogin()) {
                LSDK.getInstance().share(context, callback);
            } else {
                ToastUtil.toastMsg(context, "请先登录");
            }
        }
    }

    /**
     * 跳转到微信订阅号
     * @param context
     */
    public static void wxPublicAccount(Activity context){
        if (context == null) {
            return;
        }
        // Same login gate as share: logged out, the user gets a toast and LSDK is not called.
        if (UserManager.getInstance().isLogin()) {
            LSDK.getInstance().wxPublicAccount(context);
        } else {
            ToastUtil.toastMsg(context, "请先登录");
        }
    }

    /**
     * A non-empty message is toasted on LSDK's current mActivity, or thrown as a RuntimeException
     * when that is null; a null or empty message does nothing, and every non-throwing path returns
     * "".
     */
    private static String toastOrThrowException(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            if (LSDK.getInstance().mActivity == null) {
                throw new RuntimeException(msg);
            } else {
                ToastUtil.toastMsg(LSDK.getInstance().mActivity, msg);
            }
        }
        return "";
    }

    /**
     * 初始化Unity的视频广告（空实现）
     *
     * @param activity   当前Activity
     * @param gameId     平台申请的unity广告id
     */
    public static void initUnityAds(Activity activity,String gameId){
    }

    /**
     * 播放Unity的视频广告（空实现）
     *
     * @param activity            当前Activity
     * @param placementId         广告id
     * @param onUnityAdsListener onUnityAdsListener
     */
    public static void showUnityAdsByPlacementId(Activity activity, String placementId, OnUnityAdsListener onUnityAdsListener){
    }


    /**
     * 初始化Vungle广告接口（空实现）
     * @param context 当前Activity
     * @param appId appId
     * @param placementIds 广告id的数组对象
     * @param onVungleAdListener 广告回调
     */
    public static void initVungle(final Activity context,String appId,String[] placementIds, final OnVungleAdListener onVungleAdListener){
    }

    /**
     * 播放广告接口（空实现）
     * @param context 当前Activity
     * @param fullScreenId 广告id
     * @return 始终返回false
     */
    public static boolean playAd(final Activity context,String fullScreenId){
        return false;
    }

    /**
     * 广告是否可播放（空实现）
     * @param context 当前Activity
     * @param fullScreenId 广告id
     * @return 始终返回false
     */
    public static boolean isAdPlayable(final Activity context ,String fullScreenId){
        return false;
    }

    /**
     * 缓存广告（空实现）
     * @param context 当前Activity
     * @param fullScreenId 广告id
     */
    public static void loadAd(final Activity context ,String fullScreenId){
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // A null activity is ignored instead of being passed to LSDK.
        if (activity != null){
            LSDK.getInstance().onRequestPermissionsResult(activity,requestCode,permissions,grantResults);
        }
    }
}
