/*
 * Shows the current user's name and offers two ways to log in with another account. Each way opens
 * AccountPhoneActivity on a given page. The account button opens page 3 and passes the current
 * user name along. The mobile button opens page 2 and passes null.
 */
package com.EldaLio.module.login.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.EldaLio.module.BackStackFragment;
import com.EldaLio.module.login.AccountPhoneActivity;
import com.EldaLio.user.UserManager;
import com.EldaLio.utils.MResources;

/**
 * Shows the current account and the two ways to log in with another: account or mobile.
 */
public class SwitchAccountFragment extends BackStackFragment {
    /**
     * Read from UserManager each time the view is built, and captured for the account button's
     * click.
     */
    private String userName;

    @Override
    public String getFragmentTag() {
        return "loginAccountSwitch";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(MResources.getLayoutId(getActivity(), "l_fragment_switch_account"), container, false);
        // A current user is required here, since getUser() is used without a check.
        userName = UserManager.getInstance().getUser().getUserName();
        ((TextView) view.findViewById(MResources.getId(getActivity(), "l_switch_account_name"))).setText(userName);
        view.findViewById(MResources.getId(getActivity(), "l_switch_account_by_account")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoginPage(3, userName);
            }
        });
        view.findViewById(MResources.getId(getActivity(), "l_switch_account_by_mobile")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoginPage(2, null);
            }
        });
        return view;
    }

    /**
     * page selects which page AccountPhoneActivity opens on. passText travels as an extra and may
     * be null, as on the mobile page.
     */
    private void showLoginPage(int page, String passText) {
        Intent intent = new Intent(getActivity(), AccountPhoneActivity.class);
        intent.putExtra(AccountPhoneActivity.SHOW_PAGE, page);
        intent.putExtra(AccountPhoneActivity.PASS_TEXT, passText);
        startActivity(intent);
    }
}
