package app.tasks

import com.facebook.react.runtime.internal.bolts.Continuation
import com.facebook.react.runtime.internal.bolts.Task

/**
 * Continuation whose behaviour is chosen by [kind]: 0 unwraps the task's [TaskResult],
 * any other value passes the task's cancellation, error or completion on.
 */
class TaskContinuation(private val kind: Int) : Continuation<Any?, Any?> {
    override fun then(task: Task<Any?>): Any? =
        when (kind) {
            // Throws IllegalStateException if the task has no result, and ClassCastException if
            // the result is not a TaskResult.
            0 -> (checkNotNull(task.result) as TaskResult).value
            else -> if (task.isCancelled) {
                // Cancellation is checked before faults, so it wins when both are set.
                Task.cancelled<Any?>()
            } else if (task.isFaulted) {
                Task.forError(task.error)
            } else {
                Task.TASK_NULL
            }
        }
}
