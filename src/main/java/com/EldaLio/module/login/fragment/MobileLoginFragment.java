/*
 * Runs a login by mobile number and SMS code. The get-code button signs the number with
 * AppConfig.SECRETTOKEN plus the app key through TransformUtil and posts it with
 * RetrofitUtil.verifyCode. When that succeeds, one BaseMessageContentObserver is bound to the code
 * field. The login button posts the number and code through codeLogin and passes the reply to
 * LoginResultListener. onDestroyView releases the observer and clears the code field, so a
 * verifyCode reply that arrives after the view is gone starts no new observer.
 */
package com.EldaLio.module.login.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.EldaLio.common.BaseMessageContentObserver;
import com.EldaLio.config.AppConfig;
import com.EldaLio.module.BackStackFragment;
import com.EldaLio.remote.http.RequestParamsFactory;
import com.EldaLio.remote.retrofit.progress.ProgressSubscriber;
import com.EldaLio.remote.retrofit.progress.SubscriberOnNextListener;
import com.EldaLio.remote.retrofit.util.RetrofitUtil;
import com.EldaLio.remote.retrofit.util.TransformUtil;
import com.EldaLio.utils.MResources;
import com.EldaLio.utils.ToastUtil;

/**
 * Mobile number and SMS code login; the number is pre-filled from the argument use_mobile_num.
 * While a code is awaited, incoming SMS are watched and a code found there is filled in.
 */
public class MobileLoginFragment extends BackStackFragment {
    // The code type of a login code.
    private static final String CODE_TYPE = "1";
    /**
     * Both fields are bound in onCreateView. codeEdit is set back to null in onDestroyView and
     * acts as the "view alive" check in getCode's success handler.
     */
    private EditText mobileEdit, codeEdit;
    /**
     * There is at most one observer. It is created on the first successful code request, reused by
     * later requests, and released only in onDestroyView.
     */
    private BaseMessageContentObserver smsObserver;

    @Override
    public String getFragmentTag() {
        return "kPhoneLogin";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(MResources.getLayoutId(getActivity(), "l_fragment_mobile_login"), container, false);
        mobileEdit = (EditText) view.findViewById(MResources.getId(getActivity(), "l_mobile_login_num"));
        codeEdit = (EditText) view.findViewById(MResources.getId(getActivity(), "l_mobile_login_code"));
        // Arguments are optional. Without them, or without the key, the number field starts empty
        // and the user types it.
        if (getArguments() != null) {
            mobileEdit.setText(getArguments().getString("use_mobile_num"));
        }
        view.findViewById(MResources.getId(getActivity(), "l_mobile_login_get_code")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
        view.findViewById(MResources.getId(getActivity(), "l_mobile_login_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        return view;
    }

    /**
     * Only an empty number, after trimming, is refused here. Any other text is sent, and the
     * server decides whether it is valid.
     */
    private void getCode() {
        String phone = mobileEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.toastMsg(getActivity(), "请输入手机号");
            return;
        }
        // The verify payload is signed with the same key that login() uses for codeLogin.
        String origin = TransformUtil.getParams(RequestParamsFactory.getVerifyParamsData(getActivity(), phone, CODE_TYPE),
                AppConfig.SECRETTOKEN + AppConfig.appKey);
        // Passing true with the activity makes ProgressSubscriber show a loading dialog until the
        // request finishes or fails.
        RetrofitUtil.getInstance().verifyCode(origin, new ProgressSubscriber<>(true, getActivity(), new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String result) {
                ToastUtil.toastMsg(getActivity(), "验证码已发送");
                // Repeated successful requests keep the observer already registered instead of
                // stacking another. When codeEdit is null (the view was destroyed), no observer is
                // started.
                if (smsObserver == null && codeEdit != null) {
                    smsObserver = new BaseMessageContentObserver(getActivity(), codeEdit);
                    smsObserver.register();
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.toastMsg(getActivity(), msg);
            }
        }));
    }

    private void login() {
        String phone = mobileEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        // Both fields must be non-empty after trimming. For example, a code of three spaces counts
        // as empty and nothing is sent.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            ToastUtil.toastMsg(getActivity(), "请输入手机号和验证码");
            return;
        }
        // The same code type is sent here as with the code request in getCode, so the server
        // checks the code against that request.
        String origin = TransformUtil.getParams(RequestParamsFactory.getCodeLoginParamsData(getActivity(), phone, code, CODE_TYPE),
                AppConfig.SECRETTOKEN + AppConfig.appKey);
        // On success, LoginResultListener parses the reply, sends it to LSDK with 1001 and closes
        // the SDK's activities. On failure it shows the message as a toast.
        RetrofitUtil.getInstance().codeLogin(origin, new ProgressSubscriber<>(true, getActivity(), new LoginResultListener(getActivity())));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The observer is unregistered while its reference is still held, then dropped, so a later
        // view can register a fresh one.
        if (smsObserver != null) {
            smsObserver.unregister();
            smsObserver = null;
        }
        // Clearing codeEdit makes a late verifyCode success skip creating an observer, because of
        // the null check in onNext.
        codeEdit = null;
    }
}
