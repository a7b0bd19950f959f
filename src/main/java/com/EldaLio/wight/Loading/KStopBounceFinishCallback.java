package com.EldaLio.wight.Loading;

class KStopBounceFinishCallback implements OkGameLoadingView.FinishCallback {
    final OkGameLoadingView owner;

    KStopBounceFinishCallback(OkGameLoadingView view) {
        this.owner = view;
    }

    @Override
    public void onFinish() {
        // Reset before the state change so that K_TO_POINT starts its own animation.
        owner.running = false;
        owner.setCurrentShape(OkGameLoadingView.ShapeState.K_TO_POINT);
    }
}
