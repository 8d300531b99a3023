/*
 * Stand-in for Google Play services' Task: a task that is already complete, with a result or an
 * exception. completed(..) and failed(..) are the stand-in's own factories.
 */
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class Task<TResult> {

    private final TResult result;
    private final Exception exception;

    private Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> Task<T> completed(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> failed(Exception exception) {
        return new Task<>(null, exception);
    }

    /**
     * Returns the result, or throws the task's exception when it is of exceptionType. Any other
     * exception is thrown wrapped in an IllegalStateException.
     */
    public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        if (exception == null) {
            return result;
        }
        if (exceptionType.isInstance(exception)) {
            throw exceptionType.cast(exception);
        }
        // Google's Task throws RuntimeExecutionException in this case rather than
        // IllegalStateException.
        throw new IllegalStateException(exception);
    }

    /**
     * Calls the listener on the main thread.
     */
    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        // The activity is ignored, so the listener still runs after that activity stops, whereas
        // Google's Task would drop it.
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }
}
