/*
 * Connects the game to YSDK for QQ and WX login and recharge, and to the game server through
 * Retrofit requests. One shared instance holds the init flag, the activities it was given, the
 * last login record, the current order id and a DBManager of pending pay records. A login request
 * goes to YSDK, its result arrives in userListener, and a success there runs login(Context), which
 * posts server login parameters and caches tokens and platform type in SharedPreferences. A
 * payment writes a pending record, calls YSDKApi.recharge, and on success reports the order to the
 * server, which deletes the record; reDoYSDKCallback resends whatever records remain. onCreate
 * must run before a login so that the listener is registered, and init must run before
 * login(Context) or payment because it creates dbManager.
 */
package com.EldaLio.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.EldaLio.common.ExitListener;
import com.EldaLio.common.ExtraDataInfo;
import com.EldaLio.common.LApplication;
import com.EldaLio.common.UserApiListenerInfo;
import com.EldaLio.config.AppConfig;
import com.EldaLio.module.login.QWLoginActivity;
import com.EldaLio.module.pay.PayInfo;
import com.EldaLio.remote.bean.FuseInitDao;
import com.EldaLio.remote.bean.LoginDao;
import com.EldaLio.remote.bean.PayOrderDao;
import com.EldaLio.remote.http.RequestParamsFactory;
import com.EldaLio.remote.retrofit.progress.ProgressSubscriber;
import com.EldaLio.remote.retrofit.progress.SubscriberOnNextListener;
import com.EldaLio.remote.retrofit.util.RetrofitUtil;
import com.EldaLio.remote.retrofit.util.TransformUtil;
import com.EldaLio.user.UserManager;
import com.EldaLio.utils.DBManager;
import com.EldaLio.utils.DialogUtil;
import com.EldaLio.utils.LLog;
import com.EldaLio.utils.MResources;
import com.EldaLio.utils.SharedPreUtil;
import com.google.gson.Gson;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/*******************
 * 功能:QQ空间和微信相关处理
 */

public class FuseSDK {
    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static FuseSDK instance = null;
    /**
     * Set true once a YSDK login request is sent and false again on logout.
     */
    public boolean isLoginStart = false;
    /**
     * True while a recharge is in flight. payment checks it before starting another. It is cleared
     * in OnPayNotify, in doCallYSdkCallback and when the user confirms the dialog.
     */
    boolean isExecuteAction = false;

    /**
     * Order id of the latest payment, read later by the pay listener and doCallYSdkCallback. A
     * newer payment overwrites it.
     */
    private String orderId;
    /**
     * Created in init, so it stays null until init runs.
     */
    private DBManager dbManager;
    /**
     * Login record last read by login(Context). Its success callback reuses it, and so does
     * reDoYSDKCallback. Local variables named ret in other methods hide this field.
     */
    private UserLoginRet ret;
    /**
     * Activity from the latest login(Activity, int), which showLoginPageAgain launches from.
     */
    private Activity mLoginActivity;
    /**
     * Activity from onCreate, used for toasts in the login listener and in Toast().
     */
    private Activity onCreateActivity;
    /**
     * Static listener set by setUserListener; logout calls onLogout on it, so it must be set
     * before logout.
     */
    private static UserApiListenerInfo userlistenerinfo;
    /**
     * Set by init. It gates logout and picks the branch taken on a successful login notify.
     */
    private boolean isInitFinished;
    /**
     * Context from init, used for the pay toasts and the server pay callbacks.
     */
    Context mContext;

    public static FuseSDK getInstance() {
        // Off the main thread the exception is caught at once, so the call only prints a stack
        // trace and still returns the instance.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            try {
                throw new Exception("The SDK must use in the main thread");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (instance == null) {
            // Double-checked creation: the second null test under the lock stops two threads from
            // each building an instance.
            synchronized (LSDK.class) {
                if (instance == null) {
                    instance = new FuseSDK();
                }
            }
        }
        return instance;
    }

    public boolean getLoginState() {
        // Returns true without consulting isLoginStart or any stored login flag.
        return true;
    }


