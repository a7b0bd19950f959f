/*
 * Runs after the indexed bounces that SpreadFinishCallback starts. It plays one more
 * 0-to-bounceHeight animation over shortDuration, then hands the loader its next shape.
 */
package com.EldaLio.wight.Loading;

class NestedBounceCallback implements OkGameLoadingView.FinishCallback {
    final SpreadFinishCallback outer;

    NestedBounceCallback(SpreadFinishCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onFinish() {
        // One last bounce led by the middle dot, then the dots move right.
        final OkGameLoadingView owner = outer.owner;
        // Reuses the outer callback's view, so both stages drive the same OkGameLoadingView.
        owner.animateRange(0, owner.bounceHeight, owner.shortDuration, new NestedBounceUpdateListener(this), new OkGameLoadingView.FinishCallback() {
            @Override
            public void onFinish() {
                // running is cleared first so setCurrentShape can start the POINT_MOVE_TO_RIGHT
                // animation.
                owner.running = false;
                owner.setCurrentShape(OkGameLoadingView.ShapeState.POINT_MOVE_TO_RIGHT);
            }
        });
    }
}
