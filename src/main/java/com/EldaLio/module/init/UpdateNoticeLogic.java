/*
 * Decides from the server's update flag whether init may continue; listener is called only on the
 * paths that let it go on. context must be an Activity for the dialogs and able to start the
 * download viewer.
 */
package com.EldaLio.module.init;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.EldaLio.remote.bean.UpdateDao;
import com.EldaLio.utils.DialogUtil;

/**
 * update 0: success at once; 1: optional update (cancel reports success); 2: forced, only update.
 */
public class UpdateNoticeLogic {
    private Context context;

    public UpdateNoticeLogic(Context context) {
        this.context = context;
    }

    public void decideUpdate(final UpdateDao updateDao, final InitListener listener) {
        switch (updateDao.getUpdate()) {
            case 1:
                DialogUtil.showTipDialog((Activity) context, updateDao.getContent(), new DialogUtil.OnCustomTipListener() {
                    @Override
                    public void ensure() {
                        // Choosing update does not report success, so init does not continue from
                        // this dialog once the user goes to download.
                        openDownload(updateDao.getUrl());
                    }

                    @Override
                    public void cancel() {
                        listener.onString("success");
                    }
                }, "更新", "取消", false);
                break;
            case 2:
                DialogUtil.showTipTwoDialog((Activity) context, updateDao.getContent(), new DialogUtil.OnTipEnsureListener() {
                    @Override
                    public void ensure() {
                        openDownload(updateDao.getUrl());
                    }
                }, "更新");
                break;
            // Any value other than 1 or 2, such as 0 or 3, lets init go on at once.
            default:
                listener.onString("success");
                break;
        }
    }

    private void openDownload(String url) {
        // ACTION_VIEW hands the URL to whichever app handles it; if none does, startActivity
        // throws ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public interface InitListener {
        void onString(String msg);
    }
}
