package com.EldaLio.wight.Loading;

import android.animation.ValueAnimator;

class KStopBounceUpdateListener implements OkGameLoadingView.ValueUpdateListener {
    final OkGameLoadingView owner;

    KStopBounceUpdateListener(OkGameLoadingView view) {
        this.owner = view;
    }

    @Override
    public void onValueUpdate(ValueAnimator valueAnimator) {
        // Only the dot beside the K bounces, up to 200 and back.
        owner.offsetLeft = (Integer) valueAnimator.getAnimatedValue();
        owner.invalidate();
    }
}
