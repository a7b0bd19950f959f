/*
 * Hosts the account and phone login fragments in the contentFrame container. The "showPage" extra
 * chooses which fragment is added: 3 adds account login and 2 adds mobile login, with the
 * "pass_text" extra prefilling the name or number. A static field points to the live instance and
 * is cleared on destroy. The back key finishes the activity only on the phone or account-password
 * start screens. Otherwise it pops the BackStackFragment that registered itself through
 * setFragment.
 */
package com.EldaLio.module.login;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.EldaLio.helper.ActivityHelper;
import com.EldaLio.utils.MResources;
import com.EldaLio.module.BackStackFragment;
import com.EldaLio.module.BaseActivity;
import com.EldaLio.module.FragmentHost;
import com.EldaLio.module.login.fragment.AccountLoginFragment;
import com.EldaLio.module.login.fragment.MobileLoginFragment;
import com.EldaLio.module.point.PointTracker;

public class AccountPhoneActivity extends BaseActivity implements FragmentHost {
    public static final String SHOW_PAGE = "showPage";
    public static final String PASS_TEXT = "pass_text";
    /**
     * Static handle to the current instance, set in onCreate and cleared in onDestroy, so other
     * code can reach the open login screen.
     */
    public static Activity mAccountPhoneActivity;
    /**
     * Set by the shown fragment through FragmentHost.setFragment; it stays null until a fragment
     * registers.
     */
    private BackStackFragment backBaseFragment;

    @Override
    public int getContentViewId() {

        return MResources.resourceId(this,"l_activity_login_base","layout");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.register(this);
        mAccountPhoneActivity = this;
        Bundle content = getIntent().getExtras();
        if (content != null) {
            // getInt returns 0 when the extra is missing, which lands in the default branch and
            // adds no fragment.
            int showPage = content.getInt(SHOW_PAGE);
            String message = content.getString(PASS_TEXT);

            int containerId = MResources.resourceId(this, "contentFrame", "id");
            switch (showPage) {
                // 账号登录页面
                case 3: {
                    AccountLoginFragment fragment = new AccountLoginFragment();
                    // An empty or missing message gives the fragment no arguments, so it opens
                    // without a prefilled value.
                    if (!TextUtils.isEmpty(message)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("use_account_name", message);
                        fragment.setArguments(bundle);
                    }
                    addFragmentToActivity(
                            getFragmentManager(), fragment, containerId);
                    break;
                }
                // 手机登录页面
                case 2: {
                    MobileLoginFragment fragment = new MobileLoginFragment();
                    if (!TextUtils.isEmpty(message)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("use_mobile_num", message);
                        fragment.setArguments(bundle);
                    }
                    addFragmentToActivity(
                            getFragmentManager(), fragment, containerId);
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PointTracker.getInstance().resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAccountPhoneActivity != null) {
            mAccountPhoneActivity = null;
        }
    }

    /**
     * 返回键是否可用
     */
    public boolean getCanGoBack() {
        // Checks run in order and the first visible tag decides. For example, if "kPhonePwdLogin"
        // and "kPhoneLogin" are both visible, the result is false. Tags not listed also give
        // false.
        if (whenFragmentIsShowing("kPhonePwdLogin")) {
            return false;
        }
        if (whenFragmentIsShowing("kAccountRegister")) {
            return false;
        }
        if (whenFragmentIsShowing("kPhoneCodeLogin")) {
            return false;
        }
        if (whenFragmentIsShowing("kPhoneLogin")) {
            return true;
        }
        if (whenFragmentIsShowing("kAccountPwdLogin")) {
            return true;
        }
        return false;
    }

    /**
     * True only when a fragment with this tag exists and is visible; an empty tag gives false
     * without a lookup.
     */
    private boolean whenFragmentIsShowing(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return false;
        }
        Fragment fragment = getFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.isVisible();
    }


    @Keep
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On the start screens, back closes the whole activity rather than popping fragments.
            if (getCanGoBack()) {
                finish();
                return true;
            }

            // With no registered fragment, back falls through to the default handling below.
            if (backBaseFragment != null) {
                backBaseFragment.popStack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setFragment(BackStackFragment fragment) {
        backBaseFragment = fragment;
    }
}
