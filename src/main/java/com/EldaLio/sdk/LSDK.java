/*
 * Central singleton through which a host game drives the SDK: it stores the activity, app id and
 * key and the game's listeners, and turns internal results into listener calls. Initialization
 * starts in initInterface and reports back through send, which also handles login. Server calls
 * build a parameter map, encrypt it with TransformUtil.getParams under AppConfig.EncryptToken plus
 * AppConfig.appKey, and pass it to RetrofitUtil with a ProgressSubscriber. Sharing spans several
 * calls: share and shareTo set pending state and launch another app, and the host must forward
 * onActivityResult for the share's callback to fire.
 */
package com.EldaLio.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.EldaLio.common.ExitListener;
import com.EldaLio.common.ExtraDataInfo;
import com.EldaLio.common.IPaymentCallback;
import com.EldaLio.common.IShareCallback;
import com.EldaLio.common.InitListener;
import com.EldaLio.common.LApplication;
import com.EldaLio.common.LoginListener;
import com.EldaLio.common.LoginMessageInfo;
import com.EldaLio.common.PaymentInfo;
import com.EldaLio.config.AppConfig;
import com.EldaLio.image.share.ImageDownloader;
import com.EldaLio.module.init.ExtraData;
import com.EldaLio.module.init.InitData;
import com.EldaLio.module.pay.PayData;
import com.EldaLio.module.point.FloatManger;
import com.EldaLio.remote.bean.LoginDao;
import com.EldaLio.remote.http.RequestParamsFactory;
import com.EldaLio.remote.retrofit.progress.ProgressSubscriber;
import com.EldaLio.remote.retrofit.progress.SubscriberOnNextListener;
import com.EldaLio.remote.retrofit.util.RetrofitUtil;
import com.EldaLio.remote.retrofit.util.TransformUtil;
import com.EldaLio.user.OnLineUser;
import com.EldaLio.user.UserManager;
import com.EldaLio.utils.DialogUtil;
import com.EldaLio.utils.LLog;
import com.EldaLio.utils.LUtils;
import com.EldaLio.utils.PermissionsUtil;
import com.EldaLio.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * SDK core: keeps the game's listeners and reports init, login and exit results to them.
 */
public class LSDK {
    /**
     * Created lazily by getInstance; all the instance state below lives in this one object.
     */
    private static LSDK instance;
    /**
     * Static so it can be set before any instance exists; true by default, so the splash shows
     * unless setWelcome(false) runs first.
     */
    private static boolean isWelcome = true;

    /**
     * Set by initInterface; send needs it non-null to show the floating view after login.
     */
    public Activity mActivity;
    /**
     * Kept so the two-argument initInterface can reuse the values from an earlier four-argument
     * call; both are null before one.
     */
    private String appId, appKey;
    private InitListener initListener;
    private LoginListener loginListener;
    private IPaymentCallback iPaymentCallback;
    /**
     * Marks the share launch so onActivityResult can tell its result apart from the host's own
     * requests.
     */
    private static final int SHARE_REQUEST_CODE = 0x5348;
    /**
     * Pending share: set by shareTo just before launching, and cleared when the result arrives or
     * the launch fails.
     */
    private IShareCallback shareCallback;
    private String sharePlatform, shareId;

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static LSDK getInstance() {
        if (instance == null) {
            synchronized (LSDK.class) {
                if (instance == null) {
                    instance = new LSDK();
                }
            }
        }
        return instance;
    }

