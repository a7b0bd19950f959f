/*
 * Abstract base that each channel implements. It adds game-facing operations to the lifecycle
 * callbacks: setup, login and account switching, payment, data reporting, exit and the float view.
 * Outcomes are reported through LWCallBackListener. ProjectManager hands out the concrete instance
 * by channel name.
 */
package com.prinodor.baselibrary.project;

import android.app.Activity;
import android.app.Application;

import com.prinodor.baselibrary.interfaces.LWCallBackListener;
import com.prinodor.baselibrary.interfaces.LWLifeCycleInterface;

import java.util.HashMap;

/**
 * 渠道实现的基类
 */
public abstract class Project implements LWLifeCycleInterface {

    /**
     * Takes the Application rather than an Activity, so it can run before any Activity exists.
     */
    public abstract void initApplication(Application application);

    public abstract void startSplashFragment(Activity activity, boolean isUseVideo);

    public abstract void init(Activity activity, LWCallBackListener initCallBackListener);

    public abstract void setAccountCallBackLister(Activity activity, LWCallBackListener accountCallBackLister);

    public abstract void login(Activity activity, HashMap<String, Object> options);

    public abstract void switchAccount(Activity activity);

    public abstract void switchRoles(Activity activity);

    public abstract void logout(Activity activity);

    public abstract void initUserInfo(String userID, String account, String token);

    public abstract void pay(Activity activity, HashMap<String, Object> payInfoMap, LWCallBackListener payCallBack);

    public abstract void exit(Activity activity);

    public abstract void reportData(Activity activity, HashMap<String, String> dataObjMap);

    public abstract void showFloatView(Activity activity);

    public abstract void dismissFloatView(Activity activity);

    public abstract String getChannelName();

    public abstract String getChannelID();

    public abstract String getProjectName();

    public abstract String getProjectID();

    /**
     * 渠道的扩展功能，渠道未重写时没有扩展功能
     */
    public void extendFunction(Activity activity, int way, Object objectValue, LWCallBackListener extendCallBackLister) {
        // A null listener is allowed, and the call then does nothing.
        if (extendCallBackLister != null) {
            extendCallBackLister.onFailure(way, "该渠道没有扩展功能");
        }
    }
}
