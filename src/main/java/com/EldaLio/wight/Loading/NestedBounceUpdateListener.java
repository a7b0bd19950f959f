/*
 * Writes a bounce into the view reached through parent.outer.owner, with the middle dot leading
 * and the same ratios as BounceUpdateListener. At 200 the left dot rises 80 px and the right dot
 * 160 px.
 */
package com.EldaLio.wight.Loading;

import android.animation.ValueAnimator;

class NestedBounceUpdateListener implements OkGameLoadingView.ValueUpdateListener {
    final NestedBounceCallback parent;

    NestedBounceUpdateListener(NestedBounceCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onValueUpdate(ValueAnimator valueAnimator) {
        parent.outer.owner.offsetMiddle = (Integer) valueAnimator.getAnimatedValue();
        parent.outer.owner.offsetLeft = (int) (parent.outer.owner.offsetMiddle / 2.5D);
        parent.outer.owner.offsetRight = (int) (parent.outer.owner.offsetMiddle * 0.8D);
        parent.outer.owner.invalidate();
    }
}
