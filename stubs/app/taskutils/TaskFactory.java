// Stand-in (React Native bolts): makes a task that failed with an error.
package app.taskutils;

import com.facebook.react.runtime.internal.bolts.Task;

public final class TaskFactory {
    private TaskFactory() {}

    public static <T> Task<T> forError(Exception error) {
        return new Task<>(null, error, false);
    }
}
