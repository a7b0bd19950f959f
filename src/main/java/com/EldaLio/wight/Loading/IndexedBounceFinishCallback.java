/*
 * Chains the numbered bounce steps. When a step finishes, it asks the view to play the next one
 * and passes the same final callback along.
 */
package com.EldaLio.wight.Loading;

class IndexedBounceFinishCallback implements OkGameLoadingView.FinishCallback {
    final OkGameLoadingView view;
    final int step;
    final OkGameLoadingView.FinishCallback callback;

    IndexedBounceFinishCallback(OkGameLoadingView view, int step, OkGameLoadingView.FinishCallback callback) {
        this.view = view;
        this.step = step;
        this.callback = callback;
    }

    @Override
    public void onFinish() {
        // Steps 1, 2 and 3 play in turn; callback runs after the third.
        if (step < 3) {
            // Trace: step 1 ends, then playStep(2, callback); step 2 ends, then playStep(3,
            // callback); step 3 ends, then callback.onFinish().
            view.playStep(step + 1, callback);
        } else {
            callback.onFinish();
        }
    }
}