    /**
     * A plain splash with the SDK name that closes itself, unless setWelcome(false) was called.
     */
    public static void startWelcome(Activity activity) {
        if (!isWelcome) {
            return;
        }
        TextView name = new TextView(activity);
        name.setText("Lgame");
        name.setTextSize(28);
        name.setGravity(Gravity.CENTER);
        name.setPadding(80, 60, 80, 60);
        final Dialog welcome = new Dialog(activity);
        welcome.setContentView(name);
        welcome.show();
        // Posted on the main looper so the dismissal runs on the UI thread 1500 ms later;
        // isShowing skips it if the dialog was already closed, for example by the back key.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (welcome.isShowing()) {
                    welcome.dismiss();
                }
            }
        }, 1500);
    }

    public static void setWelcome(boolean welcome) {
        isWelcome = welcome;
    }

    /**
     * Keeps the role for roleOut, then reports it to the server.
     */
    public static void setExtData(Context context, ExtraDataInfo extraDataInfo) {
        // The role is stored before the report so roleOut can send it later without being passed
        // it again.
        OnLineUser onLineUser = OnLineUser.getInstance();
        onLineUser.setRoleId(extraDataInfo.getRoleId());
        onLineUser.setRoleName(extraDataInfo.getRoleName());
        onLineUser.setServerId(extraDataInfo.getServerId());
        onLineUser.setServerName(extraDataInfo.getServerName());
        new ExtraData().setExtraData(context, extraDataInfo);
    }

    /**
     * Reports the last role's online data.
     */
    public static void roleOut() {
        // UserManager returns "" for a uid that was never saved, so before login this reads an
        // empty uid.
        String uid = UserManager.getInstance().getUser().getUid();
        HashMap<String, Object> map = RequestParamsFactory.getRoleOnLineParamsData(OnLineUser.getInstance(), uid);
        // Same key as every other request in this class: AppConfig.EncryptToken joined to
        // AppConfig.appKey.
        String params = TransformUtil.getParams(map, AppConfig.EncryptToken + AppConfig.appKey);
        // The result only goes to the log; the caller gets no callback.
        RetrofitUtil.getInstance().roleOnline(params, uid, new ProgressSubscriber<String>(false,
                LApplication.getAppContext(), new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String dao) {
                LLog.e("角色在线上报  === " + dao);
            }

            @Override
            public void onError(String e) {
                LLog.e("角色在线上报失败  === " + e);
            }
        }));
    }

    /**
     * Everything is stored before InitData starts, so later calls to send find initListener and
     * mActivity in place.
     */
    public void initInterface(Activity activity, String appId, String appKey, InitListener initListener) {
        this.mActivity = activity;
        this.appId = appId;
        this.appKey = appKey;
        this.initListener = initListener;
        new InitData(activity, appId, appKey).init();
    }

    public void initInterface(Activity activity, InitListener initListener) {
        // Reuses the appId and appKey stored by a previous four-argument call; before any such
        // call both are null.
        initInterface(activity, appId, appKey, initListener);
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    /**
     * 0 init succeeded, 1 init failed (data = message), 1001 logged in (data = LoginDao).
     */
    public void send(int code, Object data) {
        // Codes other than 0, 1 and 1001 are ignored; a missing listener turns a case into a no-op
        // apart from the shared state it updates.
        switch (code) {
            case 0:
                // Set before notifying, so the listener already sees the SDK as initialized.
                AppConfig.isInit = true;
                if (initListener != null) {
                    initListener.initSuccess(String.valueOf(data));
                }
                break;
            case 1:
                if (initListener != null) {
                    initListener.fail(String.valueOf(data));
                }
                break;
            case 1001:
                // data must be a LoginDao for this code, or the cast throws ClassCastException.
                LoginDao loginDao = (LoginDao) data;
                // The userCode is saved as the uid, so later getUser().getUid() calls return it.
                UserManager.getInstance().saveUser(loginDao.getUserName(), loginDao.getPassword(), loginDao.getUserCode());
                AppConfig.account = loginDao.getUserName();
                if (mActivity != null) {
                    FloatManger.getInstance().showFloatingView(mActivity);
                }
                if (loginListener != null) {
                    // The game receives name, userCode and token; the password stays with
                    // UserManager.
                    loginListener.loginSuccess(new LoginMessageInfo(loginDao.getUserName(),
                            loginDao.getUserCode(), loginDao.getToken()));
                }
                break;
            default:
                break;
        }
    }

    public void payment(Activity activity, PaymentInfo paymentInfo) {
        new PayData(activity).pay(activity, paymentInfo);
    }

    public void exit(Activity activity, final ExitListener exitListener) {
        // exitListener must not be null, since either button calls it.
        DialogUtil.showTipDialog(activity, "确定要退出游戏吗？", new DialogUtil.OnCustomTipListener() {
            @Override
            public void ensure() {
                exitListener.ExitSuccess("exit");
            }

            @Override
            public void cancel() {
                exitListener.fail("cancel");
            }
        }, "退出", "取消", false);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results for other request codes, or ones arriving with no pending share, are left to the
        // host.
        if (requestCode != SHARE_REQUEST_CODE || shareCallback == null) {
            return;
        }
        // Apps seldom set a result for ACTION_SEND, so coming back from one ends the share: it is
        // logged, and the log's answer is the callback's.
        final IShareCallback callback = shareCallback;
        final String platform = sharePlatform;
        // Copied into finals and cleared before the asynchronous log call, so a second result for
        // the same request finds no pending share and returns early.
        shareCallback = null;
        String uid = UserManager.getInstance().getUser().getUid();
        // shareId is read from the field as shareTo last set it.
        HashMap<String, Object> map = RequestParamsFactory.getShareLog(activity, platform, shareId, uid);
        String params = TransformUtil.getParams(map, AppConfig.EncryptToken + AppConfig.appKey);
        RetrofitUtil.getInstance().shareLog(params, uid, new ProgressSubscriber<String>(false, activity,
                new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String dao) {
                callback.onSuccess(platform);
            }

            @Override
            public void onError(String e) {
                callback.onFail(e);
            }
        }));
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        PermissionsUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public String getAgent(Activity activity) {
        // A non-empty AppConfig.agent wins; otherwise the value comes from LUtils.getMeteData
        // under the key okAgent.
        if (!TextUtils.isEmpty(AppConfig.agent)) {
            return AppConfig.agent;
        }
        return LUtils.getMeteData(activity, "okAgent");
    }

    public String getFuseAgent(Activity activity, String key) {
        return LUtils.getMeteData(activity, key);
    }

    public String getVersion() {
        return "3.4";
    }

    public boolean getLoginState() {
        // True when a non-empty uid is stored; see UserManager.isLogin.
        return UserManager.getInstance().isLogin();
    }

    public void setIPaymentCallback(IPaymentCallback callback) {
        this.iPaymentCallback = callback;
    }

    public IPaymentCallback getIPaymentCallback() {
        return iPaymentCallback;
    }

    public void share(final Activity activity, final IShareCallback callback) {
        // The share content is fetched from the server first; nothing is shown until it arrives,
        // and a request failure goes straight to callback.onFail.
        String params = TransformUtil.getParams(RequestParamsFactory.getGetShare(), AppConfig.EncryptToken + AppConfig.appKey);
        RetrofitUtil.getInstance().getShare(params, new ProgressSubscriber<String>(true, activity,
                new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String dao) {
                final JSONObject info;
                try {
                    // The response must be a JSON object; a parse error fails the share before any
                    // dialog opens.
                    info = new JSONObject(dao);
                } catch (JSONException e) {
                    callback.onFail(e.getMessage());
                    return;
                }
                // Each dialog choice passes a platform label for the share log and the package the
                // send intent is limited to; two pairs of labels each share one package.
                DialogUtil.showShareDialog(activity, new DialogUtil.IShareListener() {
                    @Override
                    public void shareToQQ() {
                        shareTo(activity, "qq", "com.tencent.mobileqq", info, callback);
                    }

                    @Override
                    public void shareToQQZone() {
                        shareTo(activity, "qqZone", "com.tencent.mobileqq", info, callback);
                    }

                    @Override
                    public void shareToWxFriend() {
                        shareTo(activity, "wxFriend", "com.tencent.mm", info, callback);
                    }

                    @Override
                    public void shareToWxMoments() {
                        shareTo(activity, "wxMoments", "com.tencent.mm", info, callback);
                    }

                    @Override
                    public void shareToWeibo() {
                        shareTo(activity, "weibo", "com.sina.weibo", info, callback);
                    }
                });
            }

            @Override
            public void onError(String e) {
                callback.onFail(e);
            }
        }));
    }

    /**
     * Downloads the share image and hands it with the text to the platform's app by ACTION_SEND;
     * onActivityResult finishes the share.
     */
    private void shareTo(final Activity activity, final String platform, final String pkg, final JSONObject info,
                         final IShareCallback callback) {
        // The image URL comes from the info's image field; optString gives "" when it is missing.
        new ImageDownloader(activity).download(info.optString("image"), new ImageDownloader.ImageCallback() {
            @Override
            public void onImageLoaded(Bitmap bitmap) {
                String title = info.optString("title");
                // The bitmap is saved to the device's image store because ACTION_SEND carries a
                // content URI rather than a Bitmap; insertImage returns null when saving fails.
                String image = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, title, null);
                if (image == null) {
                    callback.onFail("保存分享图片失败");
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.setPackage(pkg);
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(image));
                // Text is title, content and url on three lines; with title "A", no content and
                // url "u" it becomes "A\n\nu".
                intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + info.optString("content") + "\n" + info.optString("url"));
                // Pending state is set before the launch, since onActivityResult checks
                // shareCallback to decide whether a result belongs to a share.
                shareId = info.optString("shareId");
                sharePlatform = platform;
                shareCallback = callback;
                try {
                    activity.startActivityForResult(intent, SHARE_REQUEST_CODE);
                } catch (ActivityNotFoundException e) {
                    shareCallback = null;
                    callback.onFail("未安装分享应用");
                }
            }

            @Override
            public void onImageFailed(String msg) {
                callback.onFail(msg);
            }
        });
    }

    /**
     * Fetches an image URL from the server, downloads it and shows it in a dialog; each failure
     * along the way becomes a toast instead of a callback.
     */
    public void wxPublicAccount(final Activity activity) {
        String params = TransformUtil.getParams(RequestParamsFactory.getGetPublicAccountCode(), AppConfig.EncryptToken + AppConfig.appKey);
        RetrofitUtil.getInstance().publicAccount(params, new ProgressSubscriber<String>(true, activity,
                new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String dao) {
                String image;
                try {
                    // getString throws when image is missing, unlike optString in shareTo, so a
                    // missing field also ends in a toast.
                    image = new JSONObject(dao).getString("image");
                } catch (JSONException e) {
                    ToastUtil.toastMsg(activity, e.getMessage());
                    return;
                }
                new ImageDownloader(activity).download(image, new ImageDownloader.ImageCallback() {
                    @Override
                    public void onImageLoaded(Bitmap bitmap) {
                        DialogUtil.showPublicAccountDialog(activity, bitmap);
                    }

                    @Override
                    public void onImageFailed(String msg) {
                        ToastUtil.toastMsg(activity, msg);
                    }
                });
            }

            @Override
            public void onError(String e) {
                ToastUtil.toastMsg(activity, e);
            }
        }));
    }
}
