/*
 * Checks the animation and threading of the OkGameLoadingView held by a LoadingDialog, and how
 * that view measures itself. The cycle test draws into an off-screen canvas and advances the main
 * looper, recording each distinct ShapeState until the view returns to O_TO_POINT. The thread test
 * finds redraw threads by the Rx new-thread scheduler's thread name. It then checks that starting
 * the animation again, and dismissing the dialog, each end the loop that was running.
 */
package com.EldaLio.wight.Loading;

import static com.EldaLio.wight.Loading.OkGameLoadingView.ShapeState.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

    @Test
    public void shownDialogRunsTheWholeCycleAndStartsAgain() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialog dialog = new LoadingDialog.Builder(activity).show();
        OkGameLoadingView view = dialog.loadingView;
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));

        List<OkGameLoadingView.ShapeState> seen = new ArrayList<>();
        seen.add(view.shape);
        long deadline = System.currentTimeMillis() + 30000;
        // Stops after 30 s, or once the view has left its first state and come back to O_TO_POINT,
        // so seen holds one full cycle plus its restart.
        while (System.currentTimeMillis() < deadline && !(seen.size() > 1 && seen.get(seen.size() - 1) == O_TO_POINT)) {
            // draw() starts each state's animation; the looper runs the animators and rx hand-offs.
            view.draw(canvas);
            // Advances the looper clock by 16 ms, about one frame, so the animators make progress
            // between draws.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            Thread.sleep(2);
            // Only changes are recorded, so a state that lasts many frames appears once.
            if (view.shape != seen.get(seen.size() - 1)) {
                seen.add(view.shape);
            }
        }
        assertEquals(Arrays.asList(O_TO_POINT, O_POINT_MOVE_TO_CENTER, O_POINT_BOUNCE_K_STOP, K_TO_POINT,
                K_DISAPPEAR_LOADING, POINT_LOADING, POINT_MOVE_TO_RIGHT, POINT_TO_O, POINT_TO_K, O_TO_POINT), seen);
        dialog.dismiss();
    }

    /** The redraw thread that started since the threads in seen were taken; it joins seen. */
    private static Thread newRedrawThread(Set<Thread> seen) throws Exception {
        // Scans every live thread up to 500 times, 10 ms apart; seen.add returns false for threads
        // already known, so only a newly started one is returned.
        for (int i = 0; i < 500; i++) {
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.getName().startsWith("RxNewThreadScheduler") && seen.add(thread)) {
                    return thread;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no redraw thread");
    }

    @Test
    public void redrawLoopEndsWhenStartedAgainAndWhenTheDialogCloses() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Snapshots the threads alive before the dialog exists, so older scheduler threads are not
        // mistaken for the redraw loop.
        Set<Thread> seen = new HashSet<>(Thread.getAllStackTraces().keySet());
        LoadingDialog dialog = new LoadingDialog.Builder(activity).show();
        ShadowLooper.idleMainLooper();
        Thread first = newRedrawThread(seen);
        // Starting the loading again must start a fresh redraw thread and end the first one within
        // 2 s.
        dialog.loadingView.startLoading();
        Thread second = newRedrawThread(seen);
        first.join(2000);
        assertFalse(first.isAlive());
        // Dismissing must end the second loop; the looper is idled so the dismissal is handled
        // before the join.
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
        second.join(2000);
        assertFalse(second.isAlive());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void wrapContentMeasuresTheScreenInPixelsWithinTheParent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OkGameLoadingView view = new OkGameLoadingView(activity);
        // With an at-most width of 100 and an unspecified height, the width is capped by the
        // parent while the height falls back to the screen's pixel height; xhdpi makes pixels and
        // dp differ.
        view.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(100, view.getMeasuredWidth());
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, view.getMeasuredHeight());
    }
}
