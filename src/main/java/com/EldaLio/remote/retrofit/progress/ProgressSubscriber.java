package com.EldaLio.remote.retrofit.progress;

import android.app.Activity;
import android.content.Context;

import com.EldaLio.wight.Loading.LoadingDialog;

import rx.Subscriber;

/**
 * Shows a LoadingDialog while the request runs (when asked and the context is an Activity) and
 * hands the result to the listener; an error goes on as its message.
 */
public class ProgressSubscriber<T> extends Subscriber<T> {
    private final boolean showLoading;
    private final Context context;
    private final SubscriberOnNextListener<T> listener;
    private LoadingDialog loadingDialog;

    public ProgressSubscriber(boolean showLoading, Context context, SubscriberOnNextListener<T> listener) {
        this.showLoading = showLoading;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onStart() {
        if (showLoading && context instanceof Activity) {
            loadingDialog = new LoadingDialog.Builder(context).show();
        }
    }

    @Override
    public void onCompleted() {
        dismiss();
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        if (listener != null) {
            listener.onError(e.getMessage());
        }
    }

    @Override
    public void onNext(T t) {
        if (listener != null) {
            listener.onNext(t);
        }
    }

    private void dismiss() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }
}
