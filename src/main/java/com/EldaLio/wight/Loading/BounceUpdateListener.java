/*
 * Used by startDisappearBounce: the middle dot leads the 0-to-200 bounce and the other two follow
 * it in fixed ratios.
 */
package com.EldaLio.wight.Loading;

import android.animation.ValueAnimator;

class BounceUpdateListener implements OkGameLoadingView.ValueUpdateListener {
    final OkGameLoadingView owner;

    BounceUpdateListener(OkGameLoadingView view) {
        this.owner = view;
    }

    @Override
    public void onValueUpdate(ValueAnimator valueAnimator) {
        owner.offsetMiddle = ((Integer) valueAnimator.getAnimatedValue());
        // At 200 the right dot rises 160 px and the left dot 80 px; the casts truncate toward
        // zero.
        owner.offsetRight = (int) (owner.offsetMiddle * 0.8D);
        owner.offsetLeft = (int) (owner.offsetMiddle / 2.5D);
        owner.invalidate();
    }
}
