/*
 * Acts as a singleton front for a game SDK, passing splash, init, login, account, pay,
 * role-report, float-view, extension and activity-lifecycle calls to the `Project` looked up in
 * `ProjectManager`. Most entry points add null guards that log and return instead of forwarding.
 * The `userID` field is shared state: `initUserInfo` sets it, `logout` clears it, and
 * `switchAccount`, `pay` and the three role reports do nothing useful while it is null. So
 * `initUserInfo` must run before any of those. Pay and the reports first post forms to the backend
 * through `OkHttpUtils`, using game and channel IDs read from the app's metadata.
 */
package com.prinodor.lssuedsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.widget.Toast;

import com.prinodor.baselibrary.bean.LWConstants;
import com.prinodor.baselibrary.interfaces.LWCallBackListener;
import com.prinodor.baselibrary.interfaces.LWLifeCycleInterface;
import com.prinodor.baselibrary.project.Project;
import com.prinodor.baselibrary.project.ProjectManager;
import com.prinodor.baselibrary.utils.LogUtils;
import com.prinodor.baselibrary.utils.Security;
import com.prinodor.baselibrary.utils.Utils;
import com.prinodor.lssuedsdk.bean.info.AndroidOSInfo;
import com.prinodor.lssuedsdk.bean.params.GameRoleParams;
import com.prinodor.lssuedsdk.bean.params.PayParams;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录，支付
 */
@Keep
public class LWSDK implements LWLifeCycleInterface {
    /**
     * Built from the runtime class name and used as the log tag for every message this class
     * writes.
     */
    private final String TAG = this.getClass().getSimpleName();
    /**
     * `volatile` is what makes the double-checked locking in `getInstance` correct: another thread
     * cannot see a non-null reference to an object that is not fully built.
     */
    private static volatile LWSDK INSTANCE;
    /**
     * Holds the `userUUID` passed to `initUserInfo` and is reset to null by `logout`. Null means
     * no user, and pay, account switching and role reports are then refused.
     */
    private String userID;
    /**
     * Set once in the constructor and never reassigned. Every public method and lifecycle hook
     * delegates to it.
     */
    private Project project;

