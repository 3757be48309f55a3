// Stand-in for Play services' Task, which no reachable registry serves: a finished result, handed to the
// listeners as they are added.
package com.google.android.gms.tasks;

public class Task<T> {
    private final T result;
    private final Exception exception;

    public Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public T getResult() { return result; }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        // The listener runs synchronously here, while Play services calls it asynchronously.
        if (exception == null) listener.onSuccess(result);
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) listener.onFailure(exception);
        return this;
    }
}
