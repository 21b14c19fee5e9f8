/* Stand-in for the Google Play services client SDK's Task, here always already complete (its servers and on-device service can't be had here). */
package com.google.android.gms.tasks;

import com.google.firebase.messaging.FcmPushServer;

public class Task<T> {
    private final T result;
    private final Exception exception;

    /** A completed task: successful when exception is null. */
    public Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    /** The result, or null for a failed task. */
    public T getResult() {
        // Unlike Play services, where getResult on a failed task throws RuntimeExecutionException.
        return result;
    }

    public Exception getException() {
        return exception;
    }

    /** The listener runs on the main thread (posted to the main looper). */
    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        FcmPushServer.runOnMain(() -> listener.onComplete(this));
        return this;
    }
}
