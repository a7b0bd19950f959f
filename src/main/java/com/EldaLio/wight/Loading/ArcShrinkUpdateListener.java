/*
 * Copies each frame's float value of the arc-shrink animation into the loading view's arcSweep.
 */
package com.EldaLio.wight.Loading;

import android.animation.ValueAnimator;

class ArcShrinkUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final OkGameLoadingView owner;

    ArcShrinkUpdateListener(OkGameLoadingView view) {
        this.owner = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The circle's sweep closes from 360 to 0 and opens again.
        owner.arcSweep = (Float) valueAnimator.getAnimatedValue();
        // invalidate only schedules onDraw, which is where arcSweep is read.
        owner.invalidate();
    }
}
