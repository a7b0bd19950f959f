package com.EldaLio.wight.Loading;

import android.animation.ValueAnimator;

class MoveRightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final OkGameLoadingView owner;

    MoveRightUpdateListener(OkGameLoadingView view) {
        this.owner = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The left dot moves right while the middle and right dots rise, all by 0 to 30.
        owner.leftShift = (Integer) valueAnimator.getAnimatedValue();
        owner.shift = owner.leftShift;
        owner.invalidate();
    }
}
