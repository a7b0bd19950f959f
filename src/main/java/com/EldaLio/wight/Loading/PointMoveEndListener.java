package com.EldaLio.wight.Loading;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PointMoveEndListener extends AnimatorListenerAdapter {
    final OkGameLoadingView owner;

    PointMoveEndListener(OkGameLoadingView view) {
        this.owner = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Reset before the state change so that O_POINT_BOUNCE_K_STOP starts its own animation.
        owner.running = false;
        owner.setCurrentShape(OkGameLoadingView.ShapeState.O_POINT_BOUNCE_K_STOP);
    }
}
