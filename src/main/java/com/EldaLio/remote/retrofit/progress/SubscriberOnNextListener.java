/*
 * Callback pair that ProgressSubscriber forwards to: the item on success, or only the error's
 * message text on failure.
 */
package com.EldaLio.remote.retrofit.progress;

public interface SubscriberOnNextListener<T> {
    void onNext(T t);

    void onError(String msg);
}
