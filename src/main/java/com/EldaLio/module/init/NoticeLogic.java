package com.EldaLio.module.init;

import android.content.Context;
import android.view.View;

import com.EldaLio.wight.WebDialog;

/**
 * Shows the init reply's notice (a URL or HTML) in a WebDialog; closing it reports "success".
 */
public class NoticeLogic {
    private Context context;

    public NoticeLogic(Context context) {
        this.context = context;
    }

    public void noticeShow(String content, final InitListener listener) {
        WebDialog dialog = new WebDialog(context, "公告", content, new WebDialog.ClickListener() {
            @Override
            public void onButtonClick(WebDialog dialog, View clickView) {
                dialog.dismiss();
                listener.onString("success");
            }
        });
        dialog.show();
    }

    public interface InitListener {
        void onString(String msg);
    }
}
