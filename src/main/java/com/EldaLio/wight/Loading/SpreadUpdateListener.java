/*
 * Used by startPointLoading: the left dot leads the 0-to-200 bounce and the other two trail it by
 * growing fractions.
 */
package com.EldaLio.wight.Loading;

import android.animation.ValueAnimator;

class SpreadUpdateListener implements OkGameLoadingView.ValueUpdateListener {
    final OkGameLoadingView owner;

    SpreadUpdateListener(OkGameLoadingView view) {
        this.owner = view;
    }

    @Override
    public void onValueUpdate(ValueAnimator valueAnimator) {
        owner.offsetLeft = (Integer) valueAnimator.getAnimatedValue();
        // At 200 the middle dot rises 80 px and the right dot 57 px, after truncation.
        owner.offsetMiddle = (int) (owner.offsetLeft / 2.5D);
        owner.offsetRight = (int) (owner.offsetLeft / 3.5D);
        owner.invalidate();
    }
}
