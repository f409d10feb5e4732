// Stand-in (React Native bolts): a finished task: its result, its error or its cancellation.
package com.facebook.react.runtime.internal.bolts;

public class Task<T> {
    /** The task completed with a null result. */
    public static final Task<?> TASK_NULL = new Task<>(null, null, false);

    private final T result;
    private final Exception error;
    private final boolean cancelled;

    public Task(T result, Exception error, boolean cancelled) {
        this.result = result;
        this.error = error;
        this.cancelled = cancelled;
    }

    public static <T> Task<T> cancelled() {
        return new Task<>(null, null, true);
    }

    public static <T> Task<T> forError(Exception error) {
        return new Task<>(null, error, false);
    }

    public T getResult() {
        return result;
    }

    public Exception getError() {
        return error;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isFaulted() {
        return error != null;
    }
}
