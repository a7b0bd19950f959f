/*
 * Drives ProgressSubscriber from Rx sources under Robolectric and checks two things. A
 * LoadingDialog appears on subscribe when the subscriber is given an Activity, and it is hidden
 * again when the stream completes or fails. Values and error messages reach the
 * SubscriberOnNextListener. The listener appends tagged strings to one list, so each test asserts
 * on that list's text in arrival order.
 */
package com.EldaLio.remote.retrofit.progress;

import android.app.Activity;
import android.app.Dialog;

import com.EldaLio.wight.Loading.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The loading dialog while a request runs, and what reaches the listener. */
@RunWith(RobolectricTestRunner.class)
public class ProgressSubscriberTest {
    /**
     * Filled by the listener below; JUnit builds a new test instance for each test method, so
     * every test starts with an empty list.
     */
    private final List<String> heard = new ArrayList<>();
    private final SubscriberOnNextListener<String> listener = new SubscriberOnNextListener<String>() {
        @Override
        public void onNext(String s) {
            heard.add("next:" + s);
        }

        @Override
        public void onError(String msg) {
            heard.add("error:" + msg);
        }
    };

    @Test
    public void loadingShowsWhileRunningAndGoesOnCompletion() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PublishSubject<String> reply = PublishSubject.create();
        // A PublishSubject emits nothing until told to, so the dialog can be checked while the
        // request still counts as running.
        reply.subscribe(new ProgressSubscriber<String>(true, activity, listener));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoadingDialog);
        assertTrue(dialog.isShowing());
        // One value and then completion: the listener gets the value, and completion is what hides
        // the dialog.
        reply.onNext("{}");
        reply.onCompleted();
        assertEquals("[next:{}]", heard.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void errorGoesOnAsItsMessageAndDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Observable.error fails synchronously on subscribe, so onError has already run with the
        // exception's message, and the dialog is dismissed, before the next line.
        Observable.<String>error(new IOException("timeout")).subscribe(new ProgressSubscriber<String>(true, activity, listener));
        assertEquals("[error:timeout]", heard.toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Not an Activity: nothing to show a dialog on.
        ShadowDialog.reset();
        // With the Application context no dialog is created, and just("x") delivers synchronously;
        // the value is at index 1 because index 0 still holds the earlier error.
        Observable.just("x").subscribe(new ProgressSubscriber<String>(true, RuntimeEnvironment.getApplication(), listener));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("next:x", heard.get(1));
    }
}
