/*
 * Listens for ACTION_CLOSE_SYSTEM_DIALOGS broadcasts and, when the "reason" extra reports the home
 * key or the recent-apps key, hides the floating view from FloatManger and dismisses the
 * hide-float and float-menu dialogs that are showing. Both keys get the same handling, except that
 * recent-apps also logs an error-level message. Other actions, other reasons and a missing reason
 * are ignored.
 */
package com.EldaLio.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.EldaLio.module.point.FloatManger;
import com.EldaLio.utils.DialogUtil;
import com.EldaLio.utils.LLog;

public class SystemKeyReceiver extends BroadcastReceiver {
    final String SYSTEM_DIALOG_REASON_KEY = "reason";
    final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
    final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            // The extra is absent on some broadcasts of this action, so a null reason is skipped
            // before calling equals.
            if (reason != null) {
                if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                    // 短按Home键
                    FloatManger.getInstance().hideFloatingView();
                    // Each dismiss is guarded by its showing check, so only dialogs that are
                    // currently open are dismissed.
                    if (DialogUtil.isHideFloatViewDialogShowing()) {
                        DialogUtil.dismissHideFloatDialog();
                    }
                    if (DialogUtil.isFloatMenuDialogShowing()) {
                        DialogUtil.dismissFloatMenuDialog();
                    }
                } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                    // 长按Home键 或者 activity切换键
                    LLog.e("多任务键被监听");
                    FloatManger.getInstance().hideFloatingView();
                    if (DialogUtil.isHideFloatViewDialogShowing()) {
                        DialogUtil.dismissHideFloatDialog();
                    }
                    if (DialogUtil.isFloatMenuDialogShowing()) {
                        DialogUtil.dismissFloatMenuDialog();
                    }
                }
            }
        }
    }
}
