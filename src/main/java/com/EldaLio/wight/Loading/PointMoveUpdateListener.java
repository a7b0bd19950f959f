package com.EldaLio.wight.Loading;

import android.animation.ValueAnimator;

class PointMoveUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final OkGameLoadingView owner;

    PointMoveUpdateListener(OkGameLoadingView view) {
        this.owner = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The dot left by the circle slides 0 to 10 px to the left.
        owner.pointOffset = (Integer) valueAnimator.getAnimatedValue();
        owner.invalidate();
    }
}
