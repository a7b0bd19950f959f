package com.EldaLio.wight.Loading;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class MoveRightEndListener extends AnimatorListenerAdapter {
    final OkGameLoadingView owner;

    MoveRightEndListener(OkGameLoadingView view) {
        this.owner = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Reset before the state change so that POINT_TO_O starts its own animation.
        owner.running = false;
        owner.setCurrentShape(OkGameLoadingView.ShapeState.POINT_TO_O);
    }
}
