/*
 * Bounces three dots with one leading. Index 1, 2 or 3 picks the left, middle or right dot, which
 * takes the animated value; the other two rise to two thirds of it.
 */
package com.EldaLio.wight.Loading;

import android.animation.ValueAnimator;

class IndexedBounceUpdateListener implements OkGameLoadingView.ValueUpdateListener {
    final OkGameLoadingView view;
    final int index;

    IndexedBounceUpdateListener(OkGameLoadingView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onValueUpdate(ValueAnimator valueAnimator) {
        switch (index) {
            case 1:
                view.offsetLeft = (Integer) valueAnimator.getAnimatedValue();
                // At the peak of playStep's 0-to-100 range, the leading dot sits 100 px up and the
                // other two 66 px, after truncation.
                view.offsetMiddle = (int) (view.offsetLeft / 1.5D);
                view.offsetRight = (int) (view.offsetLeft / 1.5D);
                break;
            case 2:
                view.offsetMiddle = (Integer) valueAnimator.getAnimatedValue();
                view.offsetLeft = (int) (view.offsetMiddle / 1.5D);
                view.offsetRight = (int) (view.offsetMiddle / 1.5D);
                break;
            case 3:
                view.offsetRight = (Integer) valueAnimator.getAnimatedValue();
                view.offsetLeft = (int) (view.offsetRight / 1.5D);
                view.offsetMiddle = (int) (view.offsetRight / 1.5D);
                break;
            // Any other index leaves all three offsets unchanged but still redraws.
            default:
        }

        view.invalidate();
    }
}