    public void init(Context context, FuseInitDao fuseInitDao) {
        this.mContext = context;
        // Reports result code 0 with "success" through LSDK before the database is created.
        LSDK.getInstance().send(0, "success");
        dbManager = new DBManager(context);
        isInitFinished = true;
    }

    /**
     * loginType 0 picks QQ and any other value picks WX. The result arrives asynchronously in
     * userListener.OnLoginNotify.
     */
    public void login(final Activity context, int loginType) {
        mLoginActivity = context;
        //每次调用SDK的登录接口时初始化为未登录状态
        SharedPreUtil.saveBoolean(context, "loginalready", false);
        if (loginType == 0) {
            YSDKApi.login(ePlatform.QQ);
        } else {
            YSDKApi.login(ePlatform.WX);
        }
        isLoginStart = true;
    }


    /**
     * Only the account and orderId are written into the PayInfo row. reDoYSDKCallback later
     * matches on the account and resends by order.
     */
    private void savePayInfoData(UserLoginRet loginRet, String account, String orderId, String serverId) {
        Log.e("savePayInfoData", "保存订单，orderId = " + orderId);
        PayInfo payInfo = new PayInfo();
        payInfo.setUserCode(account);
        payInfo.setOrderId(orderId);
        dbManager.insert(payInfo);
    }

    public void exit(Activity context, ExitListener exitListener) {
        LSDK.getInstance().exit(context, exitListener);

    }

    /**
     * Does nothing before init.
     */
    public void logout(Activity context) {
        if (!isInitFinished) {
        } else {
            isLoginStart = false;
            SharedPreUtil.saveBoolean(context, "loginalready", false);
            // A stored type of -1 never equals the computed 0 or 1. The next login(Context)
            // therefore takes its platform-switch branch, which clears pending pay records and
            // sends fresh tokens.
            SharedPreUtil.saveInt(context, "YSDKloginType", -1);
            YSDKApi.logout();
            // userlistenerinfo must be non-null here.
            userlistenerinfo.onLogout("logout");
        }
    }

    public static void setUserListener(UserApiListenerInfo userListener) {
        FuseSDK.userlistenerinfo = userListener;

    }

    public static void setExtData(Context context, ExtraDataInfo extraDataInfo) {
        LSDK.setExtData(context, extraDataInfo);
    }

    /**
     * Registers userListener, so login results only reach OnLoginNotify after this has run.
     * handleIntent lets YSDK process the launch intent.
     */
    public void onCreate(Activity activity) {
        this.onCreateActivity = activity;
        YSDKApi.onCreate(activity);
        YSDKApi.handleIntent(activity.getIntent());
        // The crash-report hook adds no message and supplies an empty data array.
        YSDKApi.setBuglyListener(new BuglyListener() {
            @Override
            public String OnCrashExtMessageNotify() {
                return null;
            }

            @Override
            public byte[] OnCrashExtDataNotify() {
                return new byte[0];
            }
        });
        YSDKApi.setUserListener(userListener);
    }

    /**
     * Left empty; YSDK gets no start event from here.
     */
    public static void onStart(Activity activity) {

    }

    public void onResume(Activity activity) {
        Log.e("===生命周期===", "onResume");
        // The lifecycle methods below each just log and forward to the matching YSDKApi call, and
        // must be called from the host activity's matching callbacks.
        YSDKApi.onResume(activity);
    }

    public static void onPause(Activity activity) {
        Log.e("===生命周期===", "onPause");
        YSDKApi.onPause(activity);
    }

    public static void onStop(Activity activity) {
        Log.e("===生命周期===", "onStop");
        YSDKApi.onStop(activity);
    }

    public static void onDestroy(Activity activity) {
        Log.e("===生命周期===", "onDestroy");
        YSDKApi.onDestroy(activity);
    }

    public static void onRestart(Activity activity) {
        Log.e("===生命周期===", "onRestart");
        YSDKApi.onRestart(activity);
    }

