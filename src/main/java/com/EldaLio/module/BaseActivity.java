package com.EldaLio.module;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

import com.EldaLio.utils.PermissionsUtil;

/**
 * Base of the SDK's own screens: shows getContentViewId() and adds page fragments under their tags.
 */
public abstract class BaseActivity extends Activity {

    public abstract int getContentViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
    }

    /**
     * Answers to what the SDK's pages ask (READ_SMS on the mobile login page) go to the waiting callback.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionsUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Adds the fragment to the container under its tag, the one the activities' back-key checks look for.
     */
    protected void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        String tag = fragment instanceof BackStackFragment ? ((BackStackFragment) fragment).getFragmentTag() : null;
        fragmentManager.beginTransaction().add(frameId, fragment, tag).commit();
    }
}