    /**
     * The first check skips the lock once the instance exists. The second check, made under the
     * class lock, stops two threads that both saw null from each creating an instance.
     */
    public static LWSDK getInstance() {
        if (INSTANCE == null) {
            synchronized (LWSDK.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LWSDK();
                }
            }
        }
        return INSTANCE;
    }

    private LWSDK(){
        // The project key is fixed, so the single instance always delegates to whatever
        // `ProjectManager` returns for it.
        project = ProjectManager.getInstance().getProject("keyi");
    }


    /**
     * 打开启动页
     * @param activity
     * @param isUseVideo
     */
    public void startSplashFragment(Activity activity,boolean isUseVideo){
        // A null activity is only logged; the splash is not shown and the caller gets no other
        // signal.
        if (activity == null) {
            LogUtils.d(TAG, "activity is null");
            return;
        }
        project.startSplashFragment(activity, isUseVideo);
    }

    /**
     * Application初始化
     *
     * @param application
     */
    public void initApplication(Application application) {
        if (application == null) {
            LogUtils.d(TAG, "application is null");
            return;
        }
        project.initApplication(application);
    }

    /**
     * sdk初始化
     *
     * @param initCallBackListener
     */
    public void init(Activity activity, final LWCallBackListener initCallBackListener) {
        // If either argument is null the call is dropped after logging, so the listener is never
        // invoked and a caller waiting on it gets no callback.
        if (activity == null || initCallBackListener == null) {
            LogUtils.d(TAG, "activity or initCallBackListener is null");
            return;
        }
        project.init(activity, initCallBackListener);
    }

    /**
     * 账号回调
     *
     * @param callBackLister
     */
    public void setAccountCallBackLister(final Activity activity, final LWCallBackListener callBackLister) {
        if (activity == null || callBackLister == null) {
            LogUtils.d(TAG, "activity or callBackLister is null");
            return;
        }
        // Wraps the caller's listener and forwards success objects and failure codes and messages
        // unchanged.
        project.setAccountCallBackLister(activity, new LWCallBackListener() {
            @Override
            public void onSuccess(Object obj) {
                callBackLister.onSuccess(obj);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBackLister.onFailure(code, msg);
            }
        });
    }

    /**
     * 账号回调
     *
     * @param callBackLister
     */
    public void setAccountCallBackLister(final LWCallBackListener callBackLister) {
        if (callBackLister == null) {
            LogUtils.d(TAG, "activity or callBackLister is null");
            return;
        }
        // This overload passes a null activity to the project, so the project's handling must not
        // require one.
        project.setAccountCallBackLister(null, new LWCallBackListener() {
            @Override
            public void onSuccess(Object obj) {
                callBackLister.onSuccess(obj);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBackLister.onFailure(code, msg);
            }
        });
    }

    /**
     * 切换角色
     * @param activity
     */
    public void switchRoles(final Activity activity) {
        // Unlike most other entry points there is no null guard; the activity goes to the project
        // as given.
        project.switchRoles(activity);
    }

    /**
     * 登录
     *
     * @param activity
     * @param options
     */
    public void login(final Activity activity, HashMap<String, Object> options) {
        if (activity == null) {
            LogUtils.d(TAG, " activity is null");
            return;
        }
        // `options` is forwarded unchanged and may be null.
        project.login(activity, options);
    }

    /**
     * 切换账号
     *
     * @param activity
     */
    public void switchAccount(final Activity activity) {
        if (activity == null) {
            LogUtils.d(TAG, " activity is null");
            return;
        }
        // `userID` is only set by `initUserInfo`, so switching before that shows a toast and
        // returns. Otherwise the float view is dismissed before the project performs the switch.
        if (userID == null) {
            Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        project.dismissFloatView(activity);
        project.switchAccount(activity);
    }

    /**
     * 注销
     *
     * @param activity
     */
    public void logout(final Activity activity) {
        if (activity == null) {
            LogUtils.d(TAG, " activity is null");
            return;
        }
        // Cleared before delegating, so from now on `pay`, `switchAccount` and role reports are
        // refused until `initUserInfo` runs again.
        userID = null;
        project.logout(activity);
    }

    /**
     * 初始化用户信息
     *
     */
    public void initUserInfo(final Activity activity, String userName, String userUUID, String userToken) {
        // Shows the float view, signs and posts a user report, then records the user and forwards
        // to the project. The post is asynchronous, and the last two steps do not wait for its
        // result.
        showFloatView(activity);
        String imei = AndroidOSInfo.getIMEI(activity);
        // Game ID, secret and channel ID come from the app's metadata through `Utils.getMetaData`.
        // The secret is only hashed, never sent.
        String gameID = Utils.getMetaData(activity, "XX_GAME_ID");
        String gameSecret = Utils.getMetaData(activity, "XX_GAME_SECRET");
        String channelID = Utils.getMetaData(activity, "J_CHANNEL_ID");
        /* 校验算法（拼接字符串)：channel=xxx&device_id=xxx&user_id=xxx&xx_game_id=xxx&xx_game_secret=xxx
        * */
        StringBuilder sb = new StringBuilder();
        // Keys are appended in alphabetical order, and `device_id` and `user_id` are left out when
        // null. Example: channel `c1`, null IMEI, user `u9`, game `g2`, secret `s` gives
        // `channel=c1&user_id=u9&xx_game_id=g2&xx_game_secret=s`. A null channel or game ID is
        // appended as the text `null` by `StringBuilder`.
        sb.append("channel=").append(channelID).append("&");
        if (imei != null) {
            sb.append("device_id=").append(imei).append("&");
        }
        if (userUUID != null) {
            sb.append("user_id=").append(userUUID).append("&");
        }
        sb.append("xx_game_id=").append(gameID).append("&");
        // The secret comes last and has no trailing `&`, so the signed string never ends with a
        // separator.
        sb.append("xx_game_secret=").append(gameSecret);
        // The digest of the whole string from `Security.generateMD5String` becomes the `sign` form
        // field.
        String sign = Security.generateMD5String(sb.toString());

        //上报登录数据
        PostFormBuilder report = OkHttpUtils.post()
                .url(LWConstants.URL.REPORT_USER_INFO);
        // Like the sign, the form has no device_id when the device id is unavailable.
        if (imei != null) {
            report.addParams("device_id", imei);
        }
        // The form carries `user_id`, `channel`, `xx_game_id` and `sign`. It uses the key
        // `channel`, while the pay and role forms use `channel_id`.
        report.addParams("user_id", userUUID)
                .addParams("channel", channelID)
                .addParams("xx_game_id", gameID)
                .addParams("sign", sign)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Report failures are only logged; they do not affect login state.
                        LogUtils.d(TAG, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // The response is parsed only to log it, and a parse failure is
                            // printed and ignored.
                            JSONObject json = new JSONObject(response);
                            LogUtils.d(TAG, "REPORT_USER_INFO 接口返回结果：" + json.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        // Runs right after the request is queued, whatever the report's outcome, so a failed
        // report still leaves the user logged in here.
        userID = userUUID;
        project.initUserInfo(userName, userUUID, userToken);
    }

    /**
     * Time in milliseconds of the last `pay` call that passed the debounce check. It is per
     * instance, which in practice means per process.
     */
    private long mLastClickTime = 0;
    private static final long TIME_INTERVAL = 1000L;

    /**
     * 支付
     */
    public void pay(final Activity activity, final PayParams params, final LWCallBackListener payCallBackListener) {
        long currentClickTime = System.currentTimeMillis();
        // Drops calls 1000 ms or less after the last accepted one, with no callback. Example:
        // accepted at 10,000, then 10,800 is dropped (800 ≤ 1000) and 11,001 is accepted.
        if (currentClickTime - mLastClickTime <= TIME_INTERVAL) {
            return;
        }
        // Updated before the `userID` check, so an attempt refused for lack of a user still opens
        // a new one-second window.
        mLastClickTime = currentClickTime;

        // Runs before any check, so `params` must not be null.
        LogUtils.d(TAG, params.toString());

        // Without `initUserInfo` the order is never sent to the backend and the listener is not
        // called; only a toast is shown.
        if (userID == null) {
            Toast.makeText(activity, "未初始化用户信息", Toast.LENGTH_SHORT).show();
            return;
        }

        String gameID = Utils.getMetaData(activity, "XX_GAME_ID");
        // An order is first placed with the backend using these IDs and the pay params. The
        // channel payment only starts from the response handler, once the backend has supplied a
        // notify URL.
        String channelID = Utils.getMetaData(activity, "J_CHANNEL_ID");


        //向后台下单，获取支付通知地址
        OkHttpUtils.post()
                .url(LWConstants.URL.PAY_URL)
                .addParams("user_id", userID)
                .addParams("channel_id", channelID)
                .addParams("xx_game_id", gameID)
                .addParams("notify_url", params.getNotifyUrl())
                .addParams("product_id", params.getProductID())
                .addParams("total_fee", String.valueOf(params.getMoney()))
                .addParams("app_role_id", params.getRoleID())
                .addParams("app_order_id", params.getGorder())
                .addParams("server_id", params.getServerID())
                .addParams("app_role_name", params.getRoleName())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (payCallBackListener != null) {
                            // Network errors reach the listener as code 113 with the exception
                            // message. The listener is optional everywhere in this flow.
                            payCallBackListener.onFailure(113, e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // `optInt` with default 1 treats a response with no `ret` as success.
                            // `content.notify_url` must then exist, or `getJSONObject`/`getString`
                            // throw and the catch below reports 113.
                            if (json.optInt("ret", 1) == 1) {
                                JSONObject jsonObject = json.getJSONObject("content");
                                String url = jsonObject.getString("notify_url");
                                // Overwrites the caller's notify URL with the backend's. `options`
                                // reads it back afterwards, so the channel receives the backend
                                // URL and not the original one.
                                params.setNotifyUrl(url);
                                //转换改变成对应渠道的支付参数
                                HashMap<String, Object> options = new HashMap<>();
                                // Converts the pay params into the channel's option keys, for
                                // example the game order number becomes `cp_trade_no`. Money is
                                // stored with its own type here, unlike the string sent in the
                                // order form.
                                options.put("cp_trade_no", params.getGorder());
                                options.put("server_id", params.getServerID());
                                options.put("server_name", params.getServerName());
                                options.put("app_role_id", params.getRoleID());
                                options.put("app_role_level", params.getRoleLevel());
                                options.put("app_role_name", params.getRoleName());
                                options.put("total_fee", params.getMoney());
                                options.put("exchange_rate", params.getRate());
                                options.put("body", params.getProductDesc());
                                options.put("product_id", params.getProductID());
                                options.put("product", params.getProductName());
                                options.put("notify_url", params.getNotifyUrl());
                                // The possibly null listener goes to the project unchanged.
                                project.pay(activity, options, payCallBackListener);
                            } else if (payCallBackListener != null) {
                                // `optString` gives an empty message when the response has no
                                // `msg`.
                                payCallBackListener.onFailure(113, json.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (payCallBackListener != null) {
                                // Malformed JSON or a missing `content`/`notify_url` ends the flow
                                // with failure code 113.
                                payCallBackListener.onFailure(113, e.getMessage());
                            }
                        }
                    }
                });

    }

    /**
     * 退出
     *
     * @param activity
     */
    public void exit(final Activity activity) {
        // The float view is dismissed before the project handles the exit.
        dismissFloatView(activity);
        project.exit(activity);
    }

    /**
     * 类型为3：创建角色
     * 类型为4：登录游戏
     * 类型为5：等级变化
     *
     * @param roleInfo
     * @param activity
     */
    public void submitRoleInfo(final Activity activity, GameRoleParams roleInfo) {
        // Every value is converted to a string for the project's report map. The report type, for
        // example 3, becomes `"3"`.
        HashMap<String, String> options = new HashMap<>();
        options.put("report_type", String.valueOf(roleInfo.getReportType()));
        options.put("role_id", roleInfo.getRoleId());
        options.put("role_name", roleInfo.getRoleName());
        options.put("role_create_time", String.valueOf(roleInfo.getRoleCreateTime()));
        options.put("server_id", roleInfo.getServerId());
        options.put("server_name", roleInfo.getServerName());
        options.put("level", roleInfo.getRoleLevel());
        options.put("balance", String.valueOf(roleInfo.getRoleBalance()));
        options.put("guild", roleInfo.getRoleUnionName());
        options.put("vip_level", roleInfo.getRoleVipLevel());

        LogUtils.d(TAG, options.toString());

        // The backend report is queued first and the project report follows right away. Because
        // the backend call is asynchronous, nothing orders their completion.
        reportData(activity, roleInfo);

        project.reportData(activity, options);
    }

    /**
     * 给后台上报数据
     *
     * @param activity
     * @param roleInfo
     */
    private void reportData(Activity activity, GameRoleParams roleInfo) {
        LogUtils.d(TAG, "reportData>>>>roleInfo>>>>" + roleInfo.toString());
        // Only types 3, 4 and 5 reach the backend. Any other type skips it, yet `submitRoleInfo`
        // still passes it to the project.
        if (roleInfo.getReportType() == 3) {
            roleCreate(activity, roleInfo);
        } else if (roleInfo.getReportType() == 4) {
            enterGame(activity, roleInfo);
        } else if (roleInfo.getReportType() == 5) {
            roleUpgrade(activity, roleInfo);
        }
    }

    /**
     * 角色升级上传服务器
     *
     * @param activity
     * @param roleInfo
     */
    private void roleUpgrade(final Activity activity, GameRoleParams roleInfo) {
        // With no logged-in user the upgrade report is skipped silently.
        if (userID == null) {
            return;
        }
        // All three role reports post the same fields, with the balance sent as `money`; only the
        // URL and the log text differ.
        String gameID = Utils.getMetaData(activity, "XX_GAME_ID");
        String channelID = Utils.getMetaData(activity, "J_CHANNEL_ID");
        OkHttpUtils.post()
                .url(LWConstants.URL.ROLE_UPDATE)
                .addParams("xx_game_id", gameID)
                .addParams("user_id", userID)
                .addParams("channel_id", channelID)
                .addParams("role_id", roleInfo.getRoleId())
                .addParams("role_name", roleInfo.getRoleName())
                .addParams("server_id", roleInfo.getServerId())
                .addParams("server_name", roleInfo.getServerName())
                .addParams("level", roleInfo.getRoleLevel())
                .addParams("guild", roleInfo.getRoleUnionName())
                .addParams("money", String.valueOf(roleInfo.getRoleBalance()))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // `optInt` defaults to 0 here, so a response without `ret` counts as
                            // failure and its `msg` is logged. In `pay` a missing `ret` counts as
                            // success.
                            if (json.optInt("ret") == 1) {
                                LogUtils.d(TAG, "角色信息更新上报成功");
                            } else {
                                LogUtils.d(TAG, json.opt("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 创建角色上传
     *
     * @param activity
     * @param roleInfo
     */
    private void roleCreate(Activity activity, GameRoleParams roleInfo) {
        // Same user guard as `roleUpgrade`: the creation report is skipped when no user is set.
        if (userID == null) {
            return;
        }
        String gameID = Utils.getMetaData(activity, "XX_GAME_ID");
        String channelID = Utils.getMetaData(activity, "J_CHANNEL_ID");
        OkHttpUtils.post()
                .url(LWConstants.URL.ROLE_CREATE)
                .addParams("xx_game_id", gameID)
                .addParams("user_id", userID)
                .addParams("channel_id", channelID)
                .addParams("role_id", roleInfo.getRoleId())
                .addParams("role_name", roleInfo.getRoleName())
                .addParams("server_id", roleInfo.getServerId())
                .addParams("server_name", roleInfo.getServerName())
                .addParams("level", roleInfo.getRoleLevel())
                .addParams("guild", roleInfo.getRoleUnionName())
                .addParams("money", String.valueOf(roleInfo.getRoleBalance()))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // Success needs an explicit `ret` of 1; anything else logs the
                            // server's `msg`.
                            if (json.optInt("ret") == 1) {
                                LogUtils.d(TAG, "角色创建上报成功");
                            } else {
                                LogUtils.d(TAG, json.opt("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 进入游戏上报
     *
     * @param activity
     * @param roleInfo
     */
    private void enterGame(Activity activity, GameRoleParams roleInfo) {
        // Same user guard: the enter-game report is skipped when no user is set.
        if (userID == null) {
            return;
        }
        String gameID = Utils.getMetaData(activity, "XX_GAME_ID");
        String channelID = Utils.getMetaData(activity, "J_CHANNEL_ID");
        OkHttpUtils.post()
                .url(LWConstants.URL.ENTER_GAME)
                .addParams("xx_game_id", gameID)
                .addParams("user_id", userID)
                .addParams("channel_id", channelID)
                .addParams("role_id", roleInfo.getRoleId())
                .addParams("role_name", roleInfo.getRoleName())
                .addParams("server_id", roleInfo.getServerId())
                .addParams("server_name", roleInfo.getServerName())
                .addParams("level", roleInfo.getRoleLevel())
                .addParams("guild", roleInfo.getRoleUnionName())
                .addParams("money", String.valueOf(roleInfo.getRoleBalance()))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // Success needs `ret` equal to 1; a missing or different value logs
                            // the server's `msg`.
                            if (json.optInt("ret") == 1) {
                                LogUtils.d(TAG, "进入游戏上报成功");
                            } else {
                                LogUtils.d(TAG, json.opt("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 显示浮点
     *
     * @param activity
     */
    public void showFloatView(final Activity activity) {
        // No null guard; the activity is passed to the project as given.
        project.showFloatView(activity);
    }

    /**
     * 隐藏浮点
     *
     * @param activity
     */
    public void dismissFloatView(final Activity activity) {
        // Also called by `switchAccount` (through the project) and by `exit`, ahead of their own
        // project calls.
        project.dismissFloatView(activity);
    }

    /**
     * 渠道的扩展功能
     * @param activity
     * @param way
     * @param objectValue
     * @param extendCallBackLister
     */
    public void extendFunction(Activity activity, int way, Object objectValue ,LWCallBackListener extendCallBackLister){
        // `way` and `objectValue` are forwarded unchanged; their meaning is set by the project.
        project.extendFunction(activity, way, objectValue,extendCallBackLister);
    }

    /**
     ------------------------------------- 生命周期函数 --------------------------------------------
     **/
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // Each lifecycle hook logs its name and then forwards to the project with the same
        // arguments. The host activity must call these for the project to see lifecycle events.
        LogUtils.d(TAG, "onCreate");
        project.onCreate(activity, savedInstanceState);
    }

    @Override
    public void onStart(Activity activity) {
        LogUtils.d(TAG, "onStart");
        project.onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        LogUtils.d(TAG, "onResume");
        project.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        LogUtils.d(TAG, "onPause");
        project.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        LogUtils.d(TAG, "onStop");
        project.onStop(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        LogUtils.d(TAG, "onRestart");
        project.onRestart(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        LogUtils.d(TAG, "onDestroy");
        project.onDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        LogUtils.d(TAG, "onNewIntent");
        project.onNewIntent(activity, intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtils.d(TAG, "onActivityResult");
        // Request and result codes are forwarded unchanged, so the project can match its own
        // requests.
        project.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        LogUtils.d(TAG, "onRequestPermissionsResult");
        // Permission arrays are passed through as received.
        project.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        LogUtils.d(TAG, "onSaveInstanceState");
        project.onSaveInstanceState(activity, outState);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        LogUtils.d(TAG, "onConfigurationChanged");
        project.onConfigurationChanged(activity, newConfig);
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        LogUtils.d(TAG, "onWindowFocusChanged");
        project.onWindowFocusChanged(activity, hasFocus);
    }

    /**
     * 返回键事件
     * @param activity
     */
    @Override
    public void onBackPressed(Activity activity) {
        LogUtils.d(TAG,"onBackPressed");
        // Back-key handling is left entirely to the project; this method has no return value to
        // signal whether the event was consumed.
        project.onBackPressed(activity);
    }
}