    public static void onNewIntent(Intent intent) {
        Log.e("===生命周期===", "onNewIntent");
        // Forwards a new intent so YSDK can handle a launch from QQ or WX.
        YSDKApi.handleIntent(intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        YSDKApi.onActivityResult(requestCode, resultCode, data);
        Log.e("===生命周期===", "onActivityResult");
    }

    private void showLoginPageAgain() {
        // If login(Activity, int) was never called this does nothing; otherwise it reopens
        // QWLoginActivity.
        if (mLoginActivity != null) {
            mLoginActivity.startActivity(new Intent(mLoginActivity, QWLoginActivity.class));
        }
    }

    /**
     * Callback that YSDK calls with login results. Each nonzero flag ends in showLoginPageAgain,
     * and most of those also show a toast on onCreateActivity.
     */
    private UserListener userListener = new UserListener() {
        @Override
        public void OnLoginNotify(UserLoginRet ret) {
            LLog.e("  ========================================OnLoginNotify=======================================");
            LLog.e("返回码  ======》   " + ret.flag);
            switch (ret.flag) {
                case 1001:
                    Toast.makeText(onCreateActivity, "您已取消授权", Toast.LENGTH_SHORT).show();
                    showLoginPageAgain();
                    break;
                case 1002:
                    Toast.makeText(onCreateActivity, "QQ登录失败，请重试，code:" + ret.flag, Toast.LENGTH_SHORT).show();
                    showLoginPageAgain();
                    break;
                case 1003:
                    Toast.makeText(onCreateActivity, "QQ登录失败，请重试，code:" + ret.flag, Toast.LENGTH_SHORT).show();
                    showLoginPageAgain();
                    break;
                case 1004:
                    LLog.e("手机未安装手Q，请安装后重试");
                    Toast.makeText(onCreateActivity, "手机未安装手Q，请安装后重试", Toast.LENGTH_SHORT).show();
                    showLoginPageAgain();
                    break;
                case 1005:
                    LLog.e("手机手Q版本太低，请升级后重试");
                    Toast.makeText(onCreateActivity, "手机手Q版本太低，请升级后重试", Toast.LENGTH_SHORT).show();
                    showLoginPageAgain();
                    break;
                case 2000:
                    LLog.e("手机未安装微信，请安装后重试");
                    Toast.makeText(onCreateActivity, "手机未安装微信，请安装后重试", Toast.LENGTH_SHORT).show();
                    showLoginPageAgain();
                    break;
                case 2001:
                    LLog.e("手机微信版本太低，请升级后重试");
                    Toast.makeText(onCreateActivity, "手机微信版本太低，请升级后重试", Toast.LENGTH_SHORT).show();

                    showLoginPageAgain();
                    break;
                case 2002:
                    Toast.makeText(onCreateActivity, "微信登录用户取消授权，请重试", Toast.LENGTH_SHORT).show();
                    showLoginPageAgain();
                    break;
                case 2003:
                    Toast.makeText(onCreateActivity, "微信登录用户拒绝了授权，请重试", Toast.LENGTH_SHORT).show();
                    showLoginPageAgain();
                    break;
                case 2004:
                    LLog.e("微信登录失败，请重试");
                    Toast.makeText(onCreateActivity, "微信登录失败，请重试", Toast.LENGTH_SHORT).show();
                    showLoginPageAgain();
                    break;
                case 3100:
                    // Unlike the cases above, 3100 shows no toast.
                    LLog.e("您尚未登录或者之前的登录已过期，请重试");
                    showLoginPageAgain();
                    break;
                case 3101:
                    LLog.e("您的账号没有进行实名认证，请实名认证后重试");
                    Toast.makeText(onCreateActivity, "您的账号没有进行实名认证，请实名认证后重试", Toast.LENGTH_SHORT).show();

                    showLoginPageAgain();
                    break;
                case 0:

                    // Inside this listener, ret is the callback parameter, so the assignment below
                    // replaces the parameter and leaves the field unchanged. Before init the new
                    // record is only logged.
                    if (!isInitFinished) {

                        ret = new UserLoginRet();
                        YSDKApi.getLoginRecord(ret);
                        LLog.e("还未初始化   ret  " + ret.toString());
                    } else {
                        // After init, a YSDK success runs the server login using the context
                        // stored by init.
                        login(mContext);
                    }

                    break;
                default:
                    // Any flag not listed above also reopens the login page.
                    LLog.e("显示登录界面");
                    showLoginPageAgain();
                    break;
            }
        }

        @Override
        public void OnWakeupNotify(WakeupRet wakeupRet) {

        }

        @Override
        public void OnRelationNotify(UserRelationRet userRelationRet) {

        }
    };


    /**
     * Server login. Record platform 1 maps to QQ with type 0, platform 2 to WX with type 1, and
     * any other value to an empty platform name with type 0.
     */
    public void login(final Context context) {
        String platform;
        ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        LLog.e("login    ret  " + ret);
        int loginType = 0;
        if (ret.platform == 1) {
            loginType = 0;
            platform = "QQ";

        } else if (ret.platform == 2) {
            loginType = 1;
            platform = "WX";

        } else {
            platform = "";
            loginType = 0;

        }
        LLog.e("登录平台  ： " + platform);
        LLog.e("openid  ： " + ret.open_id);
        CompositeSubscription subscriptions = new CompositeSubscription();

        // False after login(Activity, int) or logout, and true after a successful server login.
        boolean isAlreadyLogin = SharedPreUtil.getBoolean(LApplication.getAppContext(), "loginalready", false);


        // Both keys are written together with the same value in onNext, and each is -1 if never
        // written.
        int lastlogintype = SharedPreUtil.getInt(LApplication.getAppContext(), "YSDKloginType", -1);
        int last2logintype = SharedPreUtil.getInt(LApplication.getAppContext(), "YSDKloginTypeSecond", -1);

        HashMap<String, Object> param;
        // If either stored type differs from the current type, the platform counts as switched:
        // all pending pay records are deleted and the fresh record is sent. Example: stored 0 and
        // 0 (QQ) with a WX login now gives 1, so this branch runs.
        if (loginType != lastlogintype || loginType != last2logintype) {
            dbManager.deleteAllData();
            param = RequestParamsFactory.getFuseLoginParamsData(context, ret.open_id, ret.getAccessToken(), "", platform, ret.getPayToken(), ret.pf, ret.pf_key);

            LLog.e("切换了平台登陆    ---   " + ret.toString());
        } else {
            if (isAlreadyLogin) {
                // On the same platform while already logged in, cached values are sent, each
                // falling back to the fresh record when its key is absent.
                String ysdk_open_id = SharedPreUtil.getString(LApplication.getAppContext(), "ysdk_open_id", ret.open_id);
                String ysdk_AccessToken = SharedPreUtil.getString(LApplication.getAppContext(), "ysdk_AccessToken", ret.getAccessToken());
                String ysdk_platform = SharedPreUtil.getString(LApplication.getAppContext(), "ysdk_platform", platform);
                String ysdk_pf = SharedPreUtil.getString(LApplication.getAppContext(), "ysdk_pf", ret.pf);
                String ysdk_pf_key = SharedPreUtil.getString(LApplication.getAppContext(), "ysdk_pf_key", ret.pf_key);
                String ysdk_PayToken = SharedPreUtil.getString(LApplication.getAppContext(), "ysdk_PayToken", ret.getPayToken());

                LLog.e("保存的参数  ---》  ysdk_open_id = " + ysdk_open_id +
                        "      ysdk_platform = " + ysdk_platform + "     ysdk_pf =  " + ysdk_pf);

                param = RequestParamsFactory.getFuseLoginParamsData(LApplication.getAppContext(), ysdk_open_id, ysdk_AccessToken, "", ysdk_platform, ysdk_PayToken, ysdk_pf, ysdk_pf_key);

            } else {
                param = RequestParamsFactory.getFuseLoginParamsData(context, ret.open_id, ret.getAccessToken(), "", platform, ret.getPayToken(), ret.pf, ret.pf_key);
            }
        }

        // Builds the request string from the parameter map and the login key, which is SECRETTOKEN
        // concatenated with appKey.
        String origin = TransformUtil.getParams(param, AppConfig.SECRETTOKEN + AppConfig.appKey);

        // Copied into final locals so the anonymous subscriber below can read them.
        String finalPlatform = platform;
        int finalLoginType = loginType;

        Subscription fuseLogin = RetrofitUtil.getInstance().fuseLogin(origin, new ProgressSubscriber<>(true, context, new SubscriberOnNextListener<String>() {
            @Override
            public void onError(String msg) {
                LLog.e("二登失败");
                // On failure it shows a toast and reopens the login page from the given context.
                Toast.makeText(context, "登录失败，请重新登录", Toast.LENGTH_SHORT).show();
                context.startActivity(new Intent(context, QWLoginActivity.class));
            }

            @Override
            public void onNext(String result) {
                LoginDao loginDao = new Gson().fromJson(result, LoginDao.class);
                // The parsed LoginDao is delivered through LSDK with code 1001, after which the
                // session is marked logged in.
                LSDK.getInstance().send(1001, loginDao);
                SharedPreUtil.saveBoolean(context, "loginalready", true);


                boolean needDownSdk = false;
                // Same test as the cached-token branch, using the stored types captured before the
                // request.
                if (finalLoginType == lastlogintype && finalLoginType == last2logintype) {
                    needDownSdk = true;
                } else {
                    needDownSdk = false;
                }

                // Tokens are cached after a platform switch, or on the same platform when this was
                // not a repeat login. Example: QQ twice with loginalready true leaves the cached
                // values untouched.
                if (!needDownSdk) {
                    SharedPreUtil.saveString(context, "ysdk_open_id", ret.open_id);
                    SharedPreUtil.saveString(context, "ysdk_AccessToken", ret.getAccessToken());
                    SharedPreUtil.saveString(context, "ysdk_platform", finalPlatform);
                    SharedPreUtil.saveString(context, "ysdk_PayToken", ret.getPayToken());
                    SharedPreUtil.saveString(context, "ysdk_pf", ret.pf);
                    SharedPreUtil.saveString(context, "ysdk_pf_key", ret.pf_key);
                } else {
                    if (!isAlreadyLogin) {
                        SharedPreUtil.saveString(context, "ysdk_open_id", ret.open_id);
                        SharedPreUtil.saveString(context, "ysdk_AccessToken", ret.getAccessToken());
                        SharedPreUtil.saveString(context, "ysdk_platform", finalPlatform);
                        SharedPreUtil.saveString(context, "ysdk_PayToken", ret.getPayToken());
                        SharedPreUtil.saveString(context, "ysdk_pf", ret.pf);
                        SharedPreUtil.saveString(context, "ysdk_pf_key", ret.pf_key);
                    }
                }


                // Only "QQ" stores type 0; WX and the empty platform name both store 1. Example:
                // an empty name computed type 0 but stores 1, so the next such login counts as a
                // switch again.
                if (finalPlatform.equals("QQ")) {
                    SharedPreUtil.saveInt(context, "YSDKloginType", 0);
                    SharedPreUtil.saveInt(context, "YSDKloginTypeSecond", 0);
                } else {
                    SharedPreUtil.saveInt(context, "YSDKloginType", 1);
                    SharedPreUtil.saveInt(context, "YSDKloginTypeSecond", 1);
                }
            }
        }));
        subscriptions.add(fuseLogin);
    }

    /**
     * pay-order
     */
    public void payment(Context context, final PayOrderDao payOrderDao) {
        // While a recharge is in flight, the user is asked whether to start a new one. Confirming
        // clears the flag and calls payment again, which then takes the else branch. Cancelling
        // keeps the flag set.
        if (isExecuteAction) {
            try {
                // The cast needs an Activity. Any exception, including a failed cast, instead
                // shows a restart hint through Toast().
                DialogUtil.showTipDialog((Activity) context, "上一笔充值还在进行中，是否开始新的充值？", new DialogUtil.OnCustomTipListener() {
                    @Override
                    public void ensure() {
                        isExecuteAction = false;
                        payment(context, payOrderDao);
                    }

                    @Override
                    public void cancel() {
                        isExecuteAction = true;
                    }
                }, "确定", "取消", false);
            } catch (Exception e) {
                Toast("上一笔充值还在进行中，如需继续新的充值，请重新启动游戏");
            }
        } else {
            // The flag is set before any pricing work, so an exception thrown below leaves it set.
            isExecuteAction = true;
            payOrderDao.getServerId();
            // Both strings are cut at the first dot and then multiplied. Example: amount "6.00"
            // and ratio "10" give 6 × 10 = 60, sent as "60". Non-integer text makes
            // Integer.valueOf throw NumberFormatException.
            String amount = payOrderDao.getAmount();
            String ratio = payOrderDao.getFusePay().getRatio();
            if (amount.contains(".")) {
                amount = amount.substring(0, amount.indexOf("."));
            }
            if (ratio.contains(".")) {
                ratio = ratio.substring(0, ratio.indexOf("."));
            }
            int price = Integer.valueOf(amount) * Integer.valueOf(ratio);
            String zoneId = "1";

            boolean isCanChange = false;
            // Decodes the "l_float_img" drawable and compresses it to PNG bytes, which are passed
            // to recharge as appRes.
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), MResources.getDrawableId(context, "l_float_img"));

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] appRes = baos.toByteArray();
            String extra = "ysdkExt";

