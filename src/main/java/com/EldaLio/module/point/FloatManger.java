/*
 * Keeps one float-ball ImageView over an activity's content view and tracks why it is hidden.
 * showFloatingView attaches the ball, rebuilding it when the activity changes, and shows it. show
 * and hide register and unregister a SystemKeyReceiver on the application context, and that
 * receiver calls hideFloatingView on Home or recent apps. Two flags separate a system-key hide,
 * which resumeFloatingView undoes, from a user hide through the menu's hide dialog. A user hide
 * arms an accelerometer ShakeSensorEventListener so that showAfterShake can bring the ball back.
 * Tapping the ball opens the float menu, and its listener acts on whichever activity is current.
 */
package com.EldaLio.module.point;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.EldaLio.common.Lgame;
import com.EldaLio.common.ShakeSensorEventListener;
import com.EldaLio.common.SystemKeyReceiver;
import com.EldaLio.config.AppConfig;
import com.EldaLio.module.login.SwitchAccountActivity;
import com.EldaLio.utils.DialogUtil;
import com.EldaLio.utils.MResources;

/**
 * The float ball over the game's activity: shown after a login, opens the float menu when tapped.
 */
public class FloatManger {
    /**
     * Created lazily by getInstance and then shared by every caller.
     */
    private static FloatManger instance;

    /**
     * The activity the ball is attached to. It is also the context for dialogs and intents, and
     * its application context holds the receiver and the sensor listener.
     */
    private Activity mActivity;
    private ImageView mFloatView;
    /**
     * Non-null exactly while registered. show() registers it at most once, and hide() unregisters
     * it and clears it.
     */
    private SystemKeyReceiver mKeyReceiver;
    /**
     * Non-null while the accelerometer listener is registered, from a confirmed user hide until
     * showAfterShake.
     */
    private ShakeSensorEventListener mShakeListener;
    /** Hidden by Home / recent apps; PointTracker.resume() shows it again. */
    private boolean hiddenBySystemKey;
    /** Hidden by the hide dialog; only a shake shows it again. */
    private boolean hiddenByUser;

    public static synchronized FloatManger getInstance() {
        if (instance == null) {
            instance = new FloatManger();
        }
        return instance;
    }

    public void showFloatingView(Activity activity) {
        if (activity == null) return;
        // On a different activity, the ball is detached from the old content view and rebuilt
        // below, because a View can have only one parent.
        if (mFloatView != null && mActivity != activity) {
            ((ViewGroup) mFloatView.getParent()).removeView(mFloatView);
            mFloatView = null;
        }
        mActivity = activity;
        // Any explicit show clears a user hide, so a ball hidden through the dialog comes back on
        // the next call here.
        hiddenByUser = false;
        // For the same activity, the existing view is kept and only made visible again.
        if (mFloatView == null) {
            mFloatView = new ImageView(activity);
            mFloatView.setImageResource(MResources.getDrawableId(activity, "l_float_img"));
            mFloatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.showFloatMenuDialog(mActivity, menuListener);
                }
            });
            // The ball sits in the activity's android.R.id.content frame, at the start edge and
            // vertically centred, sized to its image.
            FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
            content.addView(mFloatView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        }
        show();
    }

    /** Called by SystemKeyReceiver on Home / recent apps. */
    public void hideFloatingView() {
        // Only a visible ball is marked as system-hidden. A ball the user already hid is GONE, so
        // it stays marked only as user-hidden, and resume will not show it.
        if (isShowing()) {
            hiddenBySystemKey = true;
            hide();
        }
    }

    void resumeFloatingView() {
        // The ball is shown again only when a system key hid it last, the user has not hidden it,
        // and a view exists.
        if (hiddenBySystemKey && !hiddenByUser && mFloatView != null) {
            show();
        }
    }

    /** Action 7 from ActionDispatcher. */
    public void showAfterShake() {
        // The shake listener is released in every case. The sensor therefore stops after one
        // shake, even when the ball is no longer user-hidden.
        if (mShakeListener != null) {
            sensorManager().unregisterListener(mShakeListener);
            mShakeListener = null;
        }
        if (hiddenByUser) {
            hiddenByUser = false;
            show();
        }
    }

    private boolean isShowing() {
        return mFloatView != null && mFloatView.getVisibility() == View.VISIBLE;
    }

    private void show() {
        // Any show clears the system-key mark, so an old mark cannot trigger a later resume.
        hiddenBySystemKey = false;
        mFloatView.setVisibility(View.VISIBLE);
        // Registration happens only on the first show after a hide. It uses the application
        // context, the same context hide() unregisters from.
        if (mKeyReceiver == null) {
            mKeyReceiver = new SystemKeyReceiver();
            mActivity.getApplicationContext().registerReceiver(mKeyReceiver,
                    new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }

    private void hide() {
        // Hiding drops the system-key receiver, so a hidden ball gets no Home broadcasts. A second
        // hide() finds the receiver null and skips the unregister.
        mFloatView.setVisibility(View.GONE);
        if (mKeyReceiver != null) {
            mActivity.getApplicationContext().unregisterReceiver(mKeyReceiver);
            mKeyReceiver = null;
        }
    }

    /**
     * Depends on mActivity, so it is valid only after showFloatingView has run at least once.
     */
    private SensorManager sensorManager() {
        return (SensorManager) mActivity.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Cancel leaves everything as it is. Confirm marks a user hide, so resumeFloatingView will not
     * show the ball. It then hides the ball and registers the shake listener only if none is
     * already registered.
     */
    private final DialogUtil.ConditionListener hideListener = new DialogUtil.ConditionListener() {
        @Override
        public void cancel() {
        }

        @Override
        public void ensure() {
            hiddenByUser = true;
            hide();
            if (mShakeListener == null) {
                mShakeListener = new ShakeSensorEventListener();
                SensorManager sm = sensorManager();
                sm.registerListener(mShakeListener, sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                        SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    };

    // DialogUtil keeps the first listener it gets, so this one reads mActivity at click time.
    private final DialogUtil.OnMenuClickListener menuListener = new DialogUtil.OnMenuClickListener() {
        @Override
        public void accountClick() {
            // Each menu action first closes the menu and then acts on the activity that is current
            // at click time.
            DialogUtil.dismissFloatMenuDialog();
            Intent intent = new Intent(mActivity, SwitchAccountActivity.class);
            // Opens SwitchAccountActivity on page 1.
            intent.putExtra(SwitchAccountActivity.SHOW_PAGE, 1);
            mActivity.startActivity(intent);
        }

        @Override
        public void customServiceClick() {
            DialogUtil.dismissFloatMenuDialog();
            // Shows the AppConfig contact details in one tip dialog. Its OK listener adds nothing
            // beyond closing the dialog.
            DialogUtil.showTipTwoDialog(mActivity, "客服QQ: " + AppConfig.qq + "\n客服电话: " + AppConfig.phone
                    + "\nQQ群: " + AppConfig.qqGroup, new DialogUtil.OnTipEnsureListener() {
                @Override
                public void ensure() {
                }
            }, "确定");
        }

        @Override
        public void exitClick() {
            DialogUtil.dismissFloatMenuDialog();
            // Exit asks whether to hide the ball. Confirming runs hideListener.ensure.
            DialogUtil.showHideFloatDialog(mActivity, hideListener);
        }

        @Override
        public void giftBagClick() {
            DialogUtil.dismissFloatMenuDialog();
            // The gift-bag entry hands the current activity to Lgame.wxPublicAccount.
            Lgame.wxPublicAccount(mActivity);
        }

        @Override
        public void onDismiss() {
        }
    };
}
