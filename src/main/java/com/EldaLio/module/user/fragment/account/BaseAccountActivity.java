/*
 * Takes an order through payment. onCreate parses the "pay_info" extra into a PayOrderDao, shows
 * the product and amount, and lists the order's pay types; tapping a row selects it and clears the
 * others. pay() sends the selected type's request, signed with AppConfig.EncryptToken plus the app
 * key, and opens the returned url in a WebDialog. When that dialog closes, checkOrder runs; if the
 * order is paid, it reports to the IPaymentCallback and finishes. Every request's Subscription
 * goes into one CompositeSubscription, which onDestroy cancels.
 */
package com.EldaLio.module.user.fragment.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.EldaLio.common.IPaymentCallback;
import com.EldaLio.config.AppConfig;
import com.EldaLio.module.pay.adapter.PayTypeAdapter;
import com.EldaLio.remote.bean.PayOrderDao;
import com.EldaLio.remote.bean.PayTypeDao;
import com.EldaLio.remote.http.RequestParamsFactory;
import com.EldaLio.remote.retrofit.progress.ProgressSubscriber;
import com.EldaLio.remote.retrofit.progress.SubscriberOnNextListener;
import com.EldaLio.remote.retrofit.util.RetrofitUtil;
import com.EldaLio.remote.retrofit.util.TransformUtil;
import com.EldaLio.sdk.LSDK;
import com.EldaLio.user.UserManager;
import com.EldaLio.utils.MResources;
import com.EldaLio.utils.ToastUtil;
import com.EldaLio.wight.WebDialog;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * The SDK's cashier. PayData opens it with the order JSON ("pay_info") and showingType 2 (pay):
 * it lists the order's pay types, posts the chosen one, shows the returned pay page and, once that
 * page is closed, asks the server whether the order is paid.
 */
public class BaseAccountActivity extends Activity {
    /**
     * Parsed once in onCreate. The select flags of its pay types are the only record of the user's
     * choice.
     */
    private PayOrderDao payOrderDao;
    private PayTypeAdapter adapter;
    /**
     * Collects the pay and check requests so that onDestroy can cancel any still running. Per
     * RxJava, anything added after unsubscribe is unsubscribed at once.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MResources.getLayoutId(this, "l_activity_base_account"));
        // The extra must hold the order JSON. Product, amount and list are all read from it right
        // below.
        payOrderDao = new Gson().fromJson(getIntent().getStringExtra("pay_info"), PayOrderDao.class);
        ((TextView) findViewById(MResources.getId(this, "l_pay_product"))).setText(payOrderDao.getProductName());
        ((TextView) findViewById(MResources.getId(this, "l_pay_amount"))).setText("￥" + payOrderDao.getAmount());

        ListView listView = (ListView) findViewById(MResources.getId(this, "l_pay_types"));
        // The adapter receives the order's own list. The click handler below changes select on
        // that list's items and then notifies the adapter to redraw.
        adapter = new PayTypeAdapter(payOrderDao.getPayTypes());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single choice. For example, tapping position 2 of four types leaves only index 2
                // with select true and the other three false.
                for (int i = 0; i < payOrderDao.getPayTypes().size(); i++) {
                    payOrderDao.getPayTypes().get(i).setSelect(i == position);
                }
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(MResources.getId(this, "l_pay_button")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    /**
     * Returns the first type marked as selected, or null when the list is null or nothing is
     * marked. A select flag sent by the server also counts, so a preset choice can be paid without
     * a tap.
     */
    private PayTypeDao getSelectedType() {
        if (payOrderDao.getPayTypes() != null) {
            for (PayTypeDao type : payOrderDao.getPayTypes()) {
                if (type.isSelect()) {
                    return type;
                }
            }
        }
        return null;
    }

