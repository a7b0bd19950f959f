package com.EldaLio.wight.Loading;

class DisappearFinishCallback implements OkGameLoadingView.FinishCallback {
    final OkGameLoadingView owner;

    DisappearFinishCallback(OkGameLoadingView view) {
        this.owner = view;
    }

    @Override
    public void onFinish() {
        // Reset before the state change so that POINT_LOADING starts its own animation.
        owner.running = false;
        owner.setCurrentShape(OkGameLoadingView.ShapeState.POINT_LOADING);
    }
}
