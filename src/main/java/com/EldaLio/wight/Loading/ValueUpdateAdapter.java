/*
 * Adapts the framework's AnimatorUpdateListener to the view's ValueUpdateListener, so animateRange
 * callers receive each frame's ValueAnimator through one interface.
 */
package com.EldaLio.wight.Loading;

import android.animation.ValueAnimator;

/**
 * Hands each frame of an animateRange animator to its ValueUpdateListener.
 */
class ValueUpdateAdapter implements ValueAnimator.AnimatorUpdateListener {
    final OkGameLoadingView owner;
    final OkGameLoadingView.ValueUpdateListener listener;

    ValueUpdateAdapter(OkGameLoadingView view, OkGameLoadingView.ValueUpdateListener listener) {
        this.owner = view;
        this.listener = listener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Passes the animator whole, so each listener casts getAnimatedValue itself, e.g. to
        // Integer.
        listener.onValueUpdate(valueAnimator);
    }
}
