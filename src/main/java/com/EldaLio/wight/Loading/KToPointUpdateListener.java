/*
 * Collapses the K into dots during K_TO_POINT. shrink and lineOffset follow the 0-to-37 value
 * until it reaches 36; from then on the animator is cancelled on its next frame.
 */
package com.EldaLio.wight.Loading;

import android.animation.ValueAnimator;

class KToPointUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final OkGameLoadingView owner;

    KToPointUpdateListener(OkGameLoadingView view) {
        this.owner = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {

        if (owner.dotsMerged) {
            valueAnimator.cancel();
        } else {
            owner.shrink = ((Integer) valueAnimator.getAnimatedValue()).intValue();
            owner.lineOffset = owner.shrink;
            // Setting dotsMerged makes draw show two dots at centerY - lineOffset instead of the
            // shrinking K.
            if (owner.shrink >= 36.0F) {
                owner.dotsMerged = true;
            }
            owner.invalidate();
        }
    }
}
