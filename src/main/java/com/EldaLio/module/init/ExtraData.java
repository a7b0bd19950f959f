/*
 * Sends a user's role and extra data to the server, with the outcome written only to the log.
 * setExtraData picks the user id: a non-empty user code from the info is stored on the current
 * user and used, otherwise the stored uid is used. It builds the request map, encodes it with a
 * key made from AppConfig.EncryptToken and the app key, and calls the role endpoint. Each request
 * subscription is kept in this instance's composite.
 */
package com.EldaLio.module.init;

import android.content.Context;
import android.text.TextUtils;

import com.EldaLio.common.ExtraDataInfo;
import com.EldaLio.config.AppConfig;
import com.EldaLio.remote.http.RequestParamsFactory;
import com.EldaLio.remote.retrofit.progress.ProgressSubscriber;
import com.EldaLio.remote.retrofit.progress.SubscriberOnNextListener;
import com.EldaLio.remote.retrofit.util.RetrofitUtil;
import com.EldaLio.remote.retrofit.util.TransformUtil;
import com.EldaLio.user.UserManager;
import com.EldaLio.utils.LLog;

import java.util.HashMap;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ExtraData {
    /**
     * Created in the constructor, so setExtraData can add each request it starts without a null
     * check.
     */
    private CompositeSubscription subscriptions = null;

    public ExtraData() {
        this.subscriptions = new CompositeSubscription();
    }

    public void setExtraData(Context context, final ExtraDataInfo extraDataInfo) {
        String uid;
        String userCode = extraDataInfo.getUserCode();
        if (!TextUtils.isEmpty(userCode)) {
            // Saves the new code with the user name and password already held by UserManager, so
            // only the code changes.
            UserManager.getInstance().saveUser(UserManager.getInstance().getUser().getUserName(), UserManager.getInstance().getUser().getPwd(), userCode);
            uid = userCode;
        } else {
            uid = UserManager.getInstance().getUser().getUid();
        }

        HashMap<String, Object> map = RequestParamsFactory.getExtraParamsData(context, extraDataInfo, uid);
        final SubscriberOnNextListener<String> subscriberOnNextListener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String dao) {
                LLog.e("提交角色信息  === " + dao);
            }

            @Override
            public void onError(String e) {
                LLog.e("提交角色信息失败  === " + e);
            }
        };
        // The encoding key joins EncryptToken and appKey, so AppConfig.appKey must already be set
        // before this call.
        String params = TransformUtil.getParams(map, AppConfig.EncryptToken + AppConfig.appKey);
        // The uid is passed beside the encoded params, and the listener above only logs the reply
        // or the error.
        Subscription subscription = RetrofitUtil.getInstance().role(
                params, uid, new ProgressSubscriber<String>(false, context, subscriberOnNextListener));
        subscriptions.add(subscription);
    }
}
