/*
 * Places a payment order with the remote server and routes the reply. pay resolves the user id,
 * builds and encodes the request parameters, and sends them through RetrofitUtil with a
 * ProgressSubscriber. On success the reply JSON becomes a PayOrderDao that is filled with the
 * game's payment fields, then either handed to FuseSDK or shown in BaseAccountActivity. Each
 * request's Subscription is kept in one CompositeSubscription per instance.
 */
package com.EldaLio.module.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.EldaLio.common.PaymentInfo;
import com.EldaLio.config.AppConfig;
import com.EldaLio.module.user.fragment.account.BaseAccountActivity;
import com.EldaLio.remote.bean.PayOrderDao;
import com.EldaLio.remote.http.RequestParamsFactory;
import com.EldaLio.remote.retrofit.progress.ProgressSubscriber;
import com.EldaLio.remote.retrofit.progress.SubscriberOnNextListener;
import com.EldaLio.remote.retrofit.util.RetrofitUtil;
import com.EldaLio.remote.retrofit.util.TransformUtil;
import com.EldaLio.sdk.FuseSDK;
import com.EldaLio.user.UserManager;
import com.EldaLio.utils.LLog;
import com.google.gson.Gson;

import java.util.HashMap;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class PayData {
    private Context context;
    /**
     * Collects the Subscription of every order placed by this instance. It is created by the
     * no-argument constructor, which the Context constructor also runs through this().
     */
    private CompositeSubscription subscriptions = null;
    public PayData(){
        subscriptions = new CompositeSubscription();
    }

    public PayData(Context _context) {
        this();
        this.context = _context;
    }

    public void pay(final Context context ,final PaymentInfo paymentInfo) {
        String uid;
        // A non-empty user code on the payment overrides the stored uid and is written back
        // through saveUser with the current user name and password. Otherwise the stored user's
        // uid is used.
        if(!TextUtils.isEmpty(paymentInfo.getUserCode())) {
            uid=paymentInfo.getUserCode();
            //重置数据
            UserManager.getInstance().saveUser(UserManager.getInstance().getUser().getUserName(), UserManager.getInstance().getUser().getPwd(), uid);
        }else{
            uid = UserManager.getInstance().getUser().getUid();
        }
        HashMap<String,Object> params = RequestParamsFactory.getPaymentParamsData(context, paymentInfo, uid);
        // The key passed to the encoder is the plain concatenation of AppConfig.EncryptToken and
        // AppConfig.appKey.
        String data= TransformUtil.getParams(params, AppConfig.EncryptToken+AppConfig.appKey);

        Subscription subscription = RetrofitUtil.getInstance().order(data,uid,new ProgressSubscriber<String>(true,context, new SubscriberOnNextListener<String>() {
            @Override
            public void onError(String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(String dao) {
                LLog.e("应用宝下单成功   " + dao);
                // Fields the server reply does not carry are copied from the caller's PaymentInfo,
                // so the FuseSDK path receives the complete game-side order.
                PayOrderDao payOrderDao = new Gson().fromJson(dao, PayOrderDao.class);
                payOrderDao.setBillNo(paymentInfo.getBillNo());
                payOrderDao.setProductId(paymentInfo.getProductId());
                payOrderDao.setExtraInfo(paymentInfo.getExtraInfo());
                payOrderDao.setServerName(paymentInfo.getServerName());
                payOrderDao.setServerId(paymentInfo.getServerId());
                payOrderDao.setRoleName(paymentInfo.getRoleName());
                payOrderDao.setRoleId(paymentInfo.getRoleId());
                payOrderDao.setLevel(paymentInfo.getLevel());
                payOrderDao.setVip(paymentInfo.getVip());
                payOrderDao.setBalance(paymentInfo.getBalance());
                payOrderDao.setCurrency(paymentInfo.getCurrency());
                payOrderDao.setPartyName(paymentInfo.getPartyName());

                // Appending an empty string turns the channel into text, so a number compares as
                // its decimal digits and a null reference as "null". Only a value equal to
                // AppConfig.Fusion goes to FuseSDK.
                if(AppConfig.Fusion.equals(payOrderDao.getChannel()+"")) {
                    FuseSDK.getInstance().payment(context, payOrderDao);
                } else{
                    // Any other channel opens BaseAccountActivity with the raw reply JSON under
                    // "pay_info" and showingType 2. The enriched payOrderDao is not passed on.
                    Intent intent = new Intent(context, BaseAccountActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("pay_info",dao);
                    intent.putExtras(bundle);
                    intent.putExtra("showingType", 2);
                    context.startActivity(intent);
                }
            }
        }));
        // The order request is tracked together with any earlier ones from this instance.
        subscriptions.add(subscription);



    }





}
