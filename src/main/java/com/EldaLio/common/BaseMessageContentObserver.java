/*
 * Fills a verification-code field from incoming SMS. register asks for READ_SMS when needed and
 * subscribes to the inbox. Each change reads the newest message body and copies the first
 * standalone run of 4 to 6 digits into the field. checkPermissionResult starts false and is set
 * here only when no request is needed; the observer itself is handed to SmsPermissionCallback.
 * unregister must be called once the code is no longer awaited, because the resolver keeps the
 * observer until then.
 */
package com.EldaLio.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import com.EldaLio.utils.PermissionsUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS inbox while a verification code is awaited and fills the code (4 to 6 digits)
 * of the newest message into the code field. READ_SMS is asked through SmsPermissionCallback.
 */
public class BaseMessageContentObserver extends ContentObserver {
    private static final Uri SMS_INBOX = Uri.parse("content://sms/inbox");
    /**
     * The lookarounds stop matches inside longer numbers: "code 12345" gives 12345, while
     * "1234567" gives nothing, and the first qualifying run in the text wins.
     */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)");
    // An Activity: SmsPermissionCallback asks the permission again through it.
    Context mContext;
    boolean checkPermissionResult;
    private final EditText codeView;

    public BaseMessageContentObserver(Context context, EditText codeView) {
        // The handler is on the main looper, so onChange runs on the main thread, where setText on
        // the view is allowed.
        super(new Handler(Looper.getMainLooper()));
        this.mContext = context;
        this.codeView = codeView;
    }

    public void register() {
        // register requires mContext to be an Activity; any other Context throws
        // ClassCastException here.
        Activity activity = (Activity) mContext;
        if (PermissionsUtil.isNeedToRequestPermission(activity)
                && !PermissionsUtil.checkSelfPermission(activity, Manifest.permission.READ_SMS)) {
            PermissionsUtil.requestPermission(activity, Manifest.permission.READ_SMS, new SmsPermissionCallback(this));
        } else {
            checkPermissionResult = true;
        }
        // Registration happens even while the permission is pending; onChange returns early until
        // checkPermissionResult is true. With true, changes to child URIs of the inbox are
        // reported too.
        mContext.getContentResolver().registerContentObserver(SMS_INBOX, true, this);
    }

    public void unregister() {
        mContext.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        if (!checkPermissionResult) {
            return;
        }
        // Sorting by "date desc" makes the first row the newest message, and only that row is
        // read.
        Cursor cursor = mContext.getContentResolver().query(SMS_INBOX, new String[]{"body"}, null, null, "date desc");
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                Matcher matcher = CODE.matcher(cursor.getString(0));
                if (matcher.find()) {
                    codeView.setText(matcher.group());
                }
            }
        } finally {
            cursor.close();
        }
    }
}
