/*
 * Receives startShrinkToK's steps on the main thread and redraws for each one. When the steps end,
 * it clears running, waits pauseDuration ms and switches to O_TO_POINT, the stage startLoading
 * begins with.
 */
package com.EldaLio.wight.Loading;

import rx.Subscriber;

class ShrinkToKSubscriber extends Subscriber<Object> {
    final OkGameLoadingView owner;

    ShrinkToKSubscriber(OkGameLoadingView view) {
        this.owner = view;
    }

    @Override
    public void onCompleted() {
        // running must be false before the shape changes, or draw would not start the next stage's
        // animation.
        owner.running = false;
        try {
            Thread.sleep(owner.pauseDuration);
        } catch (Exception e) {
        }
        owner.setCurrentShape(OkGameLoadingView.ShapeState.O_TO_POINT);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Object step) {
        owner.invalidate();
    }
}
