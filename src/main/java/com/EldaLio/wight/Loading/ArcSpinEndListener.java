package com.EldaLio.wight.Loading;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ArcSpinEndListener extends AnimatorListenerAdapter {
    final OkGameLoadingView owner;

    ArcSpinEndListener(OkGameLoadingView view) {
        this.owner = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Runs after all four passes. Cleared so the next POINT_TO_O draws its sweep again.
        owner.arcFinished = false;
        // Reset before the state change so that POINT_TO_K starts its own animation.
        owner.running = false;
        owner.setCurrentShape(OkGameLoadingView.ShapeState.POINT_TO_K);
    }
}
