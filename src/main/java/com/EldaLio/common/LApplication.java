/*
 * Application base class that enables multidex, installs the LCrashHandler when the process
 * starts, and keeps the application Context in a static field so code without a Context can reach
 * it through getAppContext. The memory and termination callbacks only log through LLog after
 * delegating to the superclass.
 */
package com.EldaLio.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.EldaLio.crash.LCrashHandler;
import com.EldaLio.utils.LLog;

/**
 * @Description: 父类Application
 */
public class LApplication extends MultiDexApplication {
    /**
     * Holds the application Context, not an Activity; it is null until onCreate has run, so
     * getAppContext returns null if called earlier.
     */
    private static Context mAppContext;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }



    public static Context getAppContext() {
        return mAppContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The crash handler is installed before the static context is set, so it is already in
        // place while the rest of onCreate runs.
        LCrashHandler.getInstance().init(this);
        mAppContext = getApplicationContext();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LLog.d("onLowMemory");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        LLog.d("onTerminate ==================================");
    }

    @SuppressLint("NewApi")
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        LLog.d("onTrimMemory");
    }
}