    private void pay() {
        final PayTypeDao type = getSelectedType();
        if (type == null) {
            ToastUtil.toastMsg(this, "请选择支付方式");
            return;
        }
        // The current user's uid goes into the signed payload and is also sent as the plain uid
        // form field.
        String uid = UserManager.getInstance().getUser().getUid();
        String orderId = payOrderDao.getOrderId();
        String key = AppConfig.EncryptToken + AppConfig.appKey;
        // On success, the reply's data must carry a url, and the selected type's value becomes the
        // pay page's title. Data without a url ends in the failure toast.
        ProgressSubscriber<String> subscriber = new ProgressSubscriber<String>(true, this, new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String dao) {
                try {
                    showPayPage(type.getValue(), new JSONObject(dao).getString("url"));
                } catch (JSONException e) {
                    ToastUtil.toastMsg(BaseAccountActivity.this, "支付失败");
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.toastMsg(BaseAccountActivity.this, msg);
            }
        });
        HashMap<String, Object> params;
        Subscription subscription;
        // Each type id has its own parameter set and endpoint. An unknown id returns before
        // anything is sent, so the button does nothing for it.
        switch (type.getId()) {
            case 1:
                params = RequestParamsFactory.getAliPayParamsData(this, uid, orderId);
                subscription = RetrofitUtil.getInstance().aliPay(TransformUtil.getParams(params, key), uid, subscriber);
                break;
            case 2:
                params = RequestParamsFactory.getWechatPayParamsData(this, uid, orderId);
                subscription = RetrofitUtil.getInstance().wechatPay(TransformUtil.getParams(params, key), uid, subscriber);
                break;
            case 3:
                // No card is chosen in the cashier: the union pay page asks for it.
                params = RequestParamsFactory.getUnionPayParamsData(this, uid, "", orderId);
                subscription = RetrofitUtil.getInstance().unionPay(TransformUtil.getParams(params, key), uid, subscriber);
                break;
            case 4:
                params = RequestParamsFactory.getSparePayParamsData(this, uid, orderId);
                subscription = RetrofitUtil.getInstance().sparePay(TransformUtil.getParams(params, key), uid, subscriber);
                break;
            default:
                return;
        }
        // Kept so that onDestroy can cancel a pay request still in flight.
        subscriptions.add(subscription);
    }

    /**
     * title and url come from pay(). The dialog's own button only dismisses it, and the dismiss
     * listener below does the rest.
     */
    private void showPayPage(String title, String url) {
        WebDialog webDialog = new WebDialog(this, title, url, new WebDialog.ClickListener() {
            @Override
            public void onButtonClick(WebDialog dialog, View clickView) {
                dialog.dismiss();
            }
        });
        // However the pay page closes, the order is checked.
        webDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                checkOrder();
            }
        });
        webDialog.show();
    }

    /**
     * Signed with the same key as the pay request. The reply's data is expected to hold a boolean
     * named paid.
     */
    private void checkOrder() {
        String uid = UserManager.getInstance().getUser().getUid();
        HashMap<String, Object> params = RequestParamsFactory.getCheckOrder(uid, payOrderDao.getOrderId());
        String data = TransformUtil.getParams(params, AppConfig.EncryptToken + AppConfig.appKey);
        subscriptions.add(RetrofitUtil.getInstance().checkOrder(data, uid, new ProgressSubscriber<String>(true, this, new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String dao) {
                // paid stays false when the field is missing or not a boolean, so a malformed
                // reply counts as unpaid.
                boolean paid = false;
                try {
                    paid = new JSONObject(dao).getBoolean("paid");
                } catch (JSONException e) {
                }
                if (paid) {
                    // The callback is optional. The activity finishes after a paid result whether
                    // or not a callback is set.
                    IPaymentCallback callback = LSDK.getInstance().getIPaymentCallback();
                    if (callback != null) {
                        callback.paySuccess(payOrderDao.getOrderId());
                    }
                    finish();
                } else {
                    // An unpaid order keeps the cashier open, so the user can choose a type and
                    // pay again.
                    ToastUtil.toastMsg(BaseAccountActivity.this, "订单未支付");
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.toastMsg(BaseAccountActivity.this, msg);
            }
        })));
    }

    @Override
    protected void onDestroy() {
        // Cancels outstanding requests so that no result is delivered to this destroyed activity.
        subscriptions.unsubscribe();
        super.onDestroy();
    }
}
