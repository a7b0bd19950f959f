/*
 * Configures the SDK and runs its startup request. The three-argument constructor writes the app
 * id, app key, agent meta-data and game version into static AppConfig fields, and init() then
 * posts the init request. A parsed reply is cached in AppConfig, and a crash-log upload is
 * attempted when the context is an Activity. The notice and update steps both end in setInit.
 * setInit either starts FuseSDK for the fusion channel or reports success through LSDK code 0.
 * Errors and unparseable replies are reported through LSDK code 1.
 */
package com.EldaLio.module.init;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.EldaLio.config.AppConfig;
import com.EldaLio.remote.bean.InitDao;
import com.EldaLio.remote.bean.NoticeDao;
import com.EldaLio.remote.bean.UpdateDao;
import com.EldaLio.remote.http.RequestParamsFactory;
import com.EldaLio.remote.retrofit.progress.ProgressSubscriber;
import com.EldaLio.remote.retrofit.progress.SubscriberOnNextListener;
import com.EldaLio.remote.retrofit.util.RetrofitUtil;
import com.EldaLio.remote.retrofit.util.TransformUtil;
import com.EldaLio.sdk.FuseSDK;
import com.EldaLio.sdk.LSDK;
import com.EldaLio.utils.LLog;
import com.EldaLio.utils.LUtils;
import com.EldaLio.utils.PermissionsUtil;
import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class InitData {
    private CompositeSubscription subscriptions = null;
    private Context context;

    /**
     * Leaves context and subscriptions null, so init() relies on the three-argument constructor
     * having run.
     */
    public InitData() {
    }

    public InitData(Context context, String appId, String appKey) {
        this.context = context;
        subscriptions = new CompositeSubscription();
        loadData(appId, appKey);
    }

    /**
     * These are process-wide statics read later by parameter building and encoding, so they must
     * be set before any request. The agent comes from the meta-data key "okAgent".
     */
    private void loadData(String appId, String appKey) {
        AppConfig.appId = appId;
        AppConfig.appKey = appKey;
        AppConfig.agent = LUtils.getMeteData(context, "okAgent");
        AppConfig.gameVer = LUtils.getGameVer(context);
    }

    public void init() {
        init(context);
    }





    private void init(final Context context) {
        HashMap<String, Object> map = RequestParamsFactory.getInitParamsData(context);

        // The encoding key joins SECRETTOKEN and appKey, unlike the role request in ExtraData.
        String params = TransformUtil.getParams(map, AppConfig.SECRETTOKEN + AppConfig.appKey);
        Subscription subscription = RetrofitUtil.getInstance().init(params, new ProgressSubscriber<String>(false,
                context, new SubscriberOnNextListener<String>() {
            @Override
            public void onError(String e) {
                // Shows the error text to the user and also passes it to the SDK's listener with
                // code 1.
                Toast.makeText(context, e, Toast.LENGTH_SHORT).show();
                LSDK.getInstance().send(1, e);
            }

            @Override
            public void onNext(String dao) {
                LLog.e("初始化返回 =》 " + dao);
                // Gson returns null for an empty body, which falls to the else branch below and is
                // reported with code 1.
                final InitDao initDao = new Gson().fromJson(dao, InitDao.class);
                if (initDao != null) {
                    checkWriteStoragePermissionAndUploadLog(context);
                    AppConfig.cachingInitData(initDao);
                    NoticeDao noticeDao = initDao.getNotice();
                    // A notice value of 0 shows the notice. Its callback and the update callback
                    // below both call setInit, so setInit can run twice for one reply.
                    if (noticeDao.getNotice() == 0) {
                        NoticeLogic noticeLogic = new NoticeLogic(context);
                        noticeLogic.noticeShow(noticeDao.getContent(), new NoticeLogic.InitListener() {
                            @Override
                            public void onString(String msg) {
                                setInit(initDao, msg);
                            }
                        });
                    }
                    UpdateDao updateDao = initDao.getUpdate();
                    UpdateNoticeLogic updateLogic = new UpdateNoticeLogic(context);
                    updateLogic.decideUpdate(updateDao, new UpdateNoticeLogic.InitListener() {
                        @Override
                        public void onString(String msg) {
                            setInit(initDao, msg);
                        }
                    });
                } else {
                    LSDK.getInstance().send(1, dao);
                }
            }
        }));
        subscriptions.add(subscription);
    }

    /**
     * Only Activity contexts are handled, and any other context skips the upload. The upload runs
     * when no runtime request is needed, when the permission is already held, when it is granted
     * on request, or when it is granted after the reminder. Two denials end with no upload.
     */
    private void checkWriteStoragePermissionAndUploadLog(final Context tempContext) {
        if (tempContext instanceof Activity) {
            if (PermissionsUtil.isNeedToRequestPermission((Activity) tempContext)) {
                if (!PermissionsUtil.checkSelfPermission(((Activity) tempContext), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    PermissionsUtil.requestPermission((Activity) tempContext,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionsUtil.IOnPermissionCallback() {
                                @Override
                                public void onPermissionGranted() {
                                    uploadLog();
                                }

                                @Override
                                public void onPermissionDenied() {
                                    PermissionsUtil.remindPermissionUsage(((Activity) tempContext),
                                            "拒绝该权限，下次登录将无法使用自动登录功能", Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionsUtil.IOnPermissionCallback() {
                                                @Override
                                                public void onPermissionGranted() {
                                                    uploadLog();
                                                }

                                                @Override
                                                public void onPermissionDenied() {
                                                }
                                            });
                                }

                            });
                } else {
                    uploadLog();
                }
            } else {
                uploadLog();
            }
        }
    }

    /**
     * Reads the crash log at "/Lgame/crash_log_file_name.log" under the external storage root and,
     * if it has content, uploads it and deletes it on success.
     */
    private void uploadLog() {
        String file_name = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Lgame" + "/crash_log_file_name.log";
        final File logFile = new File(file_name);
        if (logFile.exists()) {
//读取日志文件
            String readOutStr = null;
            try {
                DataInputStream dis = new DataInputStream(new FileInputStream(logFile.getAbsolutePath()));
                try {
                    long len = logFile.length();
                    // The whole file is read into one array, so a length above Integer.MAX_VALUE
                    // is rejected. The catch below then leaves readOutStr null, and nothing is
                    // uploaded.
                    if (len > Integer.MAX_VALUE) {
                        throw new IOException("日志文件内容太长");
                    }
                    byte[] bytes = new byte[(int) len];

                    dis.readFully(bytes);

                    readOutStr = new String(bytes, "UTF-8");


                } finally {
                    // Closing in finally releases the stream even when readFully throws, for
                    // example on a file shorter than its reported length.
                    dis.close();
                }
            } catch (IOException e) {
                LLog.e("日志文件内容太长");

            }
//上传日志内容
            if (!TextUtils.isEmpty(readOutStr)) {

                LLog.e("奔溃日志内容 start ： \n" + readOutStr +"\n"+
                        "  奔溃日志  end.") ;





                HashMap<String, Object> map = RequestParamsFactory.getCrashLogParamsData(context, readOutStr);
                String params = TransformUtil.getParams(map, AppConfig.SECRETTOKEN + AppConfig.appKey);
                Subscription subscription = RetrofitUtil.getInstance().uploadCrashLog(params, new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LLog.e("onError  上传日志文件失败 = " + throwable.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        LLog.e("onNext  上传日志文件成功，返回 = " + s);
                        // The file is deleted only on a successful reply, so a failed upload
                        // leaves it to be sent on a later init.
                        logFile.delete();
                    }
                });
                // The subscription goes into a new local composite, not the instance field.
                CompositeSubscription subscriptions = new CompositeSubscription();
                subscriptions.add(subscription);
            }
        }
    }


    /**
     * Only the exact string "true" sets AppConfig.isLogin; any other value leaves it unchanged. A
     * channel equal to AppConfig.Fusion sets isFusion and initialises FuseSDK instead of
     * reporting. For other channels, success code 0 is sent only when msg is "success".
     */
    private void setInit(InitDao initDao, String msg) {
        LLog.e("初始化成功  === " + initDao.toString());
        if ("true".equals(initDao.getLogin())) {
            AppConfig.isLogin = true;
        }

        if (AppConfig.Fusion.equals(initDao.getChannel())) {
            AppConfig.isFusion = true;
            FuseSDK.getInstance().init(context, null);
        } else {//返回初始化信息
            if (msg.equals("success")) {
                LSDK.getInstance().send(0, msg);
            }
        }
    }


}
