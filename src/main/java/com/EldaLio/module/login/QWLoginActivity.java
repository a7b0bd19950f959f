/*
 * Shows two login buttons that hand off to FuseSDK. The button with id "weixin_login" calls login
 * with 1, and any other click calls it with 0. The activity then closes.
 */
package com.EldaLio.module.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.EldaLio.module.BaseActivity;
import com.EldaLio.sdk.FuseSDK;
import com.EldaLio.utils.MResources;

public class QWLoginActivity extends BaseActivity implements View.OnClickListener {
    private Button qqLogin, weixinLogin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        weixinLogin = (Button) findViewById(MResources.getId(this,"weixin_login"));
        qqLogin = (Button)findViewById(MResources.getId(this,"qq_login"));
        weixinLogin.setOnClickListener(this);
        qqLogin.setOnClickListener(this);
    }

    @Override
    public int getContentViewId() {
        return MResources.resourceId(this, "l_activity_qwlogin", "layout");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == MResources.getId(this,"weixin_login")){
            FuseSDK.getInstance().login(QWLoginActivity.this, 1);
        }else {
            FuseSDK.getInstance().login(QWLoginActivity.this, 0);
        }
        // Finishes right after starting the login, so it never stays open behind the login flow.
        finish();
    }
}
