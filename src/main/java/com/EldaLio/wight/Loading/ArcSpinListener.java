/*
 * Feeds startArcSpin's reversing 1-to-360 animator into the POINT_TO_O drawing by setting the arc
 * sweep and the lifts of the middle and right dots, then redraws.
 */
package com.EldaLio.wight.Loading;

import android.animation.ValueAnimator;

class ArcSpinListener implements ValueAnimator.AnimatorUpdateListener {
    final OkGameLoadingView owner;

    ArcSpinListener(OkGameLoadingView view) {
        this.owner = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {

        // Until the sweep first reaches 350, the arc grows with the value. After that the ring
        // stays whole and only the lifts follow the value. For example, 300 gives a rightLift of
        // 40 and a middleLift of about 46.2.
        if (!owner.arcFinished) {
            owner.arcSweep =((Float) valueAnimator.getAnimatedValue());
            owner.rightLift = owner.arcSweep / 7.5F;
            owner.middleLift = owner.arcSweep / 6.5F;
            if (owner.arcSweep >= 350.0F) {
                owner.arcFinished = true;
            }
        } else {
            owner.arcSweep = 360.0F;
            float value = (Float) valueAnimator.getAnimatedValue();
            owner.rightLift = value / 7.5F;
            owner.middleLift = value / 6.5F;
        }
        owner.invalidate();
    }
}
