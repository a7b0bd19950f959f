/*
 * Hosts the account-switch fragment when the "showPage" extra is 1, and keeps a static handle to
 * itself that is cleared on destroy. The back key is consumed with no effect while the
 * "loginAccountSwitch" fragment is visible. On other screens it pops the BackStackFragment
 * registered through setFragment, falling back to default handling when none has registered.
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
import com.EldaLio.module.login.fragment.SwitchAccountFragment;
import com.EldaLio.module.point.PointTracker;

public class SwitchAccountActivity extends BaseActivity implements FragmentHost {
    public static final String SHOW_PAGE = "showPage";
    public static Activity mSwitchActivity;
    private BackStackFragment backBaseFragment;


    @Override
    public int getContentViewId() {

        return MResources.resourceId(this,"l_activity_login_base","layout");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.register(this);
        mSwitchActivity = this;
        Bundle content = getIntent().getExtras();
        if (content != null) {
            // A missing extra reads as 0, which matches no case, so no fragment is added.
            int showPage = content.getInt(SHOW_PAGE);
            int containerId = MResources.resourceId(this, "contentFrame", "id");
            switch (showPage) {
                case 1:
                    SwitchAccountFragment switchAccountFragment = new SwitchAccountFragment();
                    addFragmentToActivity(
                            getFragmentManager(), switchAccountFragment, containerId);
                    break;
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
        if (mSwitchActivity != null) {
            mSwitchActivity = null;
        }
    }

    /**
     * "kLoginFirst" is checked first, so it gives false even if "loginAccountSwitch" is also
     * visible. Unknown tags also give false.
     */
    public boolean canGoBack() {
        if (whenFragmentIsShowing("kLoginFirst")) {
            return false;
        }
        if (whenFragmentIsShowing("loginAccountSwitch")) {
            return true;
        }
        return false;
    }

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
            // A true result returns without finishing, so back does nothing on the switch screen.
            if (canGoBack()) {
                return true;
            }
            // Without a registered fragment, the key goes to the default handling below.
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
