/*
 * Maps the game's aggregate-SDK Project methods onto the Lgame channel API through a single lazily
 * created instance. init must succeed first. It passes the ky_app_id and ky_app_key metadata to
 * Lgame.init, and only on success does it register the payment-success hook. Results from login
 * and from logout-triggered re-logins are packed into one JSON shape and sent to the listener
 * stored by setAccountCallBackLister. Each successful login stores userCode, which pay and
 * reportData later copy into their Lgame requests. The Activity lifecycle methods log a line and
 * forward to the matching Lgame call.
 */
package com.prinodor.keyisdklib;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.EldaLio.common.ExitListener;
import com.EldaLio.common.ExtraDataInfo;
import com.EldaLio.common.IPaymentCallback;
import com.EldaLio.common.InitListener;
import com.EldaLio.common.Lgame;
import com.EldaLio.common.LoginListener;
import com.EldaLio.common.LoginMessageInfo;
import com.EldaLio.common.PaymentInfo;
import com.EldaLio.common.UserApiListenerInfo;
import com.prinodor.baselibrary.interfaces.LWCallBackListener;
import com.prinodor.baselibrary.project.Project;
import com.prinodor.baselibrary.utils.LogUtils;
import com.prinodor.baselibrary.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class KYSDKProjectImpl extends Project {
    /**
     * Prefix for every log line here, taken from the runtime class's canonical name.
     */
    private final String TAG = getClass().getCanonicalName();
    /**
     * Channel user code from the most recent successful login. It stays null until a login
     * succeeds, and pay and reportData send whatever value it holds at that moment.
     */
    private String userCode;
    /**
     * Receives every login result as onSuccess(JSONObject) or onFailure(102, ...). login uses it
     * without a null check, so setAccountCallBackLister must run before any login result arrives.
     */
    private LWCallBackListener accountCallBackLister;
    /**
     * Written by each pay call and read later by the payment hook that init registers, so a
     * success is reported to the callback of the latest pay call.
     */
    private LWCallBackListener payCallBack;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private volatile static KYSDKProjectImpl INSTANCE = null;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private KYSDKProjectImpl() {
    }

    public static KYSDKProjectImpl getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (INSTANCE == null) {
            synchronized (KYSDKProjectImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new KYSDKProjectImpl();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void startSplashFragment(Activity activity, boolean isUseVideo) {
        // Only turns off the channel welcome page. Neither activity nor isUseVideo is used.
        Lgame.setWelcome(false); // 关闭渠道欢迎页
    }

    /**
     * 聚合SDK的init方法
     */
    @Override
    public void init(Activity activity, final LWCallBackListener initCallBackListener) {
        /**
         第一个参数：上下文
         第二个参数：应用id
         第三个参数：应用key
         第四个参数：初始化结果回调*/
        Lgame.init(activity, Utils.getMetaData(activity, "ky_app_id"),
                Utils.getMetaData(activity, "ky_app_key"),
                new InitListener() {
                    @Override
                    public void initSuccess(String msg) {
                        // initCallBackListener may be null; in that case the outcome is simply not
                        // reported.
                        if (initCallBackListener != null)
                            initCallBackListener.onSuccess("初始化成功");

                        //设置聚合支付回调渠道
                        Lgame.setPaymentCallback(new IPaymentCallback() {
                            @Override
                            public void paySuccess(String msg) {  //渠道支付成功
                                if (payCallBack != null)
                                    payCallBack.onSuccess("支付成功");
                            }
                        });
                    }

                    @Override
                    public void fail(String msg) {
                        // Init failures always report code 99 with a fixed message, and the
                        // channel's msg is dropped.
                        if (initCallBackListener != null)
                            initCallBackListener.onFailure(99, "初始化失败");
                    }
                });
    }

    @Override
    public void setAccountCallBackLister(final Activity activity, LWCallBackListener accountCallBackLister) {
        // Stored before the user listener is registered, so a logout that arrives right away
        // already has somewhere to report.
        this.accountCallBackLister = accountCallBackLister;
        // On a channel logout, this immediately starts a new channel login and reports it through
        // accountCallBackLister. A null obj skips the re-login.
        Lgame.setUserListener(new UserApiListenerInfo() {
            @Override
            public void onLogout(Object obj) {
                super.onLogout(obj);
//  如果Object过来的参数是logout那么就调用自己的登录方法刷新游戏的登录状态
                if ("logout".equals(obj)) {
                    Lgame.login(activity, new LoginListener() {
                        @Override
                        public void loginSuccess(Object obj) {
                            if (null != obj) {
                                try {
                                    // The cast assumes the channel passes a LoginMessageInfo. Only
                                    // JSONException is caught below.
                                    LoginMessageInfo info = (LoginMessageInfo) obj;
                                    String userName = info.getUserName();
                                    userCode = info.getUserCode();
                                    String token = info.getLoginToken();
                                    LogUtils.i(TAG, "SDK登录结果" + userName + "|userCode:" + userCode);
                                    //获取xxgame_id，xxgame_secret，channel，appId的接口
                                    String xxGameId = Utils.getMetaData(activity, "XX_GAME_ID");
                                    String xxGameSecret = Utils.getMetaData(activity, "XX_GAME_SECRET");
                                    String cID = Utils.getMetaData(activity, "J_CHANNEL_ID");
                                    String appId = Utils.getMetaData(activity, "ky_app_id");
                                    // ext_info's GameId comes from ky_app_id, not from XX_GAME_ID.
                                    JSONObject extInfo = new JSONObject();
                                    extInfo.put("GameId", appId);
                                    extInfo.put("UserCode", userCode);

                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("authorize_code", token);
                                    jsonObject.put("xx_game_id", xxGameId);
                                    jsonObject.put("xx_game_secret", xxGameSecret);
                                    jsonObject.put("channel", cID);
                                    jsonObject.put("ext_info", extInfo);
                                    // The qualified field is used because the method parameter of
                                    // the same name shadows it inside this listener.
                                    KYSDKProjectImpl.this.accountCallBackLister.onSuccess(jsonObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    KYSDKProjectImpl.this.accountCallBackLister.onFailure(102, e.getMessage());
                                }
                            }
                        }

                        @Override
                        public void fail(String msg) {
                            KYSDKProjectImpl.this.accountCallBackLister.onFailure(102, "用户登录失败: " + msg);
                        }
                    });
                }
            }
        });
    }

    /**
     * Does nothing; this channel has no float view to hide.
     */
    @Override
    public void dismissFloatView(Activity activity) {

    }

    /**
     * Does nothing; there is no float view to show.
     */
    @Override
    public void showFloatView(Activity activity) {

    }

    /**
     * 聚合SDK的login方法
     *
     * @param activity
     * @param mapObj   渠道SDK登录需要的部分数据
     */
    @Override
    public void login(final Activity activity, HashMap<String, Object> mapObj) {
        // mapObj is not read. The channel login needs only the activity.
        Lgame.login(activity, new LoginListener() {
            @Override
            public void loginSuccess(Object obj) {
                // A null obj reports nothing, so the caller gets neither onSuccess nor onFailure.
                if (null != obj) {
                    try {
                        LoginMessageInfo info = (LoginMessageInfo) obj;
                        String userName = info.getUserName();
                        // Overwrites the shared userCode, so later pay and reportData calls use
                        // the new account.
                        userCode = info.getUserCode();
                        String token = info.getLoginToken();
                        LogUtils.i(TAG, "SDK登录结果" + userName + "|userCode:" + userCode);
                        //获取xxgame_id，xxgame_secret，channel，appId的接口
                        String xxGameId = Utils.getMetaData(activity, "XX_GAME_ID");
                        String xxGameSecret = Utils.getMetaData(activity, "XX_GAME_SECRET");
                        String cID = Utils.getMetaData(activity, "J_CHANNEL_ID");
                        String appId = Utils.getMetaData(activity, "ky_app_id");
                        JSONObject extInfo = new JSONObject();
                        extInfo.put("GameId", appId);
                        extInfo.put("UserCode", userCode);

                        // Resulting shape is {authorize_code: token, xx_game_id, xx_game_secret,
                        // channel: J_CHANNEL_ID, ext_info: {GameId: ky_app_id, UserCode}}. All
                        // values are read from metadata except the token and user code.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("authorize_code", token);
                        jsonObject.put("xx_game_id", xxGameId);
                        jsonObject.put("xx_game_secret", xxGameSecret);
                        jsonObject.put("channel", cID);
                        jsonObject.put("ext_info", extInfo);
                        accountCallBackLister.onSuccess(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A failure to build the JSON is reported with the same code 102 as a
                        // channel login failure, carrying the exception message.
                        accountCallBackLister.onFailure(102, e.getMessage());
                    }

                }
            }

            @Override
            public void fail(String msg) {
                // The channel's message is appended after the fixed prefix. For example, msg
                // "timeout" is reported as "用户登录失败: timeout".
                accountCallBackLister.onFailure(102, "用户登录失败: " + msg);
            }
        });
    }

    /**
     * 聚合SDK的switchAccount方法  游戏切换账号
     */
    @Override
    public void switchAccount(final Activity activity) {
        // Only asks the channel to log out. Any re-login afterwards is driven by the
        // UserApiListenerInfo registered in setAccountCallBackLister or logout.
        Lgame.logout(activity);
    }

    @Override
    public void switchRoles(Activity activity) {
        // Delegates role switching entirely to Lgame.roleOut. The activity is not used.
        Lgame.roleOut();
    }

    /**
     * 聚合SDK的logout方法  游戏注销
     *
     * @param activity 当前activity
     */
    @Override
    public void logout(final Activity activity) {
        // Does not call Lgame.logout itself. It only registers a listener whose logout handling
        // re-logs in like setAccountCallBackLister's, but its failure path differs.
        Lgame.setUserListener(new UserApiListenerInfo() {
            @Override
            public void onLogout(Object obj) {
                super.onLogout(obj);
                //如果Object过来的参数是logout那么就调用自己的登录方法刷新游戏的登录状态
                if ("logout".equals(obj)) {
                    Lgame.login(activity, new LoginListener() {
                        @Override
                        public void loginSuccess(Object obj) {
                            if (null != obj) {
                                try {
                                    LoginMessageInfo info = (LoginMessageInfo) obj;
                                    String userName = info.getUserName();
                                    // Like the other login paths, this overwrites userCode, which
                                    // pay and reportData read afterwards.
                                    userCode = info.getUserCode();
                                    String token = info.getLoginToken();
                                    LogUtils.i(TAG, "SDK登录结果" + userName + "|userCode:" + userCode);
                                    //获取xxgame_id，xxgame_secret，channel，appId的接口
                                    String xxGameId = Utils.getMetaData(activity, "XX_GAME_ID");
                                    String xxGameSecret = Utils.getMetaData(activity, "XX_GAME_SECRET");
                                    String cID = Utils.getMetaData(activity, "J_CHANNEL_ID");
                                    String appId = Utils.getMetaData(activity, "ky_app_id");
                                    JSONObject extInfo = new JSONObject();
                                    extInfo.put("GameId", appId);
                                    extInfo.put("UserCode", userCode);

                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("authorize_code", token);
                                    jsonObject.put("xx_game_id", xxGameId);
                                    jsonObject.put("xx_game_secret", xxGameSecret);
                                    jsonObject.put("channel", cID);
                                    jsonObject.put("ext_info", extInfo);
                                    KYSDKProjectImpl.this.accountCallBackLister.onSuccess(jsonObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    KYSDKProjectImpl.this.accountCallBackLister.onFailure(102, e.getMessage());
                                }
                            }
                        }

                        @Override
                        public void fail(String msg) {
                            // Unlike the other login paths, a failed re-login here only shows a
                            // toast; accountCallBackLister is not told.
                            Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }


    /**
     * 参数简介
     *
     * @param activity    Activity上下文
     * @param payInfoMap  支付信息map
     * @param payCallBack 支付结果回调
     */
    @Override
    public void pay(Activity activity, HashMap<String, Object> payInfoMap, LWCallBackListener payCallBack) {
        // A null activity or map returns silently, and payCallBack is not replaced in that case.
        if (activity == null || payInfoMap == null)
            return;
        LogUtils.d(TAG, "pay>>>>payMap" + payInfoMap.toString());
        // Stored before Lgame.payment so the init-time hook can find it when the channel reports
        // success.
        this.payCallBack = payCallBack;
        String xxGameId = Utils.getMetaData(activity, "XX_GAME_ID");
        //支付信息信息实体类

        PaymentInfo payInfo = new PaymentInfo();
        // String.valueOf turns a missing key into the text "null". For example, a map without
        // cp_trade_no sends the bill number "null".
        payInfo.setBillNo(String.valueOf(payInfoMap.get("cp_trade_no")));//订单号
        payInfo.setProductId(String.valueOf(payInfoMap.get("product_id"))); //商品id
        // The extra info always carries the XX_GAME_ID metadata, whatever the map contains.
        payInfo.setExtraInfo(xxGameId);//扩展信息
        payInfo.setServerName(String.valueOf(payInfoMap.get("server_name")));//用户所在服名称
        payInfo.setServerId(String.valueOf(payInfoMap.get("server_id")));   //用户所在服标识 ID
        payInfo.setRoleName(String.valueOf(payInfoMap.get("app_role_name")));    //角色名称
        payInfo.setRoleId(String.valueOf(payInfoMap.get("app_role_id")));  //角色id
        LogUtils.d(TAG, "pay>>>>app_role_id = " + payInfoMap.get("app_role_id"));
        // A missing app_role_level becomes "0" instead of "null". A present value such as 12 is
        // sent as "12".
        payInfo.setLevel(String.valueOf(payInfoMap.get("app_role_level") == null ? "0" : payInfoMap.get("app_role_level")));  //角色等级
        // Balance, currency and VIP are always sent as "0"; the map is not consulted for them.
        payInfo.setBalance("0");//角色游戏币余额
        payInfo.setCurrency("0");//角色货币币种
        payInfo.setVip("0");    //角色vip 标识
        // A missing PartyName falls back to the placeholder 无.
        payInfo.setPartyName(String.valueOf(payInfoMap.get("PartyName") == null ? "无" : payInfoMap.get("PartyName"))); //工会 / 帮派
        // userCode is null if no login has succeeded yet.
        payInfo.setUserCode(userCode); //SDK userCode
        Lgame.payment(activity, payInfo);
        LogUtils.d(TAG, "pay>>>>payInfo" + payInfo.toString());
    }

    @Override
    public void exit(final Activity activity) {
        Lgame.exit(activity, new ExitListener() {
            @Override
            public void ExitSuccess(String msg) {
                // Only the message "exit" ends the game. Any other message, or fail, leaves the
                // app running.
                if ("exit".equals(msg)) {
                    //执行游戏自己的结束游戏逻辑
                    activity.finish();
                    // After finishing the activity, the process is killed and the JVM exit is
                    // requested, so no code after this point in the game runs.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            }

            @Override
            public void fail(String msg) {
            }
        });
    }

    /**
     * 参数简介
     *
     * @param activity   Activity上下文
     * @param dataObjMap 上报数据，按 report_type 选择上报场景
     */
    @Override
    public void reportData(Activity activity, HashMap<String, String> dataObjMap) {
        // A null activity or map returns before anything is logged or reported.
        if (activity == null || dataObjMap == null)
            return;
        LogUtils.d(TAG, "reportData>>>>dataMap" + dataObjMap.toString());
        //SDK数据收集实体类
        ExtraDataInfo extraDataInfo = new ExtraDataInfo();
        // The process id, currency and power are fixed at "0". The other role fields come straight
        // from the map, and a missing key stays null, since Map.get is not wrapped in
        // String.valueOf here.
        extraDataInfo.setProcessId("0");
        extraDataInfo.setRoleId(dataObjMap.get("role_id"));//角色ID
        extraDataInfo.setRoleTime(dataObjMap.get("role_create_time"));//角色创建时间
        extraDataInfo.setRoleName(dataObjMap.get("role_name"));//角色名
        extraDataInfo.setLevel(dataObjMap.get("level"));//角色等级
        extraDataInfo.setServerId(dataObjMap.get("server_id"));//服务器ID
        extraDataInfo.setServerName(dataObjMap.get("server_name"));//服务器名字
        extraDataInfo.setBalance(dataObjMap.get("balance"));//游戏内货币数量
        extraDataInfo.setVip(dataObjMap.get("vip_level"));//VIP等级
        extraDataInfo.setCurrency("0");//游戏币名称
        extraDataInfo.setPower("0");//战斗力
        extraDataInfo.setUserCode(userCode); //SDK userCode
        // The map must contain report_type, because equals is called on its value. Types 1–5 each
        // pick a scene. For example, "3" sends scene "createRole", and both "2" and "4" send
        // "enterServer". Any other value sends nothing and only reaches the log below.
        if (dataObjMap.get("report_type").equals("1")) {
            extraDataInfo.setScene_Id("selectServer");
            Lgame.setExtraData(activity, extraDataInfo); //选择服务器上报
        }
        else if (dataObjMap.get("report_type").equals("2")) {
            extraDataInfo.setScene_Id("enterServer");
            Lgame.setExtraData(activity, extraDataInfo); //登录游戏上报
        }
        else if (dataObjMap.get("report_type").equals("3")) {
            extraDataInfo.setScene_Id("createRole");
            Lgame.setExtraData(activity, extraDataInfo); //创建角色上报
        }
        else if (dataObjMap.get("report_type").equals("4")) {
            extraDataInfo.setScene_Id("enterServer");
            Lgame.setExtraData(activity, extraDataInfo); //登录游戏上报
        }
        //角色等级升级
        else if (dataObjMap.get("report_type").equals("5")) {
            extraDataInfo.setScene_Id("levelUp");
            Lgame.setExtraData(activity, extraDataInfo);  //角色升级上报
        }
        // Logged even when no scene matched, so the log alone does not show whether a report was
        // sent.
        LogUtils.d(TAG, "reportData>>>>extraDataInfo" + extraDataInfo.toString());
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        Log.d(TAG, "   Lgame.onCreate(activity)");
        // Each lifecycle callback below logs a line and then forwards to the Lgame method of the
        // same name.
        Lgame.onCreate(activity);
    }

    /**
     * Nothing is needed at application creation for this channel.
     */
    @Override
    public void initApplication(Application application) {

    }

    /**
     * No state is saved.
     */
    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    /**
     * Configuration changes are not forwarded to Lgame.
     */
    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void onStart(Activity activity) {
        Log.d(TAG, "   Lgame.onStart(activity)");
        Lgame.onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        Log.d(TAG, " Lgame.onResume(activity)");
        Lgame.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        Log.d(TAG, "  Lgame.onPause(activity)");
        Lgame.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        Log.d(TAG, " Lgame.onStop(activity)");
        Lgame.onStop(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        Log.d(TAG, " Lgame.onRestart(activity)");
        Lgame.onRestart(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.d(TAG, " Lgame.onDestroy(activity)");
        Lgame.onDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        Log.d(TAG, "Lgame.onNewIntent(intent)");
        // Only the intent is forwarded; the channel call takes no activity.
        Lgame.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, " Lgame.onActivityResult(activity, requestCode, resultCode, intent)");
        Lgame.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, " Lgame.onRequestPermissionsResult(activity, i, strings, ints)");
        Lgame.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        Log.d(TAG, " Lgame.onWindowFocusChanged(hasFocus)");
        // Only the focus flag is forwarded, without the activity.
        Lgame.onWindowFocusChanged(hasFocus);
    }

    /**
     * Ignored. This class takes the user code from channel login results instead.
     */
    @Override
    public void initUserInfo(String userID, String account, String token) {

    }

    @Override
    public void onBackPressed(Activity activity) {
        // The back key goes through the channel exit flow, so the game closes only when that flow
        // answers "exit".
        exit(activity);
    }


    /**
     * All four identity getters return null, so callers must handle a null channel or project name
     * and id.
     */
    @Override
    public String getChannelName() {
        return null;
    }

    @Override
    public String getChannelID() {
        return null;
    }

    @Override
    public String getProjectName() {
        return null;
    }

    @Override
    public String getProjectID() {
        return null;
    }

}
