package com.EldaLio.wight.Loading;

class SpreadFinishCallback implements OkGameLoadingView.FinishCallback {
    final OkGameLoadingView owner;

    SpreadFinishCallback(OkGameLoadingView view) {
        this.owner = view;
    }

    @Override
    public void onFinish() {
        // After the spread come the three indexed bounces, then NestedBounceCallback.
        owner.playStep(1, new NestedBounceCallback(this));
    }
}
