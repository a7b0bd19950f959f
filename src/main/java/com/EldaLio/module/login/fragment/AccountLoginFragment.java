/*
 * Account-and-password page of the login screen. It builds its view from layout and id names
 * resolved through MResources. On a tap it checks that both fields are non-empty after trimming,
 * then sends the login request with a progress indicator. RequestParamsFactory supplies the
 * request values, and TransformUtil turns them into one string, keyed by SECRETTOKEN joined with
 * appKey. LoginResultListener handles the reply.
 */
package com.EldaLio.module.login.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.EldaLio.config.AppConfig;
import com.EldaLio.module.BackStackFragment;
import com.EldaLio.remote.http.RequestParamsFactory;
import com.EldaLio.remote.retrofit.progress.ProgressSubscriber;
import com.EldaLio.remote.retrofit.util.RetrofitUtil;
import com.EldaLio.remote.retrofit.util.TransformUtil;
import com.EldaLio.utils.MResources;
import com.EldaLio.utils.ToastUtil;

/**
 * Account and password login; the account is pre-filled from the argument use_account_name.
 */
public class AccountLoginFragment extends BackStackFragment {
    private EditText accountEdit, pwdEdit;

    @Override
    public String getFragmentTag() {
        // BaseActivity adds this page under this tag, and the activities' back-key checks look for
        // it, so changing it breaks those checks.
        return "kAccountPwdLogin";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(MResources.getLayoutId(getActivity(), "l_fragment_account_login"), container, false);
        accountEdit = (EditText) view.findViewById(MResources.getId(getActivity(), "l_account_login_name"));
        pwdEdit = (EditText) view.findViewById(MResources.getId(getActivity(), "l_account_login_pwd"));
        // Arguments are optional; without them the account field starts empty.
        if (getArguments() != null) {
            accountEdit.setText(getArguments().getString("use_account_name"));
        }
        view.findViewById(MResources.getId(getActivity(), "l_account_login_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        return view;
    }

    private void login() {
        String userName = accountEdit.getText().toString().trim();
        String password = pwdEdit.getText().toString().trim();
        // The trim makes whitespace-only input count as empty: "  " shows the toast and sends
        // nothing.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            ToastUtil.toastMsg(getActivity(), "请输入账号和密码");
            return;
        }
        // The key is SECRETTOKEN followed by AppConfig.appKey; if appKey is still null, string
        // concatenation appends the text "null".
        String origin = TransformUtil.getParams(RequestParamsFactory.getLoginParamsData(getActivity(), userName, password),
                AppConfig.SECRETTOKEN + AppConfig.appKey);
        // The reply goes to a LoginResultListener built on this fragment's activity.
        RetrofitUtil.getInstance().login(origin, new ProgressSubscriber<>(true, getActivity(), new LoginResultListener(getActivity())));
    }
}
