package com.EldaLio.wight.Loading;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class KToPointEndListener extends AnimatorListenerAdapter {
    final OkGameLoadingView owner;

    KToPointEndListener(OkGameLoadingView view) {
        this.owner = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Runs after KToPointUpdateListener's cancel too. Cleared so the next K_TO_POINT collapses again.
        owner.dotsMerged = false;
        // Reset before the state change so that K_DISAPPEAR_LOADING starts its own animation.
        owner.running = false;
        owner.setCurrentShape(OkGameLoadingView.ShapeState.K_DISAPPEAR_LOADING);
    }
}
