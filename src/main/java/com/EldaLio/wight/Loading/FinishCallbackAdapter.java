/*
 * Bridges Animator end events to the view's own FinishCallback, so sequences built with
 * animateRange can start their next step when one ends.
 */
package com.EldaLio.wight.Loading;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Calls the FinishCallback once an animateRange animator has ended.
 */
class FinishCallbackAdapter extends AnimatorListenerAdapter {
    final OkGameLoadingView owner;
    final OkGameLoadingView.FinishCallback callback;

    FinishCallbackAdapter(OkGameLoadingView view, OkGameLoadingView.FinishCallback callback) {
        this.owner = view;
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // onAnimationEnd also fires after a cancel, so the callback runs for cancelled animators
        // too.
        callback.onFinish();
    }
}
