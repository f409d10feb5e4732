// Stand-in (React Native bolts): a task's result wrapped with its value.
package app.tasks;

public final class TaskResult {
    public final Object value;

    public TaskResult(Object value) {
        this.value = value;
    }
}