            LLog.e("price  = " + price + "       isCanChange = " + isCanChange + " appResData = " + appRes);
            // This local record hides the field and is only logged.
            UserLoginRet ret = new UserLoginRet();
            YSDKApi.getLoginRecord(ret);
            LLog.e("只是作为测试查看的值  ret " + ret.toString());
            // Stored in the field so the pay listener and doCallYSdkCallback read this order.
            orderId = payOrderDao.getOrderId();
            String code = UserManager.getInstance().getUser().getUid();

            // The pending record is written before recharge, so a server report that never
            // succeeds can still be resent by reDoYSDKCallback.
            savePayInfoData(null, code, orderId, "");

            YSDKApi.recharge(zoneId, price + "", isCanChange, appRes, extra, new PayListener() {
                @Override
                public void OnPayNotify(PayRet payRet) {
                    // Every pay notification clears the in-flight flag, whatever the outcome.
                    isExecuteAction = false;
                    Log.e("应用宝支付。。。。。", "OnPayNotify: PayRet ->\n" + payRet.toString());
                    // With ret 0, payState 0 reports the order to the server, and the record is
                    // deleted only once the server accepts. Cancel, failure and any other state
                    // delete the record at once.
                    if (payRet.ret == 0) {
                        switch (payRet.payState) {
                            case 0: {
                                doCallYSdkCallback();
                            }
                            break;
                            case 1:
                                Toast.makeText(mContext, "已取消支付", Toast.LENGTH_SHORT).show();
                                //支付取消删除订单
                                deleteOrderFromDb(orderId);
                                break;
                            case 2:
                                Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                                //支付失败删除订单
                                deleteOrderFromDb(orderId);
                                break;
                            case -1:
                            default:
                                deleteOrderFromDb(orderId);
                                break;
                        }
                    } else {
                        // The record is deleted before the flag is examined, so the server report
                        // made for unlisted flags has no local record left for reDoYSDKCallback.
                        deleteOrderFromDb(orderId);
                        switch (payRet.flag) {
                            case 4001:
                                Toast.makeText(mContext, "已取消支付", Toast.LENGTH_SHORT).show();
                                break;
                            case 4002:
                                Toast.makeText(mContext, "支付失败，参数错误", Toast.LENGTH_SHORT).show();
                                break;
                            case 3100:
                                break;
                            default:
                                doCallYSdkCallback();
                                break;
                        }
                    }
                }
            });

        }
    }

    /**
     * 将订单从数据库删除
     *
     * @param orderId
     */
    private void deleteOrderFromDb(String orderId) {
        // Removes the pending PayInfo row with the given order id.
        Log.e("订单删除。。。。。", "deleteOrderFromDb:orderId=" + orderId);
        dbManager.deletePayInfoByOrderId(orderId);
    }

    /**
     * 调用应用宝支付回调接口
     */
    private void doCallYSdkCallback() {
        // Reports the order currently held in the orderId field, so it must run before another
        // payment overwrites it.
        isExecuteAction = false;
        Log.e("应用宝支付。。。。。", "回调服务器 ->  doCallYSdkCallback");

        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        LLog.e("回调  ret " + ret.toString());

        String platform;
        if (ret.platform == 1) {

            platform = "QQ";

        } else if (ret.platform == 2) {
            platform = "WX";

        } else {
            platform = "";

        }

        // Requires a current user from UserManager.
        String code = UserManager.getInstance().getUser().getUid();
        HashMap<String, Object> param = RequestParamsFactory.getYSDKCallbackParamsData(mContext, orderId, platform, ret, code);

        // Pay reports are built with the EncryptToken key, while the login request uses
        // SECRETTOKEN.
        String origin = TransformUtil.getParams(param, AppConfig.EncryptToken + AppConfig.appKey);

        Subscription ySdkCallback = RetrofitUtil.getInstance().ySdkCallback(origin, code,
                new ProgressSubscriber<>(true, mContext, new SubscriberOnNextListener<String>() {
                    @Override
                    public void onError(String msg) {
                        // On failure it only shows a toast, so the record stays in the database
                        // for reDoYSDKCallback.
                        Toast(msg);
                    }

                    @Override
                    public void onNext(String result) {
                        LLog.e("调用支付回调成功 第一次");
                        dbManager.deletePayInfoByOrderId(orderId);
                    }
                }));
        CompositeSubscription subscriptions = new CompositeSubscription();
        subscriptions.add(ySdkCallback);
    }

    public void Toast(final String msg) {
        // Does nothing if onCreate never ran or if the message is null or empty, and posts the
        // toast to the UI thread.
        if (onCreateActivity != null) {
            onCreateActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(msg)) {
                        Toast.makeText(onCreateActivity, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Reports an explicit order id rather than the field. On failure it falls back to resending
     * every pending record.
     */
    private void sendPayOrderSecond(final String orderId) {
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);

        String platform;
        if (ret.platform == 1) {

            platform = "QQ";

        } else if (ret.platform == 2) {
            platform = "WX";

        } else {
            platform = "";

        }

        String code = UserManager.getInstance().getUser().getUid();
        HashMap<String, Object> param = RequestParamsFactory.getYSDKCallbackParamsData(mContext, orderId, platform, ret, code);

        String origin = TransformUtil.getParams(param, AppConfig.EncryptToken + AppConfig.appKey);

        Subscription ySdkCallback = RetrofitUtil.getInstance().ySdkCallback(origin, code,
                new ProgressSubscriber<>(true, mContext, new SubscriberOnNextListener<String>() {
                    @Override
                    public void onError(String msg) {
                        reDoYSDKCallback();

                    }

                    @Override
                    public void onNext(String result) {
                        LLog.e("调用支付回调成功 第二次");
                        dbManager.deletePayInfoByOrderId(orderId);
                    }
                }));
        CompositeSubscription subscriptions = new CompositeSubscription();
        subscriptions.add(ySdkCallback);
    }

    public void reDoYSDKCallback() {
        // Reads the field ret, the record last set by login(Context), and passes it into every
        // resend below.
        LLog.e("ret    " + ret);

        List<PayInfo> payInfoLst = dbManager.queryPayInfo();

        // A null or empty list sends nothing.
        if (payInfoLst != null && payInfoLst.size() > 0) {
            for (final PayInfo payInfo : payInfoLst) {//补单操作

                String code = UserManager.getInstance().getUser().getUid();
                // Only rows written for the current uid are resent; rows belonging to other users
                // are kept.
                if (payInfo.getUserCode().equals(code)) {
                    LLog.e("掉单信息    ---->   " + payInfo.toString());


                    HashMap<String, Object> param = RequestParamsFactory.getResendYSDKCallbackParamsData(mContext, payInfo, ret);
                    String origin = TransformUtil.getParams(param, AppConfig.EncryptToken + AppConfig.appKey);
                    Subscription ySdkCallback = RetrofitUtil.getInstance().ySdkCallback(origin, payInfo.getUserCode(),
                            new ProgressSubscriber<>(true, mContext, new SubscriberOnNextListener<String>() {
                                @Override
                                public void onError(String msg) {
                                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onNext(String result) {
                                    LLog.e("调用支付回调成功");
                                    // Each row is deleted only after its own request succeeds. A
                                    // failure shows a toast and keeps the row for a later retry.
                                    dbManager.deletePayInfoByOrderId(payInfo.getOrderId());
                                }
                            }));
                    CompositeSubscription subscriptions = new CompositeSubscription();
                    subscriptions.add(ySdkCallback);

                }
            }
        }
    }


}
