package com.EldaLio.module.login.fragment;

import android.content.Context;

import com.EldaLio.helper.ActivityHelper;
import com.EldaLio.remote.bean.LoginDao;
import com.EldaLio.remote.retrofit.progress.SubscriberOnNextListener;
import com.EldaLio.sdk.LSDK;
import com.EldaLio.utils.ToastUtil;
import com.google.gson.Gson;

/**
 * Ends an account or mobile login: success goes to LSDK and closes the SDK's screens, failure shows the server's message.
 */
class LoginResultListener implements SubscriberOnNextListener<String> {
    private final Context context;

    LoginResultListener(Context context) {
        this.context = context;
    }

    @Override
    public void onNext(String result) {
        LoginDao loginDao = new Gson().fromJson(result, LoginDao.class);
        LSDK.getInstance().send(1001, loginDao);
        ActivityHelper.finishAll();
    }

    @Override
    public void onError(String msg) {
        ToastUtil.toastMsg(context, msg);
    }
}
