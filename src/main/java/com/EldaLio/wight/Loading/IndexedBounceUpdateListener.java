package com.EldaLio.wight.Loading;

import android.animation.ValueAnimator;

class IndexedBounceUpdateListener implements OkGameLoadingView.ValueUpdateListener {
    final OkGameLoadingView view;
    final int index;

    IndexedBounceUpdateListener(OkGameLoadingView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onValueUpdate(ValueAnimator value) {
        // index 1, 2 or 3 makes the left, middle or right dot the leader, and the other two rise
        // to two thirds of it. With a peak of 100 the others reach 66. Any other index changes no
        // offsets but still redraws.
        switch (index) {
            case 1:
                view.offsetLeft = (Integer) value.getAnimatedValue();
                view.offsetMiddle = (int) ((double) view.offsetLeft / 1.5D);
                view.offsetRight = (int) ((double) view.offsetLeft / 1.5D);
                break;
            case 2:
                view.offsetMiddle = (Integer) value.getAnimatedValue();
                view.offsetLeft = (int) ((double) view.offsetMiddle / 1.5D);
                view.offsetRight = (int) ((double) view.offsetMiddle / 1.5D);
                break;
            case 3:
                view.offsetRight = (Integer) value.getAnimatedValue();
                view.offsetLeft = (int) ((double) view.offsetRight / 1.5D);
                view.offsetMiddle = (int) ((double) view.offsetRight / 1.5D);
                break;
            default:
        }

        view.invalidate();
    }
}
